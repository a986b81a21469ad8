package kd.fi.psa.common.exception;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.bservice.lock.LockException;
import kd.fi.psa.common.base.exception.BizTipException;
import kd.fi.psa.common.base.exception.ModelUpgradeException;
import kd.fi.psa.common.base.exception.ReportDataException;
import kd.fi.psa.common.base.exception.ReportQueryException;
import kd.fi.psa.common.base.fas.exception.FAFFormulaTranslationException;
import kd.fi.psa.common.base.model.anamodel.TableNotCreatedException;

/** J49: typed exceptions (NotifyEvent: base/event/NotifyEventIssue9Test). */
class ExceptionsIssue2Test {

    @Test
    void wrappedCausesCarryTheLocalizedReportMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        ReportQueryException query = new ReportQueryException(cause);
        assertSame(cause, query.getCause());
        assertSame(BosErrorCode.reportQueryError, query.getErrorCode());
        assertEquals("报表查询失败：boom", query.getMessage());
        assertEquals("报表数据处理失败：null。", new ReportDataException(new RuntimeException()).getMessage());
        assertEquals("given", new ReportDataException(cause, "given").getMessage());
    }

    @Test
    void everyTypedExceptionIsABusinessException() {
        ErrorCode code = new ErrorCode("psa.formula", "公式%s无法翻译");
        KDBizException[] all = {new BizTipException(code, "A+B"), new FAFFormulaTranslationException(code, "A+B"),
            new ModelUpgradeException("upgrade"), new TableNotCreatedException(), new DimValuesReachMaximumException(),
            new ReportQueryException("q")};
        for (KDBizException e : all) {
            assertNotNull(e.getMessage());
        }
        assertEquals("公式A+B无法翻译", all[1].getMessage());
        assertEquals("分析模型未创建数据表。", all[3].getMessage());
        assertEquals("dimension values reach maximum", all[4].getMessage());
        assertTrue(Exception.class.isAssignableFrom(LockException.class)
                && !RuntimeException.class.isAssignableFrom(LockException.class));
    }
}
