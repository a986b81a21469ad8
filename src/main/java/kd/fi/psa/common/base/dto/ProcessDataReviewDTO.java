/*
 * Holds the parameters for reviewing an analysis model's processed data: a type fixed at
 * construction, plus ids of the model, the summary row, the detail row and the sub execution log,
 * a timestamp, two names and two display flags. It derives nothing; every member is a plain
 * accessor.
 */
package kd.fi.psa.common.base.dto;

public class ProcessDataReviewDTO {

    private String type;

    private Long   analysisModelId;

    //汇总表中的id
    private Long   summaryId;

    //明细表ID
    private Long   detailId;

    //时间戳
    private Long   timeStamp;

    //子日志id
    private Long   subExecLogId;

    //分析名称
    private String analysisName;

    private String analysisModelName;

    /**
     * The two flags are Boolean wrappers and stay null until set, so callers that unbox them need
     * a null check. Their accessors are getNeedColor and setNeedColor.
     */
    private Boolean isNeedColor;

    private Boolean showNumber;

    /**
     * There is no no-argument constructor, so a type is always given at creation. setType can
     * still replace it later.
     */
    public ProcessDataReviewDTO(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getAnalysisModelId() {
        return analysisModelId;
    }

    public void setAnalysisModelId(Long analysisModelId) {
        this.analysisModelId = analysisModelId;
    }

    public Long getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(Long summaryId) {
        this.summaryId = summaryId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getSubExecLogId() {
        return subExecLogId;
    }

    public void setSubExecLogId(Long subExecLogId) {
        this.subExecLogId = subExecLogId;
    }

    public String getAnalysisName() {
        return analysisName;
    }

    public void setAnalysisName(String analysisName) {
        this.analysisName = analysisName;
    }

    public String getAnalysisModelName() {
        return analysisModelName;
    }

    public void setAnalysisModelName(String analysisModelName) {
        this.analysisModelName = analysisModelName;
    }

    public Boolean getNeedColor() {
        return isNeedColor;
    }

    public void setNeedColor(Boolean needColor) {
        isNeedColor = needColor;
    }

    public Boolean getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(Boolean showNumber) {
        this.showNumber = showNumber;
    }
}
