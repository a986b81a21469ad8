/*
 * ReportDataException messages: with only a cause, the message is a localized template around the
 * cause's message, which prints as null when the cause has none; an explicit message replaces the
 * template entirely.
 */
package kd.fi.psa.common.base.exception;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReportDataExceptionTest {

    @Test
    void wrappedCausesCarryTheLocalizedReportMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        assertEquals("报表数据处理失败：null。", new ReportDataException(new RuntimeException()).getMessage());
        assertEquals("given", new ReportDataException(cause, "given").getMessage());
    }
}
