/*
 * Reads psa application parameters from the cached system parameters, scoped to the root org.
 */
package kd.fi.psa.common.base.common;

import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 系统参数
 */
public class FAFSystemParamHelper {
	
	private static final String KEY_USE_ALGOX = "use_culcalgox";
	
	/**
	 * 是否启用算法平台
	 * 
	 * @return
	 */
	public static Boolean useAlgoX() {
		Object useAlgox = getParam(KEY_USE_ALGOX);
		// A missing parameter counts as disabled. A stored non-Boolean value would throw
		// ClassCastException at this cast.
		return useAlgox != null ? (Boolean) useAlgox : false;
	}

	public static Object getParam(String key) {
		AppParam appParam = getAppParam();
		return SystemParamServiceHelper.loadAppParameterFromCache(appParam, key);
	}

	private static AppParam getAppParam() {
		AppInfo appInfo = AppMetadataCache.getAppInfo("psa");
		String appId = appInfo.getId();
		// A new AppParam is built on every call, and the app info is looked up again each time.
		return new AppParam(appId, OrgUnitServiceHelper.getRootOrgId(), 0l);
	}
}
