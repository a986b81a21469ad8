/*
 * ReportQueryException built from only a cause puts the cause's message after a localized prefix,
 * so "boom" becomes "报表查询失败：boom".
 */
package kd.fi.psa.common.base.exception;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReportQueryExceptionTest {

    @Test
    void wrappedCausesCarryTheLocalizedReportMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        assertEquals("报表查询失败：boom", new ReportQueryException(cause).getMessage());
    }
}
