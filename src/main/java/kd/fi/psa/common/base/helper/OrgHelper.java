/*
 * Wraps the platform permission service for psa forms, always for the user in RequestContext.
 * getPermOrgSet resolves which organizations the user may use for an entity and returns a
 * PermOrgResult that is either all-organizations or an explicit id set. The checkPermission
 * overloads decide whether a form may open, and getCancelFormMessage builds the localized denial
 * text naming the entity and the operation. Application defaults to "psa" when blank.
 */
package kd.fi.psa.common.base.helper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.form.FormShowParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 核算组织
 *
 */
public class OrgHelper {
    /**
     * 根据权限实体取得有权限的核算组织
     * @param entityNumber 权限实体
     * @return 核算组织列表
     */
    public static PermOrgResult getPermOrgSet(String entityNumber, String application) {
        // A null or empty application falls back to psa before the app id lookup.
        if(StringUtils.isEmpty(application)) {
            application = "psa";
        }
        String appId = AppMetadataCache.getAppInfo(application).getAppId();
        long userId = RequestContext.get().getCurrUserId();
        // A super user is granted all organizations before any permission item is chosen.
        if(PermissionServiceHelper.isSuperUser(userId)) {
            return new PermOrgResult(true);
        }
        String permItemId;
        // Maps the entity to the permission item id checked; plan and rule share one item, and any
        // other entity uses the default item.
        switch(entityNumber){
            case "psa_businessplan":
            case "psa_businessrule":
                permItemId = "2CI4T/D4LCAW";
                break;
            case "psa_dataadjust":
                permItemId = "2CI46LC4VXM=";
                break;
            case "psa_dataextracting":
                permItemId = "54O7D8MQ9CWP";
                break;
            case "psa_businessexecute":
                permItemId = "2CI3WE0KMBD3";
                break;
            case "psa_reversalexecute":
                permItemId = "2CI4F0+REUWU";
                break;
            default:
                permItemId = "47150e89000000ac";
                break;
        }

        // The service answers either with all organizations or with a list of permitted ones.
        HasPermOrgResult permOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, "15", appId, entityNumber, permItemId);
        if(permOrgResult.hasAllOrgPerm()) {
            return new PermOrgResult(true);
        } else {
            // The list is copied into a set, so duplicate ids collapse.
            return new PermOrgResult(false, permOrgResult.getHasPermOrgs());
        }
    }

    /**
     * When allOrgPerm is true the set stays empty and callers should not filter by it; otherwise
     * the set holds the permitted organization ids.
     */
    public static class PermOrgResult {
        private boolean allOrgPerm;
        /**
         * Never null; the getter returns this same live set.
         */
        private Set<Long> permOrgs = new HashSet(1);

        public PermOrgResult(boolean allOrgPerm) {
            this.allOrgPerm = allOrgPerm;
        }

        public PermOrgResult(boolean allOrgPerm, List<Long> permOrgList) {
            this.allOrgPerm = allOrgPerm;
            if (permOrgList != null){
                permOrgs.addAll(permOrgList);
            }
        }

        public boolean hasAllOrgPerm() {
            return allOrgPerm;
        }

        public Set<Long> getPermOrgs() {
            return permOrgs;
        }
    }

    /**
     * 标准动态表单检查权限使用
     */
    public static boolean checkPermission(FormShowParameter parameter, String entityNum) {
        //如果以查询方式打开，表示查询界面已经进行了相应的权限过滤，则不验证权限，直接返回true
        if (parameter instanceof ListShowParameter && ((ListShowParameter)parameter).isLookUp())
            return true;

        // Reached only when not opened as a lookup; a blank app id falls back to psa.
        Long userId = RequestContext.get().getCurrUserId();
        String appId = parameter.getAppId();
        appId = StringUtils.isEmpty(appId) ? "psa" : appId;

        // List views and VIEW status check one item id and all other statuses another;
        // getCancelFormMessage uses the same test to pick its operation word.
        String permitItemId = (parameter instanceof ListShowParameter)
                    || (OperationStatus.VIEW == parameter.getStatus()) ? "47150e89000000ac" : "47156aff000000ac";
        return PermissionServiceHelper.checkPermission(userId, appId, entityNum, permitItemId);
    }

    /**
     * Same lookup bypass and app default as the overload above, but the caller supplies the item
     * id.
     */
    public static boolean checkPermission(FormShowParameter parameter,  String entityNum, String permitItemId){
        if (parameter instanceof ListShowParameter && ((ListShowParameter)parameter).isLookUp())
            return true;

        Long userId = RequestContext.get().getCurrUserId();
        String appId = parameter.getAppId();
        appId = StringUtils.isEmpty(appId) ? "psa" : appId;

        return PermissionServiceHelper.checkPermission(userId, appId, entityNum, permitItemId);
    }
    /**
     * 返回取消表单的提示信息
     * @param entityNum 表单编码
     */
    public static String getCancelFormMessage(FormShowParameter parameter,String entityNum){

        // The operation word is query for lists or VIEW status and add otherwise, matching the
        // first checkPermission's choice of item.
        String operator = (parameter instanceof ListShowParameter) || (OperationStatus.VIEW == parameter.getStatus())
                ? ResManager.loadKDString("查询","OrgHelper_0","fi-psa-common",new Object[]{})
                : ResManager.loadKDString("新增","OrgHelper_1","fi-psa-common",new Object[]{});

        MainEntityType dt = MetadataServiceHelper.getDataEntityType(entityNum);
        LocaleString ls = dt.getDisplayName();
        // Falls back to the entity's name when the display name is missing or empty.
        String entityName = (null == ls) || StringUtils.isEmpty(ls.toString()) ? dt.getName() : ls.toString();

        return ResManager.loadKDString("无“%1$s”的“%2$s”权限，请联系管理员。","OrgHelper_2","fi-psa-common",new Object[]{entityName,operator});

    }

    /**
     * 返回取消表单的提示信息
     * @param entityNum 表单编码
     */
    public static String getCancelFormMessage(String entityNum,String permitItemId){

        // The operation word is the permission item's own name rather than a fixed text.
        String operator = PermissionServiceHelper.getPermItemNameById(permitItemId);

        MainEntityType dt = MetadataServiceHelper.getDataEntityType(entityNum);
        LocaleString ls = dt.getDisplayName();
        String entityName = (null == ls) || StringUtils.isEmpty(ls.toString()) ? dt.getName() : ls.toString();

        return ResManager.loadKDString("无“%1$s”的“%2$s”权限，请联系管理员。","OrgHelper_2","fi-psa-common",new Object[]{entityName,operator});


    }


}
