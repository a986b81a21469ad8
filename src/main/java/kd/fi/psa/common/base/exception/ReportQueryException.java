/*
 * Business exception for report queries, built like the report data exception: a plain message, or
 * a cause reported under the report query error code.
 */
package kd.fi.psa.common.base.exception;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;

public class ReportQueryException extends KDBizException{

	private static final long serialVersionUID = 4169985733293439097L;

	public ReportQueryException(String message){
		super(message);
	}
	
	public ReportQueryException(Throwable throwable) {
        // The cause's message fills the localized template; a cause whose message is null shows
        // the text null.
        super(throwable, BosErrorCode.reportQueryError, new Object[]{String.format(ResManager.loadKDString("报表查询失败：%s", "ReportQueryException_0", "fi-psa-common", new Object[0]), throwable.getMessage())});
    }
	
	/**
	 * Uses the caller's message as the only error-code argument instead of the template.
	 */
	public ReportQueryException(Throwable throwable, String message) {
        super(throwable, BosErrorCode.reportQueryError, new Object[]{message});
    }
}
