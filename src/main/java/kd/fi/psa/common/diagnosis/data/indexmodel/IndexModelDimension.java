/*
 * Turns the model's dimensionentry rows into an ordered map of IMDimension keyed by dimension
 * number, and picks out the org and period dimensions. Both constructors call the base constructor
 * before init, so indexModelDy is already set when the rows are read. After construction the map
 * and the two dimensions are only exposed through getters.
 */
package kd.fi.psa.common.diagnosis.data.indexmodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.diagnosis.model.Dimension;

public class IndexModelDimension extends BaseAnalysisModel {

    private static final long serialVersionUID = -3298481876398398115L;
    private LinkedHashMap<String, IMDimension> dimensionMap;
    private Dimension orgDim;
    private Dimension periodDim;

    public IndexModelDimension(DynamicObject analysisModel) {
        super(analysisModel);
        init();
    }

    public IndexModelDimension(Long modelId) {
        super(modelId);
        init();
    }

    private void init() {
        initModelDimension();
    }

    /**
     * Each row's fieldnumber and fieldname are copied onto its Dimension before the entry is
     * stored. The LinkedHashMap keeps row order, so getDimensionNumberList returns numbers in
     * entry order. A repeated number replaces the earlier value but keeps its first position.
     */
    private void initModelDimension() {
        this.dimensionMap = new LinkedHashMap<>(16);
        DynamicObjectCollection dimensionEntry = this.indexModelDy.getDynamicObjectCollection("dimensionentry");
        for (DynamicObject entry : dimensionEntry) {
            IMDimension imDimension = new IMDimension(entry);
            DimensionNecessityEnum necessity = imDimension.getNecessity();
            Dimension dimension = imDimension.getDimension();
            dimension.setFieldNumbers(entry.getString("fieldnumber"));
            dimension.setFieldNames(entry.getString("fieldname"));
            this.dimensionMap.put(dimension.getNumber(), imDimension);
            // If several rows are marked ORG or PERIOD, the last such row wins.
            if(DimensionNecessityEnum.ORG == necessity){
                this.orgDim = dimension;
                continue;
            }else if(DimensionNecessityEnum.PERIOD == necessity){
                this.periodDim = dimension;
            }
        }
        // A model with no ORG row or no PERIOD row is rejected, so both getters return non-null
        // after construction.
        if(this.orgDim == null){
            throw new KDBizException("org dimension must not be null");
        }
        if(this.periodDim == null){
            throw new KDBizException("period dimension must not be null");
        }
    }

    public LinkedHashMap<String, IMDimension> getDimensionMap() {
        return dimensionMap;
    }

    /**
     * Builds a new list on each call, so changing the list leaves the map untouched.
     */
    public List<String> getDimensionNumberList(){
        return new ArrayList<>(dimensionMap.keySet());
    }

    public Dimension getOrgDim() {
        return orgDim;
    }

    public Dimension getPeriodDim() {
        return periodDim;
    }
}
