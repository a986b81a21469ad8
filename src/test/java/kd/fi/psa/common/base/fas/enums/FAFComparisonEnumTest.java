/*
 * Tests FAFComparisonEnum. Each code gives a result column name "_cNN_", a FAFComparisonMetaEnum
 * with a column prefix and description, the list of base series the comparison needs, and a
 * caption built from the measure name. Lookups of unknown codes or meta names throw
 * KDBizException; an unknown column name in getCaption yields null instead.
 */
package kd.fi.psa.common.base.fas.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

/** Comparison kinds and series. */
class FAFComparisonEnumTest {

    @Test
    void comparisonCodeGivesResultColumnSeriesAndCaption() {
        // Code 03 is a period-on-period growth rate: it needs the original series plus the QOQ
        // series, so needLinkMap is true.
        FAFComparisonEnum kind = FAFComparisonEnum.getEnum("03");
        assertEquals("_c03_", FAFComparisonEnum.getFieldName("03"));
        assertSame(FAFComparisonMetaEnum.QOQ, kind.getMetaEnum());
        assertEquals(Arrays.asList(FAFComparisonMetaEnum.NONE, FAFComparisonMetaEnum.QOQ), kind.getBaseComparisonTypeSet());
        assertEquals("_qoq_", kind.getMetaEnum().getPrefix());
        // A growth column's caption is the fixed rate label, without the measure name.
        assertEquals("环比增长率", FAFComparisonEnum.getCaption("收入", "_c03_"));
        assertEquals("(环比往期)", FAFComparisonMetaEnum.getEnum("qoq").getDescription());
        assertTrue(kind.needLinkMap());
    }

    @Test
    void originalValueAndUnknownKinds() {
        // Code 00 is the original value: no link map, prefix "_index_", empty description, and its
        // caption is the measure name itself.
        assertSame(FAFComparisonMetaEnum.NONE, FAFComparisonEnum.C_00.getMetaEnum());
        assertFalse(FAFComparisonEnum.C_00.needLinkMap());
        assertEquals("收入", FAFComparisonEnum.getCaption("收入", "_c00_"));
        assertNull(FAFComparisonEnum.getCaption("收入", "_c09_"));
        assertEquals("_index_", FAFComparisonMetaEnum.NONE.getPrefix());
        assertEquals("", FAFComparisonMetaEnum.NONE.getDescription());
        assertEquals(FAFComparisonMetaEnum.YOY, FAFComparisonEnum.C_05.getBaseComparisonTypeSet().get(0));
        // Every code other than 00 is tied to a meta kind other than NONE.
        for (FAFComparisonEnum k : FAFComparisonEnum.values()) {
            if (k != FAFComparisonEnum.C_00) {
                assertNotSame(FAFComparisonMetaEnum.NONE, k.getMetaEnum(), k.name());
            }
        }
        // A code with no constant gets a fixed localized message, and meta lookup is
        // case-sensitive, so "YOY" fails.
        KDBizException e = assertThrows(KDBizException.class, () -> FAFComparisonEnum.getEnum("07"));
        assertEquals("非法参数：不存在的值类型。", e.getMessage());
        assertThrows(KDBizException.class, () -> FAFComparisonEnum.getFieldName(null));
        assertThrows(KDBizException.class, () -> FAFComparisonMetaEnum.getEnum("YOY"));
    }
}
