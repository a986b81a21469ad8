/*
 * Checks AnalysisTypeEnum.isOtherBranch on one code that belongs to the other branch and one that
 * does not.
 */
package kd.fi.psa.common.diagnosis.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AnalysisTypeEnumTest {

    @Test
    void otherBranchAnalysisTypes() {
        assertTrue(AnalysisTypeEnum.isOtherBranch("chat-report-download"));
        assertFalse(AnalysisTypeEnum.isOtherBranch("comprehensive_analysis"));
    }
}
