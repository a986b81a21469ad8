/*
 * Tests enums that share the FAFCodeEnum behaviour. eq compares a constant with a code, with null,
 * or with a stored row through each enum's field name, and the enums list their value map items.
 * getEnum differs by enum: it returns null, returns a fallback constant, or throws KDBizException.
 * The tests also cover DataStatusEnum's classification flags, its off-status set and its
 * sub-execution entity names.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.bservice.lock.ModelLockType;
import kd.fi.psa.common.base.bservice.perm.DataPermTypeEnum;
import kd.fi.psa.common.base.bservice.perm.PermObjectTypeEnum;
import kd.fi.psa.common.base.fas.enums.FAFComparisonMetaEnum;
import kd.fi.psa.common.base.fas.enums.FAFIndexAggregateEnum;
import kd.fi.psa.common.base.fas.enums.FAFIndexCategoryEnum;
import kd.fi.psa.common.base.fas.enums.FAFIndexModelDimensionNecessityEnum;
import kd.fi.psa.common.base.fas.enums.FAFIndexUnitEnum;
import kd.fi.psa.common.base.fas.enums.FAFParamsCompareEnum;
import kd.fi.psa.common.base.fas.enums.IndexModelPeriodType;

/** Coded enums built on FAFCodeEnum. */
class FAFCodeEnumTest {

    @Test
    void codedEnumsCompareAndListTheirOptions() {
        // eq gives true for a matching code and false for null rather than throwing.
        assertTrue(FAFComparisonMetaEnum.YOY.eq("yoy"));
        assertFalse(FAFComparisonMetaEnum.YOY.eq(null));
        // The options are expected in the order A, B, C, D.
        List<String> values = DataPermTypeEnum.toValueMapItems().stream().map(ValueMapItem::getValue)
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("A", "B", "C", "D"), values);
        assertEquals("仅成员", DataPermTypeEnum.MEMBER_ONLY.toValueMapItem().getName().toString());
        // The unknown code "Z" yields UNDEFINED, whereas PermObjectTypeEnum returns null for
        // "bos_org".
        assertSame(DataPermTypeEnum.UNDEFINED, DataPermTypeEnum.getEnum("Z"));
        assertNull(PermObjectTypeEnum.getEnum("bos_org"));
        // toPkvalue converts both ways: PERM_ROLE turns Long 9 into "9", and the "bos_user"
        // constant turns "9" into Long 9.
        assertEquals("9", PermObjectTypeEnum.PERM_ROLE.toPkvalue(9L));
        assertEquals(9L, PermObjectTypeEnum.getEnum("bos_user").toPkvalue("9"));
        assertEquals("执行规则", ModelLockType.getEnum("LOCK_RULE").getDesc());
        assertSame(FAFParamsCompareEnum.COMPARE_IN_0, FAFParamsCompareEnum.getEnum("0"));
        // The text for code "2" is a format pattern with one %s, filled here with "1,2".
        // COMPARE_IN_9 has empty text, and code "3" throws.
        assertEquals("不在（1,2）中", String.format(FAFParamsCompareEnum.getEnum("2").getText(), "1,2"));
        assertEquals("", FAFParamsCompareEnum.COMPARE_IN_9.getText());
        assertThrows(KDBizException.class, () -> FAFParamsCompareEnum.getEnum("3"));
    }

    @Test
    void codedEnumsReadStoredRowsThroughTheirFieldName() {
        // Saves an index model whose only dimension entry has necessitydim "1", then reloads it so
        // that eq reads a stored row.
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("psa_indexmodel");
        model.set("number", "fafcode-im-1");
        model.getDynamicObjectCollection("dimensionentry").addNew().set("necessitydim", "1");
        SaveServiceHelper.save(new DynamicObject[]{model});
        DynamicObject row = BusinessDataServiceHelper.loadSingle(model.getPkValue(), "psa_indexmodel")
                .getDynamicObjectCollection("dimensionentry").get(0);
        // eq(row) reads necessitydim from the row and compares it with the constant's code, so "1"
        // matches PERIOD and not ORG.
        assertTrue(FAFIndexModelDimensionNecessityEnum.PERIOD.eq(row));
        assertFalse(FAFIndexModelDimensionNecessityEnum.ORG.eq(row));
        assertSame(FAFIndexModelDimensionNecessityEnum.PERIOD, FAFIndexModelDimensionNecessityEnum.getEnum(row.getString("necessitydim")));
        // FAFIndexUnitEnum has no field name for reading rows, so eq(row) throws with "not define
        // fieldName.".
        KDBizException e = assertThrows(KDBizException.class, () -> FAFIndexUnitEnum.UNIT_MONEY.eq(row));
        assertEquals("not define fieldName.", e.getMessage());
    }

    @Test
    void indexAndStatusLookups() {
        // For this enum, a null code gives null while the unknown code "2" throws; the next three
        // enums return null for unknown codes.
        assertNull(FAFIndexModelDimensionNecessityEnum.getEnum(null));
        assertThrows(KDBizException.class, () -> FAFIndexModelDimensionNecessityEnum.getEnum("2"));
        assertNull(FAFIndexUnitEnum.getEnum("3"));
        assertNull(FAFIndexCategoryEnum.getEnum("x"));
        assertNull(FAFIndexAggregateEnum.getEnum("x"));
        // An empty code maps to DATE, "psa_analysisperiod" gives a period type, and null throws.
        assertSame(IndexModelPeriodType.DATE, IndexModelPeriodType.getEnum(""));
        assertTrue(IndexModelPeriodType.getEnum("psa_analysisperiod").isPeriod());
        assertFalse(IndexModelPeriodType.DATE.isPeriod());
        assertThrows(KDBizException.class, () -> IndexModelPeriodType.getEnum(null));

        // Code "-3" is both an adjust status and an off status, appears in offstatusSet by its
        // long code, and has psa_adexeclog as its sub-execution entity.
        DataStatusEnum offAdjust = DataStatusEnum.getEnum("-3");
        assertEquals("psa_adexeclog", offAdjust.getSubExecEntityname());
        assertEquals("psa_executionlog", DataStatusEnum.WRITE_OFF.getSubExecEntityname());
        assertEquals("psa_ruleexeclog", DataStatusEnum.OFF_DERIVE.getSubExecEntityname());
        assertTrue(offAdjust.isAdjust() && offAdjust.isOffDataStatus());
        assertTrue(DataStatusEnum.offstatusSet().contains(offAdjust.getLongCode()));
        // UNDO_AMORTIZE is an amortize status but not an off status, so its long code is absent
        // from offstatusSet.
        assertTrue(DataStatusEnum.UNDO_AMORTIZE.isAmortize());
        assertFalse(DataStatusEnum.UNDO_AMORTIZE.isOffDataStatus());
        assertFalse(DataStatusEnum.offstatusSet().contains(DataStatusEnum.UNDO_AMORTIZE.getLongCode()));
        KDBizException e = assertThrows(KDBizException.class, () -> DataStatusEnum.getEnum("6"));
        assertEquals("数据状态类型未定义。", e.getMessage());
    }
}
