/*
 * Holds the parameters of one data-sync task and turns them into query filters. parseSyncDataParam
 * reads a stored sync-parameter record and collects its organisation ids. Depending on the time
 * type, it then either resolves period ids (analysis periods or accounting periods) or computes a
 * date window through getDateRange, and fills a new instance. Callers then restrict their queries
 * with getOrgQFilter and getPeriodQFilter. getPeriodQFilter reads the timeType, periodIdSet and
 * dates set by the parser and treats endDate as exclusive. currentOrgId and currentPeriodId are
 * set through chaining setters, and getBatchNo fixes one batch number per instance on first use.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.bservice.check.DataCheckRuleExecParams;
import kd.fi.psa.common.base.enums.AnalysisPeriodEnum;
import kd.fi.psa.common.base.enums.DateRangeEnum;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.base.enums.TimeTypeEnum;
import kd.fi.psa.common.base.helper.FAFAnalysisModelHelper;
import kd.fi.psa.common.base.management.enums.TaskExecTypeEnum;
import kd.fi.psa.common.base.util.DateUtil;
import kd.fi.psa.common.diagnosis.data.indexmodel.IndexModelDimension;
import kd.fi.psa.common.diagnosis.model.Dimension;

public class DataExtractingDTO implements Serializable {

    private static final long serialVersionUID = -5283703363117606552L;

    /** 组织文本信息，选单据/凭证时组织维度的显示文本。 */
    private String orgText;
    /** 期间文本信息，选单据/凭证时期间维度的显示文本。 */
    private String periodText;
    /** 指标模型主键，数据选集时候使用。 */
    private Object indexModelPkId;
    /** 任务编号。 */
    private Long taskId;

    /** 数据同步的组织。 */
    private Set<Long> orgIdSet;
    /** 时间类型。 */
    private String timeType;
    /** 数据同步的开始日期。 */
    private Date startDate;
    /** 数据同步的结束日期。 */
    private Date endDate;
    /** 期间取数基础数据。 */
    private String periodBaseData;
    /** 期间。 */
    private Set<Long> periodIdSet;
    /** 组织维度编码。 */
    private String orgDimNumber;
    /** 期间维度编码。 */
    private String periodDimNumber;
    /** 是否强制同步。 */
    private boolean force;
    /** 任务执行方式。 */
    private String taskExecType = TaskExecTypeEnum.MANUAL.getCode();

    /**
     * 父节点执行日志id。
     */
    private Long nodeLogId = null;

    /** 生成规则的批次号，首次获取时生成。 */
    private String batchNo;

    /** 当前同步的组织。 */
    private Long currentOrgId;
    /** 当前同步的期间。 */
    private Long currentPeriodId;

    /**
     * Model kind from the sync record: "1" drives the analysis-model lookups in the parser and "2"
     * the index-model ones; any other value skips both.
     */
    private String operation;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Leaves every field null except force (false) and taskExecType, which keeps its MANUAL
     * default until a setter changes it.
     */
    public DataExtractingDTO() {

    }

    /**
     * Does not set taskId, the display texts or taskExecType, so an instance built here stays
     * MANUAL.
     */
    public DataExtractingDTO(Set<Long> orgIdSet, String timeType, Date startDate, Date endDate, String periodBaseData,
                             Set<Long> periodIdSet, String orgDimNumber, String periodDimNumber) {
        this.orgIdSet = orgIdSet;
        this.timeType = timeType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.periodBaseData = periodBaseData;
        this.periodIdSet = periodIdSet;
        this.orgDimNumber = orgDimNumber;
        this.periodDimNumber = periodDimNumber;
    }

    /**
     * Builds a DTO from a sync-parameter record in three steps: organisations, then period ids or
     * a date window chosen by timetype, then the model-specific fields chosen by operation. The
     * result is always marked AUTO.
     */
    public static DataExtractingDTO parseSyncDataParam(DynamicObject syncParamDynamicObject) {
        DynamicObjectCollection orgColDy = syncParamDynamicObject.getDynamicObjectCollection("org");
        // The id set drops duplicates, while the name list keeps entry order and is joined with
        // ";", so organisations A and B give the text "A;B".
        Set<Long> orgIdSet = orgColDy.stream().map(dy -> dy.getLong("fbasedataid.id")).collect(Collectors.toSet());
        List<String> orgNames = orgColDy.stream().map(dy -> dy.getString("fbasedataid.name")).collect(Collectors.toList());
        String orgText = orgNames.stream().collect(Collectors.joining(";"));
        String operation = syncParamDynamicObject.getString("operation");

        String periodBaseData = null;
        String periodText = null;
        //期间维度
        Set<Long> periodIdSet = new HashSet<>(16);
        Date startDate = null;
        Date endDate = null;

        String timeType = syncParamDynamicObject.getString("timetype");
        TimeTypeEnum timeTypeEnum = TimeTypeEnum.getTimeTypeEnum(timeType);

        // Read before the switch because the index-model id is needed both for the period-type
        // lookup and for indexModelPkId afterwards.
        long indexModelId = syncParamDynamicObject.getLong("indexmodel.id");
        switch (timeTypeEnum) {
            case PERIOD:
                //期间取数基础数据
                periodBaseData = syncParamDynamicObject.getString("periodbasedata");

                // Analysis-period branch: every enabled, non-adjusting analysis period that
                // matches the filter built from analysisperiodtype is added, so several ids can
                // result.
                if (StringUtils.equals("psa_analysisperiod", periodBaseData)) {
                    //分析期间
                    QFilter analysisPeriodFilter = getAnalysisPeriodQFilter(syncParamDynamicObject);
                    //非调整期
                    QFilter analysisAdjustFilter = new QFilter("isadjust", "=", "0");
                    QFilter analysisEnableFilter = new QFilter("enable", "=", "1");
                    Map<Object, DynamicObject> analysisPeriodDy = BusinessDataServiceHelper.loadFromCache("psa_analysisperiod",
                            new QFilter[] {analysisPeriodFilter, analysisEnableFilter, analysisAdjustFilter});
                    // The keys of the loaded map are the primary keys of the periods, and they are
                    // cast to Long here.
                    Set<Long> collect = analysisPeriodDy.keySet().stream().map(v -> (Long)v).collect(Collectors.toSet());
                    periodIdSet.addAll(collect);

                    // The display text follows the iteration order of the loaded map.
                    List<String> names = analysisPeriodDy.values().stream().map(v -> v.getString("name")).collect(Collectors.toList());
                    periodText = String.join(";", names);
                }

                if (StringUtils.equals("bd_period", periodBaseData)) {
                    // Stays null when operation is neither "1" nor "2", in which case queryOne
                    // receives no filter array.
                    QFilter periodTypeQFilter = null;
                    // 分析模型
                    if("1".equals(operation)) {
                        Long modelId = syncParamDynamicObject.getLong("model.id");
                        DynamicObject analysisModel = BusinessDataServiceHelper.loadSingleFromCache(modelId, "psa_analysismodel");
                        periodTypeQFilter = FAFAnalysisModelHelper.getBaseQFilter(analysisModel, DimensionNecessityEnum.PERIOD.getCode());
                    }
                    // 指标模型
                    else if("2".equals(operation)) {
                        IndexModelDimension indexModelDimension = new IndexModelDimension(Long.valueOf(indexModelId));
                        Dimension periodDim = indexModelDimension.getPeriodDim();
                        periodTypeQFilter = periodDim.buildTypeQFilter();
                    }
                    // Fetches one bd_period row matching the model's period dimension only to
                    // learn its period type, which then narrows the real lookup below. With no
                    // such row, periodIdSet stays empty and periodText stays null.
                    DynamicObject periodTypeObj = QueryServiceHelper.queryOne("bd_period", "periodtype", periodTypeQFilter == null ? null : periodTypeQFilter.toArray());
                    if (periodTypeObj == null) {
                        break;
                    }
                    Long periodTypeId = periodTypeObj.getLong("periodtype");
                    //期间类型
                    QFilter accountPeriodTypeFilter = new QFilter("periodtype", "=", periodTypeId);
                    //会计期间
                    QFilter accountPeriodQFilter = getAccountPeriodQFilter(syncParamDynamicObject);
                    //非调整期
                    QFilter accountAdjustFilter = new QFilter("isadjustperiod", "=", "0");

                    // Combines the period type, the year/quarter/number from periodoffset and
                    // non-adjusting periods, and loads a single period. If nothing matches,
                    // periodIdSet stays empty and periodText stays null.
                    DynamicObject accountPeriodDy = BusinessDataServiceHelper.loadSingleFromCache("bd_period",
                            new QFilter[] {accountPeriodTypeFilter, accountPeriodQFilter, accountAdjustFilter});
                    if (accountPeriodDy != null) {
                        periodIdSet.add(accountPeriodDy.getLong("id"));
                        periodText = accountPeriodDy.getString("name");
                    }
                }
                break;
            case DATE:
                // The returned array always has two entries, and either of them may be null when
                // that side of the window is open.
                Date[] dates = getDateRange(syncParamDynamicObject);
                startDate = dates[0];
                endDate = dates[1];
                break;
            default:
                break;
        }

        // The task id is the id of the sync-parameter record itself.
        Long id = syncParamDynamicObject.getLong("id");
        DataExtractingDTO dataExtractingDTO = new DataExtractingDTO();
        dataExtractingDTO.setTaskId(id);
        dataExtractingDTO.setOrgIdSet(orgIdSet);
        dataExtractingDTO.setTimeType(timeType);
        dataExtractingDTO.setPeriodBaseData(periodBaseData);
        dataExtractingDTO.setPeriodIdSet(periodIdSet);
        dataExtractingDTO.setStartDate(startDate);
        dataExtractingDTO.setEndDate(endDate);
        // Overrides the MANUAL default, so every DTO built from a stored record counts as
        // automatically executed.
        dataExtractingDTO.setTaskExecType(TaskExecTypeEnum.AUTO.getCode());
        dataExtractingDTO.setOperation(operation);
        dataExtractingDTO.setOrgText(orgText);
        dataExtractingDTO.setPeriodText(periodText);

        // 指标模型
        if("2".equals(operation)) {
            dataExtractingDTO.setIndexModelPkId(indexModelId);
        }
        // 分析模型
        if("1".equals(operation)) {
            String orgDimNumber = null;
            String periodNumber = null;
            Long modelId = syncParamDynamicObject.getLong("model.id");
            DynamicObject model = BusinessDataServiceHelper.loadSingleFromCache(modelId, "psa_analysismodel");
            // Scans the model's dimensions for the ones flagged as organisation and period. When
            // several share a flag, the last one wins, and if none is found the numbers stay null.
            for (DynamicObject dim: model.getDynamicObjectCollection("dimension_entry")) {
                if (DimensionNecessityEnum.ORG.getCode().equals(dim.get("necessity_dim"))) {
                    orgDimNumber = dim.getDynamicObject("dimension").getString("number");
                } else if (DimensionNecessityEnum.PERIOD.getCode().equals(dim.get("necessity_dim"))) {
                    periodNumber = dim.getDynamicObject("dimension").getString("number");
                }
            }
            dataExtractingDTO.setOrgDimNumber(orgDimNumber);
            dataExtractingDTO.setPeriodDimNumber(periodNumber);
        }
        return dataExtractingDTO;
    }

    /**
     * Turns the record's daterange choice into a [start, end) pair for getPeriodQFilter, where
     * start is compared with ">=" and end with "<". A null start or end leaves that side
     * unbounded.
     */
    public static Date[] getDateRange(DynamicObject syncParamDynamicObject) {
        String dateRange = syncParamDynamicObject.getString("daterange");
        int dateCount = syncParamDynamicObject.getInt("datecount");
        Date rangeStartDate = syncParamDynamicObject.getDate("range_startdate");
        Date rangeEndDate = syncParamDynamicObject.getDate("range_enddate");
        Date specifyDate = syncParamDynamicObject.getDate("specifydate");

        Date startDate = null;
        Date endDate = null;
        DateRangeEnum dateRangeEnum = DateRangeEnum.getDateRangeEnum(dateRange);
        switch (dateRangeEnum) {
            case OTHER_DAYS:
                // A count of 0 means today only: the window runs from today to the next day, so
                // only rows dated today pass the "<" end check.
                if (dateCount == 0) {
                    startDate = DateUtil.getCurrentDate();
                    endDate = DateUtil.getNextDay(DateUtil.getCurrentDate(), 1);
                } else {
                    // With a positive count the end is today itself, so under the exclusive end
                    // check today's rows fall outside the window.
                    startDate = DateUtil.getLastDay(DateUtil.getCurrentDate(), dateCount);
                    endDate = DateUtil.getCurrentDate();
                }
                break;
            case FEW_DAYS_AGO:
                if (dateCount == 0) {
                    // The start stays null for this choice, so only an upper bound is produced.
                    endDate = DateUtil.getNextDay(DateUtil.getCurrentDate(), 1);
                } else {
                    // 前几天，不包含今天
                    endDate = DateUtil.getLastDay(DateUtil.getCurrentDate(), dateCount - 1);
                }
                break;
            case SOME_DAYS:
                startDate = rangeStartDate;
                // 包含结束日期
                endDate = DateUtil.getNextDay(rangeEndDate, 1);
                break;
            case EQUAL_DAY:
                startDate = specifyDate;
                endDate = DateUtil.getNextDay(specifyDate, 1);
                break;
            case LARGE_DAY:
                // Shifting the start by one day with an open end keeps only rows after the
                // specified day.
                startDate = DateUtil.getNextDay(specifyDate, 1);
                break;
            case LESS_DAY:
                // With an exclusive end and a null start, only rows before the specified day pass.
                endDate = specifyDate;
                break;
            default:
                break;
        }
        return new Date[] {startDate, endDate};
    }

    /**
     * Checks the psa_syncdataparam metadata for an analysisperiodtype property, so
     * getAnalysisPeriodQFilter only reads that field when the form actually defines it.
     */
    public static boolean existAnalysisPeriodType() {
        return MetadataServiceHelper.getDataEntityType("psa_syncdataparam").getProperties().stream()
                .anyMatch(iDataEntityProperty -> "analysisperiodtype".equals(iDataEntityProperty.getName()));
    }

    /**
     * Builds period numbers for the current month and the num months before it, each as "FY" plus
     * the four-digit year plus ".M" plus the two-digit month. minusMonths crosses year boundaries,
     * so in January with num 1 the previous year's December is included.
     */
    private static List<String> getLastMonthNumbers(int num) {
        List<String> result = new ArrayList<>(8);
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        DateTimeFormatter yearFormatter = DateTimeFormatter.ofPattern("yyyy");
        DateTimeFormatter monthFormatter = DateTimeFormatter.ofPattern("MM");

        LocalDate current = LocalDate.now();
        // The upper bound is inclusive, so num + 1 numbers are produced; num 0 gives only the
        // current month.
        for (int i = 0; i <= num; i++) {
            LocalDate date = current.minusMonths(i);
            result.add("FY" + date.format(yearFormatter) + ".M" + date.format(monthFormatter));
        }

        return result;
    }

    /**
     * Returns null when the form lacks the field or the record leaves it blank; otherwise it
     * builds a filter on year/quarter/month, or on number for the last-N-months choice.
     */
    public static QFilter getAnalysisPeriodQFilter(DynamicObject syncParamDynamicObject) {
        if (!existAnalysisPeriodType()) {
            return null;
        }

        String analysisPeriod = syncParamDynamicObject.getString("analysisperiodtype");
        if (StringUtils.isEmpty(analysisPeriod)) {
            return null;
        }

        int year = 0;
        int quarter = 0;
        int month = 0;
        QFilter analysisPeriodFilter = null;
        Date curDate = DateUtil.getCurrentDate();
        AnalysisPeriodEnum analysisPeriodEnum = AnalysisPeriodEnum.getAnalysisPeriodEnum(analysisPeriod);
        // Any part that a case does not set stays 0, and the filter at the end still compares it
        // with 0.
        switch (analysisPeriodEnum) {
            case CUR_MONTH:
                year = DateUtil.getYear(curDate);
                quarter = DateUtil.getQuarter(curDate);
                month = DateUtil.getMonth(curDate);
                break;
            case LAST_MONTH:
                Date lastMonthDate = DateUtil.getLastMonth(curDate, 1);
                year = DateUtil.getYear(lastMonthDate);
                quarter = DateUtil.getQuarter(lastMonthDate);
                month = DateUtil.getMonth(lastMonthDate);
                break;
            // The month stays 0, so the filter matches only analysis periods whose month field is
            // 0 in the current year and quarter.
            case CUR_QUARTER:
                year = DateUtil.getYear(curDate);
                quarter = DateUtil.getQuarter(curDate);
                break;
            case LAST_QUARTER:
                Date lastQuarterDate = DateUtil.getLastQuarter(curDate, 1);
                year = DateUtil.getYear(lastQuarterDate);
                quarter = DateUtil.getQuarter(lastQuarterDate);
                break;
            // Both quarter and month stay 0, so only rows with a zero quarter and month in that
            // year match.
            case CUR_YEAR:
                year = DateUtil.getYear(curDate);
                break;
            case LAST_YEAR:
                Date lastYearDate = DateUtil.getLastYear(curDate, 1);
                year = DateUtil.getYear(lastYearDate);
                break;
            // Returns early with a match on period number, for example monthcount 2 gives three
            // numbers, and skips the year/quarter/month filter below.
            case LAST_N_MONTH:
                int monthcount = syncParamDynamicObject.getInt("monthcount");
                analysisPeriodFilter = new QFilter("number", "in", getLastMonthNumbers(monthcount));
                return analysisPeriodFilter;
            default:
                break;
        }
        // Also reached by the default case, which leaves all three parts at 0.
        analysisPeriodFilter = new QFilter("year", "=", year).and("quarter", "=", quarter).and("month", "=", month);
        return analysisPeriodFilter;
    }

    /**
     * Returns null for a blank periodoffset. Otherwise the text is parsed as an int, and a
     * non-numeric value throws NumberFormatException. It is then passed to DateUtil.getLastMonth,
     * and the year, quarter and month of the resulting date are matched against the accounting
     * period.
     */
    public static QFilter getAccountPeriodQFilter(DynamicObject syncParamDynamicObject) {
        String offSet = syncParamDynamicObject.getString("periodoffset");
        if (StringUtils.isEmpty(offSet)) {
            return null;
        }

        int year = 0;
        int quarter = 0;
        int month = 0;
        QFilter accountPeriodFilter = null;
        Date curDate = DateUtil.getCurrentDate();
        Date lastMonthDate = DateUtil.getLastMonth(curDate, Integer.parseInt(offSet));
        year = DateUtil.getYear(lastMonthDate);
        quarter = DateUtil.getQuarter(lastMonthDate);
        month = DateUtil.getMonth(lastMonthDate);

        accountPeriodFilter =
                new QFilter("periodyear", "=", year).and("periodquarter", "=", quarter).and("periodnumber", "=", month);
        return accountPeriodFilter;
    }

    /**
     * Copies the organisation set into an array; the order follows the set's iteration order.
     */
    public Long[] getOrgIds() {
        return orgIdSet.toArray(new Long[0]);
    }

    /**
     * Only the PERIOD time type returns ids; DATE and every other type give an empty array,
     * because their range lives in startDate and endDate instead.
     */
    public Long[] getPeriodIds() {
        TimeTypeEnum timeTypeEnum = TimeTypeEnum.getTimeTypeEnum(timeType);
        switch (timeTypeEnum) {
            case PERIOD:
                return periodIdSet.toArray(new Long[0]);
            case DATE:
            default:
                return new Long[0];
        }
    }

    /**
     * The organisation field must match one of the ids in orgIdSet.
     */
    public QFilter getOrgQFilter(String orgField) {
        return new QFilter(orgField, "in", orgIdSet);
    }

    /**
     * Returns null when there is nothing to restrict: an unrecognised time type, or a DATE type
     * with both dates null.
     */
    public QFilter getPeriodQFilter(String periodField) {
        QFilter periodFilter = null;
        TimeTypeEnum timeTypeEnum = TimeTypeEnum.getTimeTypeEnum(timeType);
        switch (timeTypeEnum) {
            case PERIOD:
                periodFilter = new QFilter(periodField, "in", periodIdSet);
                break;
            case DATE:
                // The start is inclusive and the end exclusive, which is why getDateRange moves
                // end dates forward by a day to include them.
                if (startDate != null && endDate != null) {
                    periodFilter = new QFilter(periodField, ">=", startDate).and(new QFilter(periodField, "<", endDate));
                } else if (startDate != null) {
                    periodFilter = new QFilter(periodField, ">=", startDate);
                } else if (endDate != null) {
                    periodFilter = new QFilter(periodField, "<", endDate);
                }
                break;
            default:
                break;
        }

        return periodFilter;
    }

    public String getOrgText() {
        return orgText;
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(String periodText) {
        this.periodText = periodText;
    }

    public Object getIndexModelPkId() {
        return indexModelPkId;
    }

    public void setIndexModelPkId(Object indexModelPkId) {
        this.indexModelPkId = indexModelPkId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Set<Long> getOrgIdSet() {
        return orgIdSet;
    }

    public void setOrgIdSet(Set<Long> orgIdSet) {
        this.orgIdSet = orgIdSet;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getPeriodBaseData() {
        return periodBaseData;
    }

    public void setPeriodBaseData(String periodBaseData) {
        this.periodBaseData = periodBaseData;
    }

    public Set<Long> getPeriodIdSet() {
        return periodIdSet;
    }

    public void setPeriodIdSet(Set<Long> periodIdSet) {
        this.periodIdSet = periodIdSet;
    }

    public String getOrgDimNumber() {
        return orgDimNumber;
    }

    public void setOrgDimNumber(String orgDimNumber) {
        this.orgDimNumber = orgDimNumber;
    }

    public String getPeriodDimNumber() {
        return periodDimNumber;
    }

    public void setPeriodDimNumber(String periodDimNumber) {
        this.periodDimNumber = periodDimNumber;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getTaskExecType() {
        return taskExecType;
    }

    public void setTaskExecType(String taskExecType) {
        this.taskExecType = taskExecType;
    }

    /**
     * True only when the time type code equals PERIOD's code; a null time type gives false.
     */
    public boolean isRegisterTask() {
        return TimeTypeEnum.PERIOD.getCode().equals(getTimeType());
    }

    /**
     * Synchronized, so concurrent callers on one instance all receive the same number, which is
     * created once from DataCheckRuleExecParams and then reused.
     */
    public synchronized String getBatchNo() {
        if (batchNo == null) {
            batchNo = new DataCheckRuleExecParams().getBatchNo();
        }
        return batchNo;
    }

    public Long getNodeLogId() {
        return nodeLogId;
    }

    public void setNodeLogId(Long nodeLogId) {
        this.nodeLogId = nodeLogId;
    }

    /**
     * Unboxes the stored Long, so setCurrentOrgId must have been called with a non-null id first,
     * or a NullPointerException is thrown.
     */
    public long getCurrentOrgId() {
        return currentOrgId;
    }

    /**
     * Returns this so the organisation and period setters can be chained.
     */
    public DataExtractingDTO setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
        return this;
    }

    /**
     * Like getCurrentOrgId, this unboxes the stored Long and needs a non-null value set first.
     */
    public long getCurrentPeriodId() {
        return currentPeriodId;
    }

    public DataExtractingDTO setCurrentPeriodId(Long currentPeriodId) {
        this.currentPeriodId = currentPeriodId;
        return this;
    }
}
