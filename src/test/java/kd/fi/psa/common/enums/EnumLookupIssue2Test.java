package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.form.field.ComboItem;
import kd.fi.psa.common.base.bservice.perm.PermRptFieldMultiLang;
import kd.fi.psa.common.base.enums.AnalysisPeriodEnum;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.enums.DataValueTypeEnum;
import kd.fi.psa.common.base.enums.DimensionSelectTypeEnum;
import kd.fi.psa.common.base.enums.FAFCollectStatusEnum;
import kd.fi.psa.common.base.enums.FAFSituationTypeEnum;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.MeasureTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.enums.SyncIndexMappingEnum;
import kd.fi.psa.common.base.management.enums.TaskTypeEnum;
import kd.fi.psa.common.diagnosis.enums.AnalysisTypeEnum;
import kd.fi.psa.common.diagnosis.enums.FasIndexComparisonEnum;
import kd.fi.psa.common.diagnosis.enums.OperatorEnum;
import kd.fi.psa.common.diagnosis.enums.UnitCategoryEnum;

/** J46: code lookups and localized labels of the enums. */
class EnumLookupIssue2Test {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        DataValueTypeEnum type = DataValueTypeEnum.getEnum("5");
        assertSame(DataValueTypeEnum.String, type);
        assertEquals("5", type.getCodeString());
        assertSame(DataValueTypeEnum.Date, type.parse((byte) 0));
        assertEquals("数据获取", TaskTypeEnum.getEnumByCode("1").getText());
        assertEquals("减", OperatorEnum.getOperatorEnum("-").getName().toString());
        assertEquals("万元", RPTItemUnitEnum.getEnum(10000).getName());
        assertSame(RPTItemUnitEnum.TEN_THOUSAND_YUAN, RPTItemUnitEnum.getEnumByName("万元"));
        assertEquals("06", IndexValueTypeEnum.getCodeByName("环比值"));
        assertEquals("星期五", DayOfWeekEnum.getName(5));
        assertEquals("净资产收益率", SyncIndexMappingEnum.getNameByCode("roe"));
        assertEquals("净资产收益率", SyncIndexMappingEnum.getNameByIndicator("metric0301"));
    }

    @Test
    void collectStatusReadsBackToItsOwnConstant() {
        assertSame(FAFCollectStatusEnum.COLLECT, FAFCollectStatusEnum.COLLECT.parse(FAFCollectStatusEnum.COLLECT.getCode()));
        assertSame(FAFCollectStatusEnum.DETAIL, FAFCollectStatusEnum.getEnum("0"));
        assertSame(FAFCollectStatusEnum.COLLECT, FAFCollectStatusEnum.getEnum("1"));
        assertNull(FAFCollectStatusEnum.getEnum((Byte) null));
    }

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> AnalysisPeriodEnum.getAnalysisPeriodEnum("8"));
        assertThrows(KDBizException.class, () -> DimensionSelectTypeEnum.getEnumByCode("4"));
        assertThrows(KDBizException.class, () -> OperatorEnum.getOperatorEnum("%"));
        assertThrows(KDBizException.class, () -> ItemTypeEnum.getEnumByCode(null));
        assertThrows(KDBizException.class, () -> DataSourceTypeEnum.getEnum("8"));
        assertThrows(KDBizException.class, () -> ImportSystemSourceTypeEnum.GL.getMeasureMappingTable());
        assertThrows(KDBizException.class, () -> ImportSystemSourceTypeEnum.NEW.getDimmappingTable());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ImportOperateTypeEnum.codeOf("NEW"));
        assertTrue(e.getMessage().endsWith("NEW"));
        assertThrows(NumberFormatException.class, () -> MeasureTypeEnum.getEnum(""));
    }

    @Test
    void missesReturnNullOrEmpty() {
        assertNull(DataValueTypeEnum.getEnum((byte) 7));
        assertNull(OlapFromServiceEnum.getEnum("gl"));
        assertNull(RPTItemUnitEnum.getEnum(7));
        assertNull(RPTItemBenchmarksEnum.getEnumByName("x"));
        assertNull(DayOfWeekEnum.getName(7));
        assertNull(SyncIndexMappingEnum.getNameByCode("ROE"));
        assertNull(MeasureTypeEnum.getEnum(3));
        assertNull(DataSourceTypeEnum.transImportEnumToOlapEnum(DataSourceTypeEnum.VOUCHER));
        assertEquals("", IndexValueTypeEnum.getNameByCode("99"));
    }

    @Test
    void missesFallBack() {
        assertSame(AnalysisPeriodEnum.OTHER, AnalysisPeriodEnum.getAnalysisPeriodEnum(""));
        assertSame(FAFSituationTypeEnum.ACTUAL, FAFSituationTypeEnum.getEnum("5"));
        assertSame(FAFSituationTypeEnum.BUDGET, FAFSituationTypeEnum.getEnum("1"));
        assertSame(DebtLoanTypeEnum.OTHER, DebtLoanTypeEnum.getEnum("X"));
        assertSame(OrgCoinfigTypeEnum.A, OrgCoinfigTypeEnum.getByValue("E"));
        assertSame(AnalysisTypeEnum.INDEX_QUERY, AnalysisTypeEnum.getAnalysisTypeEnum("unknown"));
        assertSame(FasIndexComparisonEnum.C_00, FasIndexComparisonEnum.getByCode("07"));
        assertEquals("数值", UnitCategoryEnum.getName("9"));
        assertSame(GuaranteeTermEnum.UNKNOWN, GuaranteeTermEnum.getEnumByIndex(9));
        assertSame(GuaranteeTermEnum.OVERDUE, GuaranteeTermEnum.getEnumByIndex(0));
    }

    @Test
    void routingBetweenSourceKinds() {
        assertSame(OlapFromServiceEnum.BCM, OlapFromServiceEnum.getEnum("5"));
        assertSame(OlapFromServiceEnum.EPM, OlapFromServiceEnum.getEnum("epm"));
        DataSourceTypeEnum bcm = DataSourceTypeEnum.getEnum("5");
        assertSame(OlapFromServiceEnum.getEnum(bcm.getCode()), DataSourceTypeEnum.transImportEnumToOlapEnum(bcm));
        assertSame(ImportSystemSourceTypeEnum.BCM, DataSourceTypeEnum.transDataSourceEnumToImportEnum(bcm));
        assertSame(ImportSystemSourceTypeEnum.ASSTACT, DataSourceTypeEnum.BIZVOUCHER.getImportSystemSourceTypeEnum());
        assertEquals("psa_epmdimmapping", ImportSystemSourceTypeEnum.getEnumByCode("3").getDimmappingTable());
        assertTrue(AnalysisTypeEnum.isOtherBranch("chat-report-download"));
        assertFalse(AnalysisTypeEnum.isOtherBranch("comprehensive_analysis"));
    }

    @Test
    void formOptionsAndReportColumnTitles() {
        ComboItem hidden = DimensionSelectTypeEnum.MAPPING_DIM.toComboItem();
        assertEquals("A", hidden.getValue());
        assertEquals("映射关系源维度", hidden.getCaption().toString());
        assertFalse(hidden.isItemVisible());
        assertTrue(DimensionSelectTypeEnum.getEnumByCode("2").toComboItem().isItemVisible());
        assertArrayEquals(new String[]{"dimensionfieldname"}, DimensionSelectTypeEnum.MAPPING_DIM.getShowControlKey());

        assertEquals("用户.编号", PermRptFieldMultiLang.getName(PermRptFieldMultiLang.user.getNumberCode()).toString());
        assertEquals("维度.名称", PermRptFieldMultiLang.getName("dimension_name").toString());
        assertEquals("foo", PermRptFieldMultiLang.getName("foo_name").toString());
    }
}
