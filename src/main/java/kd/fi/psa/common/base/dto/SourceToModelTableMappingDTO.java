/*
 * Links an analysis model, one of its data tables, a source system code and a data row's primary
 * key, with that row's create time kept alongside. buildOf produces the four-key form, while
 * createTime is filled only through its setter.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 方案模型-源系统-模型表-数据主键映射关系
 *
 */
public class SourceToModelTableMappingDTO implements Serializable{

    public static final long serialVersionUID = 1L;

    /**
     * 上下文分析模型id
     */
    private Long anaModelId;

    /**
     * 分析模型数据表id
     */
    private Long modelTableId;

    /**
     * 源系统编码
     */
    private String sourceNumber;

    /**
     * 数据行主键
     */
    private Long entityPrimaryKey;

    /**
     * 实体数据主键id对应的创建时间
     */
    private Date createTime;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public SourceToModelTableMappingDTO() {
    }

    /**
     * Private, so the four-argument form is reachable only through buildOf.
     */
    private SourceToModelTableMappingDTO(Long anaModelId, Long modelTableId, String sourceNumber, Long entityPrimaryKey) {
        this.anaModelId = anaModelId;
        this.modelTableId = modelTableId;
        this.sourceNumber = sourceNumber;
        this.entityPrimaryKey = entityPrimaryKey;
    }

    /**
     * createTime is not an argument here and stays null until setCreateTime is called.
     */
    public static SourceToModelTableMappingDTO buildOf(Long anaModelId,
                                                       Long modelTableId,
                                                       String sourceNumber,
                                                       Long entityPrimaryKey){
        return new SourceToModelTableMappingDTO(anaModelId,modelTableId,sourceNumber,entityPrimaryKey);
    }

    public Long getAnaModelId() {
        return anaModelId;
    }

    public void setAnaModelId(Long anaModelId) {
        this.anaModelId = anaModelId;
    }

    public Long getModelTableId() {
        return modelTableId;
    }

    public void setModelTableId(Long modelTableId) {
        this.modelTableId = modelTableId;
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    public void setSourceNumber(String sourceNumber) {
        this.sourceNumber = sourceNumber;
    }

    public Long getEntityPrimaryKey() {
        return entityPrimaryKey;
    }

    public void setEntityPrimaryKey(Long entityPrimaryKey) {
        this.entityPrimaryKey = entityPrimaryKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
