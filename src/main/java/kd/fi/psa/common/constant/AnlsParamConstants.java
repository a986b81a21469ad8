/*
 * Parameter and entity keys for analysis filters: organization, currency, amount unit, analysis
 * period, rate of change, start and end dates, a date field and a date range with its bounds, plus
 * logistics-analysis keys for org view, org and query date, and a data service id.
 */
package kd.fi.psa.common.constant;

public class AnlsParamConstants
{
    /**
     * ORG holds the entity name bos_org, not a field key; TDA_ORG below is the plain field key
     * org.
     */
    public static final String ORG = "bos_org";

    public static final String CURRENCY = "currency";

    public static final String AMOUNTUNIT = "amountunit";

    /**
     * Same string as EntityConstants.PSA_ANALYSISPERIOD.
     */
    public static final String ANALYSISPERIOD = "psa_analysisperiod";

    public static final String RATEOFCHANGE = "rateofchange";

    public static final String STARTDATE = "startdate";

    public static final String ENDDATE = "enddate";

    public static final String DATEFIELD = "datefield";

    public static final String DATERANGE = "daterange";

    public static final String RANGESTART = "rangestart";

    public static final String RANGEEND = "rangeend";

    //总体物流分析上传参数组织视图参数
    public static final String TDA_ORGVIEW = "orgview";

    //总体物流分析上传参数组织参数
    public static final String TDA_ORG = "org";

    //总体物流分析上传参数查询日期参数
    public static final String TDA_QUERYDATE = "querydate";

    //数据服务的id
    public static final String DATA_SERVICE_ID = "dataServiceId";
}
