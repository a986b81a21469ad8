/*
 * Lists the analysis types, each with a string value, a localized display name and a prompt
 * number, which is empty for some types. getAnalysisTypeEnum maps a value back to its constant.
 * isOtherBranch uses that lookup to sort types into two groups.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;
import lombok.Getter;
import lombok.Setter;

public enum AnalysisTypeEnum {

    RECOMMEND_QUESTION("recommend_question", new MultiLangEnumBridge("推荐问题", "AnalysisTypeEnum_11", "fi-psa-common"), "prompt-251118D2B2E6C0"),
    COMPREHENSIVE_ANALYSIS("comprehensive_analysis", new MultiLangEnumBridge("综合分析", "AnalysisTypeEnum_0", "fi-psa-common"), "prompt-251118D2B2E6C0"),
    TREND_ANALYSIS("trend_analysis", new MultiLangEnumBridge("趋势分析", "AnalysisTypeEnum_1", "fi-psa-common"), "prompt-251118B369ABF1"),
    COMPOSITION_ANALYSIS("composition_analysis", new MultiLangEnumBridge("构成分析", "AnalysisTypeEnum_2", "fi-psa-common"), "prompt-2511183E8A1654"),
    PRE_AND_POST_ANALYSIS("pre_and_post_analysis", new MultiLangEnumBridge("预实分析", "AnalysisTypeEnum_3", "fi-psa-common"), "prompt-25111816F4B70B"),
    ATTRIBUTION_ANALYSIS("attribution_analysis", new MultiLangEnumBridge("归因分析", "AnalysisTypeEnum_4", "fi-psa-common"), ""),
    BENCHMARKING_ANALYSIS("benchmarking_analysis", new MultiLangEnumBridge("对标分析", "AnalysisTypeEnum_5", "fi-psa-common"), ""),
    FLUCTUATION_ANALYSIS("fluctuation_analysis", new MultiLangEnumBridge("波动分析", "AnalysisTypeEnum_6", "fi-psa-common"), "prompt-25111884FD2CF5"),
    INDEX_QUERY("index_query", new MultiLangEnumBridge("指标查询", "AnalysisTypeEnum_7", "fi-psa-common"), ""),
    BLOOD_ANALYSIS("blood_analysis", new MultiLangEnumBridge("血缘分析","AnalysisTypeEnum_8", "fi-psa-common"),"prompt-2511184AE37291"),
    HOME_BLOOD("home_blood", new MultiLangEnumBridge("首页血缘分析","AnalysisTypeEnum_9","fi-psa-common"),""),
    CHAT_REPORT_DOWNLOAD("chat-report-download", new MultiLangEnumBridge("","AnalysisTypeEnum_10", "fi-psa-common"),""),
    MOCK("mock", new MultiLangEnumBridge("","AnalysisTypeEnum_8", "fi-psa-common"),"prompt-250612219F5FBF");

    private String value;

    private MultiLangEnumBridge bridge;

    /**
     * Lombok generates getPromptNumber and setPromptNumber. Each enum constant is a single shared
     * instance, so a set changes the prompt number for every user of that constant in the JVM.
     */
    @Setter
    @Getter
    private String promptNumber;

    AnalysisTypeEnum(String value, MultiLangEnumBridge bridge,String promptNumber) {
        this.value = value;
        this.bridge = bridge;
        this.promptNumber = promptNumber;
    }

    public String getValue() {
        return value;
    }

    /**
     * The name is resolved through the bridge on each call rather than stored.
     */
    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Matches the value exactly and case-sensitively. Unknown text and null both fall back to
     * INDEX_QUERY rather than failing. For example, "trend_analysis" gives TREND_ANALYSIS, while
     * "Trend_Analysis" gives INDEX_QUERY.
     */
    public static AnalysisTypeEnum getAnalysisTypeEnum(String value) {
        for (AnalysisTypeEnum itemEnum : AnalysisTypeEnum.values()) {
            if (itemEnum.getValue().equals(value)) {
                return itemEnum;
            }
        }
        return INDEX_QUERY;
    }
    /**
     * Returns true for the six listed types and false for the rest. Unknown or null input maps to
     * INDEX_QUERY, so it returns false for those. For example, "home_blood" gives true and "mock"
     * gives false.
     */
    public static boolean isOtherBranch(String analysisType) {
        AnalysisTypeEnum analysisTypeEnum = AnalysisTypeEnum.getAnalysisTypeEnum(analysisType);
        switch (analysisTypeEnum) {
            case RECOMMEND_QUESTION:
            case TREND_ANALYSIS:
            case ATTRIBUTION_ANALYSIS:
            case BLOOD_ANALYSIS:
            case HOME_BLOOD:
            case CHAT_REPORT_DOWNLOAD:
                return true;
            default:
                return false;
        }
    }

}
