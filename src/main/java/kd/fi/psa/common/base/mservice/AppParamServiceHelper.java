/*
 * Reads the psa application's custom parameter syncdata_orgsize from the parameter cache and turns
 * it into a bounded int, falling back to 5000. getSyncDataOrgSize builds an AppCustomParam for
 * that one key and fetches it through loadAppCustomParameterFromCache, which only delegates to
 * SystemParamServiceHelper.
 */
package kd.fi.psa.common.base.mservice;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppCustomParam;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class AppParamServiceHelper {

	public static int getSyncDataOrgSize() {
        try {
            AppInfo appInfo = AppMetadataCache.getAppInfo("psa");
            AppCustomParam appCustomParam = new AppCustomParam(appInfo.getId(),
                    Stream.of("syncdata_orgsize").collect(Collectors.toSet()));
            Map<String, String> customParameterFromCache = loadAppCustomParameterFromCache(appCustomParam);
            final String defValue = "5000";
            String sizeStr = customParameterFromCache.getOrDefault("syncdata_orgsize", defValue);
			int size = Integer.parseInt(sizeStr);
			// Accepted range is 1 to 100000. A value of "0" or "200000" falls through to 5000
			// without logging. A non-numeric value throws NumberFormatException, which is logged
			// before 5000 is returned.
			if (0 < size && size <= 100000) {
				return size;
			}
        } catch (Exception ex) {
            LogFactory.getLog(AppParamServiceHelper.class).error("psa.exeption", ex);
        }
		return 5000;
	}

	public static Map<String, String> loadAppCustomParameterFromCache(AppCustomParam appCustomParam) {
		return SystemParamServiceHelper.loadAppCustomParameterFromCache(appCustomParam);
	}
}
