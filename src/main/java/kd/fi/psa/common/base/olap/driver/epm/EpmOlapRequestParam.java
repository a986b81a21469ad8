/*
 * Adds the EPM-only fields: the business model (eb_businessmodel) and the dataset (eb_dataset), whose
 * id also selects the OLAP cube for connection lookup. ParamBuilder fills them from the "model" and
 * "dataset" keys.
 */
package kd.fi.psa.common.base.olap.driver.epm;

import kd.fi.psa.common.base.olap.driver.OlapRequestParam;

public class EpmOlapRequestParam extends OlapRequestParam {
    /**
     * 业务模型id
     */
    Long modelId;

    /**
     * 数据集id
     */
    Long datasetId;

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public Long getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(Long datasetId) {
        this.datasetId = datasetId;
    }
}
