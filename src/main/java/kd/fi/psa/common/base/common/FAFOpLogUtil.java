/*
 * Writes one application operation-log record through the platform log service. User, org, client
 * IP and client type come from the current request context. The record also carries the psa
 * application ID and the current time.
 */
package kd.fi.psa.common.base.common;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.service.ServiceFactory;

@Deprecated
public class FAFOpLogUtil {

	private static final ILogService LOG_SERVICE = ServiceFactory.getService(ILogService.class);

	/**
	 * Resolved once when the class loads, so the psa app metadata must be available the first time
	 * this class is used.
	 */
	private static final String APP_ID = AppMetadataCache.getAppInfo("psa").getId();

	public static void log(String bizObjID, String opName, String opDescription) {
		AppLogInfo logInfo = new AppLogInfo();
		RequestContext context = RequestContext.get();
		logInfo.setUserID(context.getCurrUserId());
		logInfo.setOrgID(context.getOrgId());
		logInfo.setClientIP(context.getLoginIP());
		logInfo.setClientType(context.getClient());
		logInfo.setBizAppID(APP_ID);
		logInfo.setBizObjID(bizObjID);
		logInfo.setOpName(opName);
		logInfo.setOpDescription(opDescription);
		logInfo.setOpTime(new Date());

		LOG_SERVICE.addLog(logInfo);
	}

}
