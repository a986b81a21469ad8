/*
 * Holds a start and end date both as yyyy-MM-dd strings and as parsed values, built from a
 * comma-joined pair, two strings or two Dates. The strings are always set at construction. Date
 * and LocalDate values are parsed on first request and cached, so a range built with the
 * one-string constructor fails on a bad date only when a getter runs. An empty end stays null in
 * every parsed form.
 */
package kd.fi.psa.common.base.fas.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;

public class FAFDateRange implements Serializable { 

	private static final long serialVersionUID = 1L;
	/**
	 * One formatter per instance, used both to format Dates into strings and to parse the strings
	 * back.
	 */
	private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Date startDate;
    private Date endDate;
    private LocalDate startLocalDate;
    private LocalDate endLocalDate;
    private final String startDateStr;
    private final String endDateStr;

    public FAFDateRange(String range) {
	    try {
            // "start,end" sets both ends, ",end" leaves an open start and "start," an open end.
            // A null or comma-free string fails as a format error; parts after the second are
            // ignored.
            String[] _daterange = range.split(",", -1);
            this.startDateStr = _daterange[0];
            this.endDateStr = _daterange[1];
        } catch (Exception ex) {
            throw new KDBizException(String.format(ResManager.loadKDString("日期区间格式错误：%s ", "FAFDateRange_0", "fi-psa-common", new Object[0]),range));
        }
    }

    public FAFDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // A null date becomes an empty string, so the parsed getters later return null for that
        // end.
        if (startDate != null){
            this.startDateStr = simpleDateFormat.format(startDate);
        }else{
            this.startDateStr = "";
        }
        if (endDate != null){
            this.endDateStr = simpleDateFormat.format(endDate);
        }else{
            this.endDateStr = "";
        }
    }

    public FAFDateRange(String startDateStr, String endDateStr){
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        // Unlike the one-string constructor, this one parses both ends at once, so a bad date
        // fails here rather than in a getter.
        try {
            if (StringUtils.isNotEmpty(startDateStr)) {
                this.startDate = simpleDateFormat.parse(startDateStr);
            }
            if (StringUtils.isNotEmpty(endDateStr)) {
                this.endDate = simpleDateFormat.parse(endDateStr);
            }
        } catch (Exception ex) {
            throw new KDBizException(String.format(ResManager.loadKDString("日期区间格式错误：%1$s ~ %2$s ", "FAFDateRange_1", "fi-psa-common", new Object[0]),startDateStr,endDateStr));
        }
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    /**
     * Display form "start ~ end"; an open end shows as an empty side.
     */
    public String getShowText(){
        return this.getStartDateStr() + " ~ " + this.getEndDateStr();
    }


	/**
	 * Comma-joined form in the shape the one-string constructor reads back.
	 */
	public String getDateRange() {
		return this.getStartDateStr()+","+this.getEndDateStr();
	}


    public Date getStartDate() {
        // Parsed lazily when the range came from the one-string constructor; a failed parse
        // becomes a KDBizException naming the string.
        if (this.startDate == null && StringUtils.isNotEmpty(startDateStr)){
            try {
                this.startDate = simpleDateFormat.parse(startDateStr);
            } catch (ParseException e) {
                throw new KDBizException(String.format(ResManager.loadKDString("日期过时错误:%s", "FAFDateRange_2", "fi-psa-common", new Object[0]),startDateStr));
            }
        }
		return this.startDate;
	}

    public Date getEndDate() {
        if (this.endDate == null && StringUtils.isNotEmpty(endDateStr)){
            try {
                this.endDate = simpleDateFormat.parse(endDateStr);
            } catch (ParseException e) {
                throw new KDBizException(String.format(ResManager.loadKDString("日期过时错误:%s", "FAFDateRange_2", "fi-psa-common", new Object[0]),endDateStr));
            }
        }
		return this.endDate;
	}

    public LocalDate getStartLocalDate() {
        if (this.startLocalDate == null && StringUtils.isNotEmpty(startDateStr)){
            // Parsed strictly as ISO and cached apart from the Date fields. A bad string throws
            // DateTimeParseException directly rather than KDBizException, and a one-digit month
            // that SimpleDateFormat accepts is rejected here.
            this.startLocalDate = LocalDate.parse(startDateStr, DateTimeFormatter.ISO_DATE);
        }
        return startLocalDate;
    }

    public LocalDate getEndLocalDate() {
        if (this.endLocalDate == null && StringUtils.isNotEmpty(endDateStr)){
            this.endLocalDate = LocalDate.parse(endDateStr, DateTimeFormatter.ISO_DATE);
        }
        return endLocalDate;
    }

    /**
     * Parses one yyyy-MM-dd string through the eager two-string constructor: null or empty gives
     * null, and a malformed value throws KDBizException.
     */
    public static Date toDate(String dateStr) {
        return new FAFDateRange(dateStr,null).getStartDate();
    }
}
