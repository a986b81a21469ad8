/*
 * Column keys and model ids for querying the financial indicator dynamic table and periodic table.
 * Each nested class holds one table's keys, and the outer lists set the column order, which is
 * then joined into a comma-separated select string. The nested classes are non-static, but their
 * fields are compile-time constants, so reading them needs no instance.
 */
package kd.fi.psa.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 查询财务指标应用动态表和周期表的字段常量
 */
public class FIModelConstants
{
    /**
     * 查询财务指标应用动态表的字段常量
     */
    public class FIAnalysisModelConstants
    {
        public static final long FI_ANALYSIS_ID = 2299576060766870528L;
        public static final String ORG = "org";
        public static final String REPORTITEM = "reportitem";
        public static final String REPORTITEM_NUMBER = "reportitem.number";
        public static final String REPORTITEM_NAME = "reportitem.name";
        /**
         * The period column is analysisperiod here, not period as in AnlsConstants.PERIOD.
         */
        public static final String PERIOD = "analysisperiod";
        /**
         * The four amount constants give readable names to coded column keys numbered 00006
         * through 00009, in that order.
         */
        public static final String PERIODEND_AMOUNT = "cmdemo001_00006";
        public static final String ACCUMULATED_AMOUNT = "cmdemo001_00007";
        public static final String PERIOD_AMOUNT = "cmdemo001_00008";
        public static final String YEAR_BEGIN_AMOUNT = "cmdemo001_00009";
    }

    /**
     * 查询财务指标应用周期表的字段常量
     */
    public class FIIndexModel
    {
        public static final long FI_MODEL_ID = 2299612300350347264L;
        // 应收账款指标模型id
        public static final long FI_AR_MODEL_ID = 2299614282620360704L;
        // 负债指标模型id
        public static final long FI_DEBT_MODEL_ID = 2300731532093972480L;
        // 利润指标模型id
        public static final long FI_PRF_MODEL_ID = 2300310182355297280L;
        public static final String ORG = "org";
        /**
         * The periodic table also names its period column analysisperiod.
         */
        public static final String PERIOD = "analysisperiod";
        public static final String INDEX_PK = "index_pk";
        public static final String INDEX_PK_NUMBER = "index_pk.number";
        public static final String INDEX_PK_NAME = "index_pk.name";
        public static final String INDEX_VALUETYPE = "index_valuetype";
        public static final String INDEX_VALUE = "index_value";
    }

    /**
     * An unmodifiable list in select order, where reportitem is selected next to its dotted number
     * and name paths.
     */
    public static final List<String> QUERY_FIANALYSISMODEL_COLUMNS = Collections.unmodifiableList(Arrays.asList(
            FIAnalysisModelConstants.ORG,
            FIAnalysisModelConstants.REPORTITEM,
            FIAnalysisModelConstants.REPORTITEM_NUMBER,
            FIAnalysisModelConstants.REPORTITEM_NAME,
            FIAnalysisModelConstants.PERIOD,
            FIAnalysisModelConstants.PERIODEND_AMOUNT,
            FIAnalysisModelConstants.ACCUMULATED_AMOUNT,
            FIAnalysisModelConstants.PERIOD_AMOUNT,
            FIAnalysisModelConstants.YEAR_BEGIN_AMOUNT));

    /**
     * Gives org,reportitem,reportitem.number,reportitem.name,analysisperiod,cmdemo001_00006
     * through cmdemo001_00009. Static initializers run in textual order, so this line must stay
     * below its list; placed above it, the compiler rejects it as an illegal forward reference.
     */
    public static final String QUERY_FIANALYSISMODEL_COLUMNS_STRING = String.join(",", QUERY_FIANALYSISMODEL_COLUMNS);

    public static final List<String> QUERY_FIINDEXMODEL_COLUMNS = Collections.unmodifiableList(Arrays.asList(
            FIIndexModel.ORG,
            FIIndexModel.PERIOD,
            FIIndexModel.INDEX_PK,
            FIIndexModel.INDEX_PK_NUMBER,
            FIIndexModel.INDEX_PK_NAME,
            FIIndexModel.INDEX_VALUETYPE,
            FIIndexModel.INDEX_VALUE));

    /**
     * Gives org,analysisperiod,index_pk,index_pk.number,index_pk.name,index_valuetype,index_value.
     */
    public static final String QUERY_FIINDEXMODEL_COLUMNS_STRING = String.join(",", QUERY_FIINDEXMODEL_COLUMNS);
}
