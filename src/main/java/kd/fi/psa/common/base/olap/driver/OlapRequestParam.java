/*
 * Mutable parameter holder shared by every OLAP request; source-specific subclasses add their own
 * fields. A factory creates a blank instance, a caller-supplied function fills it, and the request
 * implementation reads it and checks the fields it needs. Fields are package-private, so
 * subclasses in other packages must use the accessors.
 */
package kd.fi.psa.common.base.olap.driver;

import java.util.Map;

public class OlapRequestParam {
    /**
     * 对应epm 模型id，对应bcm 立方id
     */
     Long moduleId;

     /**
      * 维度的 FormId，KD 系统中维度的实体名称
      */
     String dimensionEntityName;

    /**
     * 维度id
     */
     Long dimId;

    /**
     * 维度number
     */
    String dimNumber;
    /**
     * 自定义参数
     */
    Map<String,Object> customParam;

    /**
     * Factories use this constructor, so every field starts as null until a caller sets it.
     */
    public OlapRequestParam() {
    }

    /**
     * Leaves dimNumber and customParam null. BCM member loading and dimension lookup also need
     * dimNumber, so it must be set separately.
     */
    public OlapRequestParam(Long moduleId, String dimensionEntityName, Long dimId) {
        this.moduleId = moduleId;
        this.dimensionEntityName = dimensionEntityName;
        this.dimId = dimId;
    }


    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getDimensionEntityName() {
        return dimensionEntityName;
    }

    public void setDimensionEntityName(String dimensionEntityName) {
        this.dimensionEntityName = dimensionEntityName;
    }

    public Long getDimId() {
        return dimId;
    }

    public void setDimId(Long dimId) {
        this.dimId = dimId;
    }

    public String getDimNumber() {
        return dimNumber;
    }

    public void setDimNumber(String dimNumber) {
        this.dimNumber = dimNumber;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }
}
