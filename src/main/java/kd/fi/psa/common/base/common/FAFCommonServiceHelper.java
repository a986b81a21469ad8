/*
 * Resolves sets of organization IDs for the user of the current request. One method returns the
 * orgs the user belongs to plus all of their subordinate orgs. The other returns the orgs the user
 * holds permission on.
 */
package kd.fi.psa.common.base.common;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.bos.util.CollectionUtils;

public class FAFCommonServiceHelper {

	private static final Log logger = LogFactory.getLog(FAFCommonServiceHelper.class);

	/**
	 * 当前用户 所属组织和下级组织
	 * 
	 * @return
	 */
	public static Set<Long> loadSelfOrgAndSubordinate() {
		// 根据当前用户ID查询当前用户部门以及下级部门
		List<Long> orgsUserJoin = UserServiceHelper.getOrgsUserJoin(RequestContext.get().getCurrUserId());
		Map<Long, List<Long>> authOrgs = OrgUnitServiceHelper.getAllSubordinateOrgMap("01", orgsUserJoin, false);
		// Seeding the set with the joined orgs keeps them in the result, and the set drops IDs
		// that repeat across overlapping subtrees.
		Set<Long> set = new HashSet<>(orgsUserJoin);
		for (List<Long> value : authOrgs.values()) {
			set.addAll(value);
		}
		logger.info("loadSelfOrgAndSubordinate => set: " + set);
		return set;
	}

	public static Set<Long> loadUserHasPermOrgs() {
		HasPermOrgResult permOrg = PermissionServiceHelper.getUserHasPermOrgs(RequestContext.get().getCurrUserId(),
				false);
		Set<Long> set;
		// Null means unrestricted, because the user has all-org permission. An empty set means no
		// orgs at all, so callers must tell these two results apart.
		if (permOrg.hasAllOrgPerm()) {
			set = null;
		} else {
			List<Long> chargeOrgList = permOrg.getHasPermOrgs();
			if (CollectionUtils.isEmpty(chargeOrgList)) {
				set = new HashSet<>(0);
			} else {
				set = new HashSet<>(chargeOrgList);
			}
		}
		return set;
	}

}
