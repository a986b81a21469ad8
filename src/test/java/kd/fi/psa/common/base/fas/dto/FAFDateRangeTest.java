/*
 * Tests FAFDateRange and the diagnosis DateRange. Both read and write a "start,end" string in
 * yyyy-MM-dd form and expose each end as Date, LocalDate and display text. An empty side stays
 * null and survives a round trip through the stored string. Text without a comma and a bad
 * two-argument pair fail in the constructor with KDBizException. The one-string form parses each
 * side only when a getter is called, so a bad side fails there, as KDBizException from the Date
 * getters and DateTimeParseException from the LocalDate ones.
 */
package kd.fi.psa.common.base.fas.dto;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.diagnosis.data.DateRange;

/** Date ranges (FAFDateRange and diagnosis DateRange). */
class FAFDateRangeTest {

    @Test
    void parsesAStoredRangeIntoDatesAndBack() throws Exception {
        // The stored string splits at the comma, and getDateRange writes it back, so a new range
        // built from it reads the same start.
        FAFDateRange range = new FAFDateRange("2024-01-01,2024-03-31");
        assertEquals(LocalDate.of(2024, 1, 1), range.getStartLocalDate());
        assertEquals(LocalDate.of(2024, 3, 31), range.getEndLocalDate());
        // getEndDate is midnight of that day, equal to a plain SimpleDateFormat parse.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-31"), range.getEndDate());
        assertEquals("2024-01-01 ~ 2024-03-31", range.getShowText());
        assertEquals("2024-01-01", new FAFDateRange(range.getDateRange()).getStartDateStr());

        // A DateRange built from two Dates writes the same stored form as FAFDateRange.
        DateRange diag = new DateRange(range.getStartDate(), range.getEndDate());
        assertEquals("2024-01-01,2024-03-31", diag.getDateRange());
        assertEquals(LocalDate.of(2024, 3, 31), new DateRange(diag.getDateRange()).getEndLocalDate());
    }

    @Test
    void openSidesStayNull() {
        // Empty text before the comma gives a null start as both Date and LocalDate.
        FAFDateRange openStart = new FAFDateRange(",2024-03-31");
        assertNull(openStart.getStartDate());
        assertNull(openStart.getStartLocalDate());
        // An open end shows as "start ~ " with nothing after the tilde, and its stored form reads
        // back with a null end.
        FAFDateRange openEnd = new FAFDateRange(FAFDateRange.toDate("2024-02-01"), null);
        assertEquals("2024-02-01 ~ ", openEnd.getShowText());
        assertNull(openEnd.getEndDate());
        FAFDateRange readBack = new FAFDateRange(openEnd.getDateRange());
        assertEquals(LocalDate.of(2024, 2, 1), readBack.getStartLocalDate());
        assertNull(readBack.getEndDate());
        // DateRange accepts an empty end string and keeps it null through its stored form, and
        // toDate turns empty text into null.
        assertNull(new DateRange(new DateRange("2024-02-01", "").getDateRange()).getEndLocalDate());
        assertNull(FAFDateRange.toDate(""));
        assertNull(new DateRange("", "2024-01-01").getStartLocalDate());
    }

    @Test
    void malformedRangesFailWithTheLocalizedMessage() {
        // Text without a comma fails in the constructor, and the message is the localized prefix
        // followed by the input.
        KDBizException noEnd = assertThrows(KDBizException.class, () -> new FAFDateRange("2024-01-01"));
        assertTrue(noEnd.getMessage().startsWith("日期区间格式错误：2024-01-01"), noEnd.getMessage());
        assertThrows(KDBizException.class, () -> new FAFDateRange((String) null));
        // The two-string constructor parses at once, and its message shows the pair joined by " ~
        // ".
        KDBizException pair = assertThrows(KDBizException.class, () -> new FAFDateRange("abc", "2024-01-01"));
        assertTrue(pair.getMessage().contains("abc ~ 2024-01-01"), pair.getMessage());
        assertThrows(KDBizException.class, () -> FAFDateRange.toDate("x"));
        assertThrows(KDBizException.class, () -> new DateRange("2024-01-01"));
        assertThrows(KDBizException.class, () -> new DateRange("2024-01-01", "bad"));
    }

    @Test
    void oneStringFormFailsOnlyInTheGetters() {
        // Construction succeeds even though "bad" is no date and "2024-1-5" has a one-digit month.
        FAFDateRange range = new FAFDateRange("bad,2024-1-5");
        KDBizException e = assertThrows(KDBizException.class, range::getStartDate);
        assertTrue(e.getMessage().contains("bad"));
        assertThrows(DateTimeParseException.class, range::getStartLocalDate);
        // the lenient Date parse takes a one-digit month that the ISO LocalDate parse rejects
        assertNotNull(range.getEndDate());
        assertThrows(DateTimeParseException.class, range::getEndLocalDate);

        // DateRange defers parsing the same way: the valid start parses, and the bad end fails
        // only in getEndDate.
        DateRange diag = new DateRange("2024-02-01,oops");
        assertEquals(LocalDate.of(2024, 2, 1), diag.getStartLocalDate());
        assertThrows(KDBizException.class, diag::getEndDate);
    }
}
