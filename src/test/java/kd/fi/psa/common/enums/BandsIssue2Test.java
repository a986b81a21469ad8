package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.qing.QingFieldType;
import kd.bos.exception.KDBizException;

/** J47: band classification, code lists, report titles and Qing field types. */
class BandsIssue2Test {

    private static OverdueCategory categorize(long days) {
        OverdueCategory found = null;
        for (OverdueCategory category : OverdueCategory.values()) {
            if (category.getRule().apply(days)) {
                assertNull(found, "bands overlap at " + days);
                found = category;
            }
        }
        return found;
    }

    @Test
    void classifiesAgesAndTermsIntoBands() {
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(45));
        assertSame(OverdueCategory.THREE_MONTHS, categorize(45));
        assertSame(GuaranteeTermEnum.ONEYEAR_TO_THREEEYEAR, GuaranteeTermEnum.matchExp("1y6m"));
        assertEquals("1年-3年", GuaranteeTermEnum.matchExp("1y6m").getText().loadKDString());
    }

    @Test
    void bandEdges() {
        assertSame(OverDueDuringEnum.MONTH, OverDueDuringEnum.getEnumByDay(30));
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(31));
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(180));
        assertSame(OverDueDuringEnum.HALF_YEAR, OverDueDuringEnum.getEnumByDay(365));
        assertSame(OverDueDuringEnum.YEAR, OverDueDuringEnum.getEnumByDay(366));
        long[] days = {-1, 0, 29, 30, 89, 90, 364, 365, 729, 730};
        OverdueCategory[] expected = {OverdueCategory.OVERDUE, OverdueCategory.ONE_MONTH, OverdueCategory.ONE_MONTH,
            OverdueCategory.THREE_MONTHS, OverdueCategory.THREE_MONTHS, OverdueCategory.ONE_YEAR, OverdueCategory.ONE_YEAR,
            OverdueCategory.TWO_YEARS, OverdueCategory.TWO_YEARS, OverdueCategory.THREE_YEARS_PLUS};
        for (int i = 0; i < days.length; i++) {
            assertSame(expected[i], categorize(days[i]), "day " + days[i]);
        }
    }

    @Test
    void termStrings() {
        Map<String, GuaranteeTermEnum> cases = new HashMap<>();
        for (String s : new String[]{"1y", "6m15d", "11m", "45d", "0d"}) {
            cases.put(s, GuaranteeTermEnum.IN_ONEYEAR);
        }
        cases.put("3y", GuaranteeTermEnum.ONEYEAR_TO_THREEEYEAR);
        cases.put("5y", GuaranteeTermEnum.THREEEYEAR_TO_FIVEYEAR);
        cases.put("4y12m30d", GuaranteeTermEnum.THREEEYEAR_TO_FIVEYEAR);
        cases.put("5y1m", GuaranteeTermEnum.MORE_THEN_FIVEYEAR);
        cases.put("10y11m5d", GuaranteeTermEnum.MORE_THEN_FIVEYEAR);
        for (String s : new String[]{"12m", "2y13m", "100d", "1y0m", "", null}) {
            cases.put(s, GuaranteeTermEnum.UNKNOWN);
        }
        cases.forEach((term, band) -> assertSame(band, GuaranteeTermEnum.matchExp(term), "term " + term));
        assertTrue(GuaranteeTermEnum.isMatch("2y"));
        assertFalse(GuaranteeTermEnum.isMatch("12m"));
    }

    @Test
    void codeListsForReportsGuaranteesAndDebt() {
        assertEquals(85, RPTItemItemEnum.getGroupValues("").size());
        assertEquals(66, RPTItemItemEnum.getGroupValues("balance").size());
        assertEquals(11, RPTItemItemEnum.getGroupValues("income").size());
        assertEquals(Arrays.asList("CF01", "CF06", "CF07", "CF08", "CF11", "CF26", "CF29", "CF30"),
                RPTItemItemEnum.getGroupValues("cashflow"));
        assertTrue(RPTItemItemEnum.getGroupValues("Balance").isEmpty());
        assertEquals(Arrays.asList("BS41", "BS20", "BS40", "BS91", "BS76", "BS63", "BS75", "BS90"),
                RPTItemItemEnum.getTotalValues());
        assertNull(RPTItemItemEnum.getEnum("bs01"));

        assertEquals(5, GuaDebtBillTypeEnum.getLoanValues().size());
        assertEquals(8, GuaDebtBillTypeEnum.getFinanceValues().size());
        assertTrue(GuaDebtBillTypeEnum.getFinanceValues().containsAll(GuaDebtBillTypeEnum.getLoanValues()));
        assertEquals("质押", GuaranteeWayEntityEnum.valueMapText().get("pledge"));

        DebtLoanAmountFieldEnum field = DebtLoanAmountFieldEnum.getByType(DebtLoanTypeEnum.LOAN_BOND, false);
        assertEquals("amount63", field.getKey());
        assertEquals("B", field.getLoanType());
        assertSame(field, DebtLoanAmountFieldEnum.getAmountFieldByKey("amount63"));
        assertNull(DebtLoanAmountFieldEnum.getAmountFieldByKey("amount7"));
        assertNull(DebtLoanAmountFieldEnum.getByType(null, true));
        List<String> keys = Arrays.asList(DebtLoanAmountFieldEnum.getAllKeysArray());
        assertEquals("amount6", keys.get(0));
        assertEquals(new HashSet<>(keys), DebtLoanAmountFieldEnum.getAllKeys());
    }

    @Test
    void reportTitlesByCode() {
        assertEquals("虚假贸易风险交易对手分布分析", AnlsCommonTypeEnum.getTitle("98"));
        assertEquals("子公司营业收入分析", AnlsCommonTypeEnum.getTitle("99"));
        assertEquals("子公司营业收入分析", AnlsCommonTypeEnum.getTitle(null));
        assertEquals("穿透式监管通用报表", AnlsCommonTypeEnum.getTitle("AccPay"));
        assertEquals("带息融资明细表", AnlsCommonTypeEnum.getTitle(AnlsCommonTypeEnum.DEBT_LOAN.getValue()));
    }

    @Test
    void qingFieldTypesFromServiceAndReportTypes() {
        assertEquals(QingFieldType.DateTime.toNumber(), DataServiceTypeEnum.getQingFieldType("Datetime"));
        assertEquals(QingFieldType.Number.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("amount"));
        assertEquals(QingFieldType.Int.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("qty"));
        assertEquals(QingFieldType.BaseData.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("basedata"));
        assertSame(DataServiceTypeEnum.DATE, DataServiceTypeEnum.getEnumByCode("Date"));
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldType("datetime"));
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldType(" "));
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldTypeByRpFieldType(null));
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldTypeByRpFieldType("datetime"));
    }
}
