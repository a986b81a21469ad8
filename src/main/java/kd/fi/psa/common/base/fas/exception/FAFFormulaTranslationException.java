/*
 * Signals a failure while translating a formula, as a business exception that carries either a
 * plain message or an error code with format arguments.
 */
package kd.fi.psa.common.base.fas.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

/**
 * <p>
 * 0 描述：公式翻译错误
 * </p>
 * =========================================================
 */

public class FAFFormulaTranslationException extends KDBizException {
    private static final long serialVersionUID = 1L;


    public FAFFormulaTranslationException(String message) {
        super(message);
    }


    public FAFFormulaTranslationException(ErrorCode errorCode, Object... objects) {
        super(errorCode, objects);
    }

    /**
     * Same as the error-code form, but keeps the causing throwable attached.
     */
    public FAFFormulaTranslationException(Throwable throwable, ErrorCode errorCode, Object... objects) {
        super(throwable, errorCode, objects);
    }
}
