/*
 * Wraps one loaded "psa_indexmodel" record, which subclasses read through the protected
 * indexModelDy field. One constructor takes a record that is already loaded and rejects null. The
 * other takes an id and loads the record through queryAssertExist. Either way, every instance
 * holds a non-null record.
 */
package kd.fi.psa.common.diagnosis.data.indexmodel;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BaseAnalysisModel implements Serializable {

    private static final long serialVersionUID = -6479096535213022784L;
    protected DynamicObject indexModelDy;

    public BaseAnalysisModel(DynamicObject indexModelDyn) {
        if (indexModelDyn == null) {
            throw new KDBizException("indexmodel must not be null");
        }
        this.indexModelDy = indexModelDyn;
    }

    public BaseAnalysisModel(Long modelId) {
        this.indexModelDy = queryAssertExist(modelId);
    }

    /**
     * Both null and 0 count as a missing id and throw before any lookup. A null result from the
     * cache load also throws, so callers never receive null.
     */
    public static DynamicObject queryAssertExist(Long modelId){
        if(modelId == null || modelId.equals(0L)){
            throw new KDBizException("analysis model id must not be null");
        }
        DynamicObject analysisModel = BusinessDataServiceHelper.loadSingleFromCache(modelId, "psa_indexmodel");
        if(analysisModel == null){
            throw new KDBizException("analysis model id not exist");
        }
        return analysisModel;
    }
}
