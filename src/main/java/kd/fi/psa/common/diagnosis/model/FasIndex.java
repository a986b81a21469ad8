/*
 * Loads one fas index record by id and copies its header values. It adds the analysis model, and
 * for measure aggregation the measure object, only when the index is of the base category. Code
 * values stay raw strings, except valueCategory, which is mapped to FasIndexValueCategory.
 */
package kd.fi.psa.common.diagnosis.model;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.diagnosis.enums.FasIndexValueCategory;
import kd.fi.psa.common.diagnosis.helper.EntityHelper;

/**
 * 反查指标
 */
public class FasIndex implements Serializable {

    private static final long serialVersionUID = -7067873999633240363L;

    // 指标类型 基础指标
    public static final String CATEGORY_BASE = "0";

    // 聚合对象 度量
    public static final String AGGREGATEOBJECT_MEASURE = "A";

    // 聚合对象 计算公式
    public static final String AGGREGATEOBJECT_FORMULA = "B";

    private DynamicObject fasIndexDy;
    private Long id;
    private String number;
    private String name;

    /**
     * 类型
     */
    private String category;
    /**
     * 分类
     */
    private String unitCategory;

    /**
     * 分析模型 ID
     */
    private Long modelId;

    /**
     * 聚合对象（A:度量，B:计算公式）
     */
    private String aggregateObject;

    /**
     * 取值类型
     */
    private FasIndexValueCategory valueCategory;

    /**
     * 度量实体
     */
    private DynamicObject aggMeasureDy;

    public FasIndex(Long fasIndexId) {
        this.fasIndexDy = EntityHelper.queryAssertExist(fasIndexId, "psa_fasindex", "fas index");
        init(this.fasIndexDy);
    }

    private void init(DynamicObject fasIndexDy) {
        this.id = fasIndexDy.getLong("id");
        this.number = fasIndexDy.getString("number");
        this.name = fasIndexDy.getString("name");
        // category and aggregateObject are compared against the constants with equals, so a null
        // value just skips those branches instead of throwing.
        this.category = fasIndexDy.getString("category");
        this.unitCategory = fasIndexDy.getString("unitcategory");
        this.aggregateObject = fasIndexDy.getString("aggregateobject");
        this.valueCategory = FasIndexValueCategory.getByCode(fasIndexDy.getString("valuecategory"));

        // Only base-category indexes ("0") read the model, which must then be set because it is
        // dereferenced directly. For any other category, modelId and aggMeasureDy stay null.
        if (CATEGORY_BASE.equals(this.category)) {
            this.modelId = fasIndexDy.getDynamicObject("model").getLong("id");

            // 聚合对象是度量时
            if (AGGREGATEOBJECT_MEASURE.equals(this.aggregateObject)) {
                // For aggregate object "B" (formula) or any other value, aggMeasureDy is left null
                // even for base indexes.
                this.aggMeasureDy = fasIndexDy.getDynamicObject("aggmeasure");
            }


        }
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getUnitCategory() {
        return unitCategory;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getAggregateObject() {
        return aggregateObject;
    }

    public FasIndexValueCategory getValueCategory() {
        return valueCategory;
    }

    public DynamicObject getAggMeasureDy() {
        return aggMeasureDy;
    }
}
