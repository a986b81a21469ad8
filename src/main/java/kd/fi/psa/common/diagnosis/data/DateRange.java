/*
 * Keeps a date range as two yyyy-MM-dd strings and derives Date and LocalDate forms from them on
 * demand, caching each after its first parse. It can be built from a comma-joined pair, from two
 * Dates, or from two strings. getDateRange produces the comma form that the first constructor
 * reads back.
 */
package kd.fi.psa.common.diagnosis.data;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;

public class DateRange implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Per-instance parser, lenient by default, so out-of-range fields roll over instead of
     * failing, unlike the ISO parser used for LocalDate.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Date startDate;
    private Date endDate;

    private LocalDate startLocalDate;
    private LocalDate endLocalDate;
    private final String startDateStr;
    private final String endDateStr;

    public DateRange(String range) {
        try {
            // Only the first two comma parts are kept, so "A,B,C" keeps A and B, and an empty
            // part leaves that side open; a missing comma or a null input is rethrown as
            // KDBizException. The parts are not checked here, so a bad value fails only later, in
            // a getter.
            String[] _daterange = range.split(",", -1);
            startDateStr = _daterange[0];
            endDateStr = _daterange[1];
        } catch (Exception ex) {
            throw new KDBizException(String.format(ResManager.loadKDString("日期区间格式错误：%s ", "FAFDateRange_0", "fi-psa-common"), range));
        }
    }

    public DateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        startDateStr = simpleDateFormat.format(startDate);
        endDateStr = simpleDateFormat.format(endDate);
    }

    public DateRange(String startDateStr, String endDateStr) {
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        try {
            // Empty strings are allowed and leave the Date null, which the getters then return as
            // null.
            if (StringUtils.isNotEmpty(startDateStr)) {
                this.startDate = simpleDateFormat.parse(startDateStr);
            }
            if (StringUtils.isNotEmpty(endDateStr)) {
                this.endDate = simpleDateFormat.parse(endDateStr);
            }
        } catch (Exception ex) {
            throw new KDBizException(String.format(ResManager.loadKDString("日期区间格式错误：%1$s ~ %2$s ", "FAFDateRange_1", "fi-psa-common"), startDateStr, endDateStr));
        }
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getShowText() {
        return getStartDateStr() + " ~ " + getEndDateStr();
    }

    public String getDateRange() {
        return getStartDateStr() + "," + getEndDateStr();
    }

    public Date getStartDate() {
        // Still null when the string is empty; a parse failure becomes a KDBizException.
        if (this.startDate == null && StringUtils.isNotEmpty(startDateStr)) {
            try {
                this.startDate = simpleDateFormat.parse(startDateStr);
            } catch (ParseException e) {
                throw new KDBizException(String.format(ResManager.loadKDString("日期过时错误:%s", "FAFDateRange_2", "fi-psa-common"), startDateStr));
            }
        }
        return startDate;
    }

    public Date getEndDate() {
        if (this.endDate == null && StringUtils.isNotEmpty(endDateStr)) {
            try {
                this.endDate = simpleDateFormat.parse(endDateStr);
            } catch (ParseException e) {
                throw new KDBizException(String.format(ResManager.loadKDString("日期过时错误:%s", "FAFDateRange_2", "fi-psa-common"), endDateStr));

            }
        }
        return endDate;
    }

    public LocalDate getStartLocalDate() {
        if (this.startLocalDate == null && StringUtils.isNotEmpty(startDateStr)) {
            // ISO_DATE also accepts an optional offset suffix; a failure throws
            // DateTimeParseException unwrapped, not KDBizException as the Date getters do.
            startLocalDate = LocalDate.parse(startDateStr, DateTimeFormatter.ISO_DATE);
        }
        return startLocalDate;
    }

    public LocalDate getEndLocalDate() {
        if (this.endLocalDate == null && StringUtils.isNotEmpty(endDateStr)) {
            endLocalDate = LocalDate.parse(endDateStr, DateTimeFormatter.ISO_DATE);
        }
        return endLocalDate;
    }
}
