/*
 * Business exception for report data processing, built from a plain message or from a cause
 * reported under the platform's report query error code.
 */
package kd.fi.psa.common.base.exception;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;

public class ReportDataException extends KDBizException{

	private static final long serialVersionUID = -2287648983341218901L;

	public ReportDataException(String message){
		super(message);
	}
	
	public ReportDataException(Throwable throwable) {
        // The cause's message fills the localized template through String.format, so a cause
        // without a message shows the text null.
        super(throwable, BosErrorCode.reportQueryError, new Object[]{String.format(ResManager.loadKDString("报表数据处理失败：%s。", "ReportDataException_0", "fi-psa-common", new Object[0]), throwable.getMessage())});
    }
	
	/**
	 * The caller's message replaces the template and becomes the only error-code argument.
	 */
	public ReportDataException(Throwable throwable, String message) {
        super(throwable, BosErrorCode.reportQueryError, new Object[]{message});
    }
}
