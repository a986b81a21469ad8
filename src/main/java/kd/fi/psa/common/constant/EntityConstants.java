/*
 * Entity and form names for indicator models and their report, schema and visualization,
 * dimensions and member pickers, analysis periods and models, data query and preview, joint query
 * config, tasks, message jumps, industry mapping and the AI report log, all gathered in a holder
 * that cannot be instantiated.
 */
package kd.fi.psa.common.constant;

public final class EntityConstants
{

    /**
     * 指标模型可视化配置表
     */
    public static final String PSA_INDEXMODELSCHEMA = "psa_indexmodelschema";

    /**
     * 智能问数表单。
     */
    public static final String PSA_DIALOGUE = "psa_dialogue";
    
    /**
     * Each value repeats its constant name in lower case, for example psa_indexmodelrpt;
     * PSA_MEMBER_SELECT is the exception and holds psa_memberselectf7.
     */
    public static final String PSA_INDEXMODELRPT = "psa_indexmodelrpt";

    public static final String PSA_JOINTQUERYCONFIG = "psa_jointqueryconfig";

    public static final String PSA_TASKMANAGEMENT = "psa_taskmanagement";

    public static final String PSA_MSGCENTER_JUMP = "psa_msgcenter_jump";

    public static final String PSA_INDEXMODEL = "psa_indexmodel";

    public static final String PSA_DIMENSION = "psa_dimension";

    public static final String PSA_AGENTINDEX = "psa_agentindex";

    public static final String PSA_FASINDEX = "psa_fasindex";

    /**
     * Same string as AnlsParamConstants.ANALYSISPERIOD.
     */
    public static final String PSA_ANALYSISPERIOD = "psa_analysisperiod";

    public static final String PSA_DATA_QUERY = "psa_data_query";

    public static final String PSA_ANALYSISMODEL = "psa_analysismodel";

    public static final String PSA_VALUETREESCHEMA = "psa_valuetreeschema";

    public static final String PSA_DIMENSIONSELECTF7 = "psa_dimensionselectf7";

    public static final String PSA_MEMBER_SELECT = "psa_memberselectf7";

    public static final String PSA_DATASERVICEPREVIEW = "psa_dataservicepreview";

    public static final String PSA_INDUSTRY_MAPPING = "psa_industrymapping";

    public static final String PSA_EPE_DB = "psa_epe_db";

    public static final String PSA_AIREPORTLOG = "psa_aireportlog";

    /**
     * The private constructor, together with final on the class, keeps the holder from being
     * instantiated or subclassed.
     */
    private EntityConstants()
    {
    }
}
