/*
 * Tests the static helpers in FAFUtils. These cover date-range filters, required-field reads that
 * name the field by its label, exception wrapping, id parsing, duration text, and the dotted path
 * and label of a property. The time filter is checked against saved bd_period rows and a query,
 * not by inspecting the QFilter.
 */
package kd.fi.psa.common.base.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.EntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.TestData;
import kd.fi.psa.common.base.fas.dto.FAFDateRange;

class FAFUtilsTest {

    /**
     * Period numbers of one period type that match the given filter, sorted by number.
     */
    private static List<String> periodsIn(String type, QFilter section) {
        return QueryServiceHelper.query("bd_period", "number", new QFilter[]{new QFilter("periodtype.number", "=", type), section}, "number")
                .stream().map(r -> r.getString("number")).collect(Collectors.toList());
    }

    @Test
    void timeSectionKeepsWholeDaysOfTheRange() throws Exception {
        DynamicObject type = TestData.save(TestData.record("bd_period_type", "PT-FAFU", "days"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Four periods around the edges of January 2024, each numbered by its own begin time.
        for (String begin : new String[]{"2023-12-31 23:59", "2024-01-01 00:00", "2024-01-31 18:30", "2024-02-01 00:00"}) {
            DynamicObject p = TestData.record("bd_period", begin, begin);
            p.set("periodtype", type);
            p.set("begindate", f.parse(begin));
            TestData.save(p);
        }
        // The range 2024-01-01..2024-01-31 includes 18:30 on the last day, so the end bound covers
        // the whole end day. The 23:59 period on 2023-12-31 and the period starting 2024-02-01
        // 00:00 are excluded.
        assertEquals(Arrays.asList("2024-01-01 00:00", "2024-01-31 18:30"),
                periodsIn("PT-FAFU", FAFUtils.timeSection("begindate", new FAFDateRange("2024-01-01", "2024-01-31"))));
        // An empty end string leaves the upper bound open.
        assertEquals(Arrays.asList("2024-01-31 18:30", "2024-02-01 00:00"),
                periodsIn("PT-FAFU", FAFUtils.timeSection("begindate", new FAFDateRange("2024-01-31", ""))));
        // An empty begin string leaves the lower bound open, and the end 2023-12-31 still catches
        // the 23:59 period on that day.
        assertEquals(Collections.singletonList("2023-12-31 23:59"),
                periodsIn("PT-FAFU", FAFUtils.timeSection("begindate", new FAFDateRange("", "2023-12-31"))));
        // With both bounds null there is no filter at all.
        assertNull(FAFUtils.timeSection("begindate", new FAFDateRange((Date) null, null)));
    }

    @Test
    void safeGetNamesTheEmptyFieldByItsLabel() {
        DynamicObject measure = BusinessDataServiceHelper.newDynamicObject("psa_measure");
        // The message names the empty field by its display label, not by its key.
        assertEquals("“编码”不能为空.", assertThrows(KDBizException.class, () -> FAFUtils.safeGet(measure, "number")).getMessage());
        // An empty basedata field fails in the same way.
        assertThrows(KDBizException.class, () -> FAFUtils.safeGet(measure, "measure"));
        measure.set("number", "amount");
        assertEquals("amount", FAFUtils.<String>safeGet(measure, "number"));
        // A null object yields the given default.
        assertEquals("x", FAFUtils.safeGet(null, "number", "x"));
        // An empty field on a non-null object yields null, not the default, so the default applies
        // only to a null object.
        assertNull(FAFUtils.safeGet(measure, "measure", "x"));
        assertEquals(measure.getPkValue(), FAFUtils.getPkvalue(measure));
    }

    @Test
    void exceptionsIdsDurationsAndPaths() {
        KDBizException biz = new KDBizException("失败。");
        // A KDBizException is returned unchanged, and the prefix is ignored.
        assertSame(biz, FAFUtils.bizExption("x", biz));
        // The message is the prefix plus the root cause's message plus "。"; the outer message
        // "outer" is dropped.
        assertEquals("读取：boom。", FAFUtils.bizExption("读取：", new IllegalStateException("outer", new RuntimeException("boom"))).getMessage());
        // An exception without a message falls back to its class name.
        assertEquals("java.lang.IllegalStateException。", FAFUtils.endStopSymbol(null, new IllegalStateException()));
        assertThrows(KDBizException.class, () -> FAFUtils.throwEx(new RuntimeException("x")));
        // Zero counts as a missing id for both int and long.
        assertTrue(FAFUtils.idIsNull(0) && FAFUtils.idIsNull(0L) && FAFUtils.idNotNull(5L));
        assertEquals(12L, FAFUtils.toLongPkvalue("12"));
        // Empty segments between commas are skipped, and a blank string gives null.
        assertEquals(Arrays.asList(1L, 2L), FAFUtils.toIds("1,,2"));
        assertNull(FAFUtils.toIds(" "));
        assertEquals(Collections.singletonMap(2L, 1L), FAFUtils.rotate(Collections.singletonMap(1L, 2L)));
        // 3723045 ms = 3600000 (1 h) + 120000 (2 min) + 3000 (3 s) + 45 ms.
        assertEquals("1时2分3秒45毫秒", FAFUtils.calcDurationText(new Date(0), new Date(3723045L)));
        // Equal dates give "0毫秒" rather than an empty string.
        assertEquals("0毫秒", FAFUtils.calcDurationText(new Date(5), new Date(5)));
        EntryProp entry = (EntryProp) EntityMetadataCache.getDataEntityType("psa_analysismodel").getProperty("dimension_entry");
        // A field in an entry gets the entry key as its path prefix and the entry's label as its
        // title prefix.
        assertEquals(new AbstractMap.SimpleEntry<>("dimension_entry.necessity_dim", "维度.必录维度"),
                FAFUtils.getPathPropertyName(entry.getDynamicCollectionItemPropertyType().getProperty("necessity_dim")));
        // A top-level field has a bare key and label.
        assertEquals(new AbstractMap.SimpleEntry<>("number", "编码"),
                FAFUtils.getPathPropertyName(EntityMetadataCache.getDataEntityType("psa_measure").getProperty("number")));
    }
}
