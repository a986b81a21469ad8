/*
 * Builds operation logs step by step. Callers set the form ID, keyword, operation name and
 * description on this object. saveLog then copies them into a new OpLogAppInfo filled from the
 * current request context and hands it to the log service. The name and description can be plain
 * text or multi-language enum bridges, and bridges are also resolved to text right away.
 */
package kd.fi.psa.common.base.common;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.logging.LogFactory;
import kd.bos.service.ServiceFactory;

public class OpLogProxy extends AppLogInfo {

	private static final long serialVersionUID = 6094075245522271172L;

	private static final String APP_ID = AppMetadataCache.getAppInfo("psa").getId();

	private String opKey;
	private MultiLangEnumBridge opNameBridge;
	private MultiLangEnumBridge descBridge;
	private String[] opDescArgs;

	public OpLogProxy(String formid) {
		setBizObjID(formid);
	}

	public static OpLogProxy create(String formid) {
		return new OpLogProxy(formid);
	}

	/**
	 * The keyword lives in the inherited modifyBillNo field and becomes the log's keyword in
	 * createLog.
	 */
	public String getKeyWord() {
		return modifyBillNo;
	}

	public OpLogProxy setKeyWord(String keyWord) {
		modifyBillNo = keyWord;
		return this;
	}

	public OpLogProxy setOpName(String opKey, String opName) {
		this.opKey = opKey;
		this.opName = opName;
		return this;
	}

	public OpLogProxy setOpName(String opKey, MultiLangEnumBridge opNameBridge) {
		this.opKey = opKey;
		this.opNameBridge = opNameBridge;
		if(opNameBridge!=null) {
			opName = opNameBridge.loadKDString();
		}
		return this;
	}

	/**
	 * The format arguments are kept so createLog can pass them on with the bridge. A null args
	 * array leaves any earlier arguments stored.
	 */
	public OpLogProxy setOpDesc(MultiLangEnumBridge descBridge, String... args) {
		this.descBridge = descBridge;
		if(args!=null) {
			this.opDescArgs = args;
		}
		if(descBridge!=null) {
			opDescription = String.format(descBridge.loadKDString(), (Object[])args);
		}
		return this;
	}

	public AppLogInfo createLog() {
		OpLogAppInfo logInfo = new OpLogAppInfo();
		RequestContext context = RequestContext.get();
		logInfo.setUserID(context.getCurrUserId());
		logInfo.setOrgID(context.getOrgId());
		logInfo.setClientIP(context.getLoginIP());
		logInfo.setClientType(context.getClient());
		logInfo.setBizAppID(APP_ID);
		logInfo.setBizObjID(this.bizObjID);
		logInfo.setOpTime(new Date());
		// When a bridge was given, both setOpName calls run, because the bridge setter also filled
		// opName; the bridge call runs last.
		if(this.opName!=null) {
			logInfo.setOpName(this.opKey, this.opName);
		}
		if (opNameBridge!= null) {
			logInfo.setOpName(this.opKey, this.opNameBridge);
		}
		if(this.opDescription!=null) {
			logInfo.setOpDescription(this.opDescription);
		}
		if (descBridge != null) {
			logInfo.setOpDesc(descBridge, this.opDescArgs);
		}
		logInfo.setKeyWord(this.getKeyWord());
		return logInfo;
	}
	
	/**
	 * Any failure while fetching the service, building the log or writing it is logged and
	 * swallowed, so saving never throws to the caller.
	 */
	public void saveLog() {
		try {
			ILogService logService = ServiceFactory.getService(ILogService.class);
			logService.addLog(createLog());
		} catch (Exception ex) {
			LogFactory.getLog(OpLogProxy.class).error("[faf]log",ex);
		}
	}

}
