/*
 * Checks that AnlsCommonTypeEnum.getTitle maps report codes, an enum constant's value and a null
 * code to their Chinese report titles.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AnlsCommonTypeEnumTest {

    @Test
    void reportTitlesByCode() {
        assertEquals("虚假贸易风险交易对手分布分析", AnlsCommonTypeEnum.getTitle("98"));
        assertEquals("子公司营业收入分析", AnlsCommonTypeEnum.getTitle("99"));
        // A null code is expected to give the same title as code "99".
        assertEquals("子公司营业收入分析", AnlsCommonTypeEnum.getTitle(null));
        assertEquals("穿透式监管通用报表", AnlsCommonTypeEnum.getTitle("AccPay"));
        assertEquals("带息融资明细表", AnlsCommonTypeEnum.getTitle(AnlsCommonTypeEnum.DEBT_LOAN.getValue()));
    }
}
