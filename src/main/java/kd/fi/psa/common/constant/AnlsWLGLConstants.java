/*
 * Field keys for the logistics analysis records, stacked on the inherited AnlsConstants keys, plus
 * the select list that reads them in one query.
 */
package kd.fi.psa.common.constant;

public class AnlsWLGLConstants extends AnlsConstants
{
    // 供应商
    public static final String SUPPLIER = "supplier";

    // 时间
    public static final String TIME = "time";

    // 客户
    public static final String CUSTOMER = "customer";

    // 客户类型关系
    public static final String BISITRANSTYPE = "bisitranstype";

    public static final String TRANS_ANALYSIS = "trans_analysis";
    public static final String CURRENT_PERIOD = "current_period";
    public static final String SUMMARY_ORG = "summary_org";

    // 数据ID
    public static final String ID = "id";

    //定义数据分割符
    public static final String DELIMITER = "_";

    /**
     * A comma-joined select list in which org.id is aliased to rowid and the other entries keep
     * their dotted paths. duedate is the same string as the inherited DUEDATE, and a new field
     * must be added here with its own comma.
     */
    public static final String SELECTFIELDS = "id,org.id as rowid,org.name,duedate,supplier.id," +
            "supplier.name,time,customer.id,customer.name,bisitranstype,current_period,summary_org";
}
