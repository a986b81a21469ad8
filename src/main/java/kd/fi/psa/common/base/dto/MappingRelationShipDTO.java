/*
 * One dimension mapping of a sync scheme, read from a psa_mappingrelationship: the analysis-model
 * dimension it fills and, for each source member, the id of the target member it maps to. The ids
 * are kept as fastjson parsed them from the relationship's target text, so a value may be an
 * Integer or a Long.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class MappingRelationShipDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    //分析模型维度编码（目标维度）
    private String targetDimensionNumber;

    //源维度成员 --> 目标维度成员id
    private Map<String, Object> dimMembersIdMapping = new LinkedHashMap<>();

    public String getTargetDimensionNumber() {
        return targetDimensionNumber;
    }

    public void setTargetDimensionNumber(String targetDimensionNumber) {
        this.targetDimensionNumber = targetDimensionNumber;
    }

    public Map<String, Object> getDimMembersIdMapping() {
        return dimMembersIdMapping;
    }

    public void setDimMembersIdMapping(Map<String, Object> dimMembersIdMapping) {
        this.dimMembersIdMapping = dimMembersIdMapping;
    }
}
