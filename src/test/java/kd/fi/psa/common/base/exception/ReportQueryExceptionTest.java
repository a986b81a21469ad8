package kd.fi.psa.common.base.exception;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.BosErrorCode;

class ReportQueryExceptionTest {

    @Test
    void wrappedCausesCarryTheLocalizedReportMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        ReportQueryException query = new ReportQueryException(cause);
        assertSame(cause, query.getCause());
        assertSame(BosErrorCode.reportQueryError, query.getErrorCode());
        assertEquals("报表查询失败：boom", query.getMessage());
    }
}
