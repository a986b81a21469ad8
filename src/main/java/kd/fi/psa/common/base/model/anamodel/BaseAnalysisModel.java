/*
 * Holds the analysis model record that the dimension and measure views read from. It takes the
 * record either directly or by id; with an id it loads the record from cache, and it rejects a
 * missing record at once, so subclasses can read analysisModelDy without a null check.
 */
package kd.fi.psa.common.base.model.anamodel;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BaseAnalysisModel implements Serializable {

    private static final long serialVersionUID = 639040964224896988L;

    /**
     * Set once in either constructor, and read by subclasses during their own init.
     */
    protected DynamicObject analysisModelDy;

    public BaseAnalysisModel(DynamicObject analysisModel) {
        if (analysisModel == null) {
            throw new KDBizException("analysis model must not be null");
        }
        this.analysisModelDy = analysisModel;
    }

    public BaseAnalysisModel(Long modelId) {
        this.analysisModelDy = queryAssertExist(modelId);
    }

    public static DynamicObject queryAssertExist(Long modelId) {
        // Both null and 0L are rejected as missing ids before any load is tried.
        if (modelId == null || modelId == 0L) {
            throw new KDBizException("analysis model id must not be null");
        }
        // The load goes through the cache on the psa_analysismodel entity; a null result means no
        // model has that id.
        DynamicObject analysisModel = BusinessDataServiceHelper.loadSingleFromCache(modelId, "psa_analysismodel");
        if (analysisModel == null) {
            throw new KDBizException("analysis model id not exist");
        }
        return analysisModel;
    }
}
