/*
 * Result of a dimension-mapping lookup for one model: whether a target mapping was found, a
 * message, the source values (with defaults for dimensions the caller left out), the target values
 * when found, and the scheme's source and target dimensions.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FAFMappingDimensionQResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long modelId;

    private boolean success;

    private String message;

    /**
     * Source dimension number to value.
     */
    private Map<String, Object> sourceDimensionDataMap;

    /**
     * Target dimension number to value; null when no mapping was found.
     */
    private Map<String, Object> targetDimensionDataMap;

    private List<FAFMappingDimensionDTO> sourceDimensionDTOs;

    private List<FAFMappingDimensionDTO> targetDimensionDTOs;

    public FAFMappingDimensionQResultDTO(Long modelId, boolean success, String message) {
        this.modelId = modelId;
        this.success = success;
        this.message = message;
    }

    public Long getModelId() {
        return modelId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getSourceDimensionDataMap() {
        return sourceDimensionDataMap;
    }

    public void setSourceDimensionDataMap(Map<String, Object> sourceDimensionDataMap) {
        this.sourceDimensionDataMap = sourceDimensionDataMap;
    }

    public Map<String, Object> getTargetDimensionDataMap() {
        return targetDimensionDataMap;
    }

    public void setTargetDimensionDataMap(Map<String, Object> targetDimensionDataMap) {
        this.targetDimensionDataMap = targetDimensionDataMap;
    }

    public List<FAFMappingDimensionDTO> getSourceDimensionDTOs() {
        return sourceDimensionDTOs;
    }

    public void setSourceDimensionDTOs(List<FAFMappingDimensionDTO> sourceDimensionDTOs) {
        this.sourceDimensionDTOs = sourceDimensionDTOs;
    }

    public List<FAFMappingDimensionDTO> getTargetDimensionDTOs() {
        return targetDimensionDTOs;
    }

    public void setTargetDimensionDTOs(List<FAFMappingDimensionDTO> targetDimensionDTOs) {
        this.targetDimensionDTOs = targetDimensionDTOs;
    }
}
