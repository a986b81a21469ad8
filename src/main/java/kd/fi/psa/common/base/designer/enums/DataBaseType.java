/*
 * Maps a database type code onto the business application and unit that own the data. getEnum
 * turns a model object or raw value into a constant. getBizAppId resolves the application through
 * AppMetadataCache, and getBizUnitId and getDBRoute build on that app ID. The ClickHouse constant
 * can be redirected to another application by the psa app parameter ckapid, read for the root
 * organization.
 */
package kd.fi.psa.common.base.designer.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.fi.psa.common.base.enums.FAFCodeEnum;
import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum DataBaseType implements FAFCodeEnum {
    DEFAULT("psa",new MultiLangEnumBridge("默认数据库","DataBaseType_0","fi-psa-common")),
    ClickHouse("psa_ck",new MultiLangEnumBridge("ClickHouse库","DataBaseType_1","fi-psa-common")),
    /**
     * DEFAULT_INDEX and DEFAULT_GETV share the code psa with DEFAULT, so they differ only in the
     * unit that getBizUnitId returns.
     */
    DEFAULT_INDEX("psa",new MultiLangEnumBridge("默认数据库","DataBaseType_0","fi-psa-common")),
    DEFAULT_GETV("psa",new MultiLangEnumBridge("默认数据库","DataBaseType_0","fi-psa-common")),

    ;
    /**
     * Property read from a model DynamicObject in getEnum.
     */
    public static final String fieldname = "databasetype";
    private final String code;
    private final MultiLangEnumBridge text;
    DataBaseType(String code,MultiLangEnumBridge text){
        this.code = code;
        this.text = text;
    }
    /**
     * Accepts a DynamicObject, read through its databasetype property, or any other value through
     * String.valueOf. A blank code maps to DEFAULT. A null argument becomes the text "null", which
     * matches no code and throws.
     */
    public static DataBaseType getEnum(Object obj){
        String code;
        if(obj instanceof DynamicObject){
            // The model type must declare the property, otherwise getEnum fails before reading it.
            IDataEntityProperty property = ((DynamicObject) obj).getDataEntityType().getProperties().get(fieldname);
            if(property == null){
                throw new KDBizException("model dynamicobject is too simple.");
            }
            code = ((DynamicObject) obj).getString(fieldname);
        }else{
            code = String.valueOf(obj);
        }
        if(StringUtils.isBlank(code)){
            return DEFAULT;
        }else{
            // Constants are scanned in declaration order, so the code psa always returns DEFAULT
            // and never DEFAULT_INDEX or DEFAULT_GETV. An unmatched code falls through to the
            // exception.
            for (DataBaseType value : DataBaseType.values()) {
                if(value.getCode().equals(code)){
                    return value;
                }
            }
        }
        throw new KDBizException("database type not support.");
    }
    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getText() {
        return this.text.loadKDString();
    }

    /**
     * For ClickHouse, a non-blank ckapid parameter replaces the code as the app number. Every
     * other constant, or a blank parameter, uses the code itself, for example psa.
     */
    private String getAppid(){
        if(ClickHouse.eq(this)){
            AppInfo appInfo = AppMetadataCache.getAppInfo("psa");
            AppParam appParam = new AppParam(appInfo.getId(), OrgUnitServiceHelper.getRootOrgId());
            Object ckapid = SystemParamServiceHelper.loadAppParameterFromCache(appParam, "ckapid");
            if(StringUtils.isNotBlank(ckapid)){
                return String.valueOf(ckapid);
            }else{
                return getCode();
            }
        }else{
            return getCode();
        }
    }

    /**
     * Fails, naming the type's code, when no application matches the number from getAppid.
     */
    public String getBizAppId(){
        AppInfo appInfo = AppMetadataCache.getAppInfo(getAppid());
        if(appInfo == null){
            throw new KDBizException(String.format("not find app, database type is %s.",getCode()));
        }
        return appInfo.getId();
    }
    public String getBizUnitId(){
        // ClickHouse finds its unit through the bos_devportal_unitrelform relation for its app,
        // while the three default constants return fixed unit IDs. A missing relation row falls
        // through to the exception that asks for a catalog.
        if(ClickHouse.eq(this)){
            QFilter qFilter = new QFilter("bizapp","=",getBizAppId());
            DynamicObject queriedOne = QueryServiceHelper.queryOne("bos_devportal_unitrelform", "bizunit", qFilter.toArray());
            if (queriedOne != null){
                return queriedOne.getString("bizunit");
            }
        }else{
            if (DEFAULT.eq(this)){
                return "5ET2H7/IDQ4F";
            }else if(DEFAULT_INDEX.eq(this)){
                return "5ET2L90CV+0R";
            }
            else if(DEFAULT_GETV.eq(this)){
                return "54OV1+WCYBDT";
            }
        }
        throw new KDBizException(String.format("please in app %s create a catalog",getCode()));
    }
    /**
     * Loads the application record by the resolved app ID and returns its dbroute value.
     */
    public String getDBRoute(){
        DynamicObject bizapp = BusinessDataServiceHelper.loadSingle(getBizAppId(), "bos_devportal_bizapp");
        return bizapp.getString("dbroute");
    }

}
