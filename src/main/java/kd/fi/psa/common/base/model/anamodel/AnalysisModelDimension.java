/*
 * Builds the dimension view of an analysis model from its dimension_entry rows. init runs after
 * the superclass has set analysisModelDy, and it fills every map and the org, period and account
 * shortcuts in one pass. It then queries the hash dimension list from the same model object.
 * Callers only read the results through the getters afterwards.
 */
package kd.fi.psa.common.base.model.anamodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.util.Assert;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.base.model.anasystem.Dimension;
import kd.fi.psa.common.base.util.AnalysisModelHashUtil;

public class AnalysisModelDimension extends BaseAnalysisModel {

    private static final long serialVersionUID = 4725403714596556533L;

    private LinkedHashMap<String, Dimension> dimensionMap;

    // 排除默认隐藏的维度
    private LinkedHashMap<String, Dimension> dimensionNoHideMap;

    private Dimension orgDim;

    private Dimension periodDim;

    private Dimension accountDim;

    private List<String> hashDimensionNumberList;

    public AnalysisModelDimension(DynamicObject analysisModel) {
        super(analysisModel);
        init();
    }

    public AnalysisModelDimension(Long modelId) {
        super(modelId);
        init();
    }

    private void init() {
        initModelDimension();
    }

    private void initModelDimension() {
        dimensionMap = new LinkedHashMap<>(16);
        dimensionNoHideMap = new LinkedHashMap<>(16);
        // Rows are read in entry order, so both maps keep the model's dimension order.
        DynamicObjectCollection dimensionEntry = analysisModelDy.getDynamicObjectCollection("dimension_entry");
        for (DynamicObject entry : dimensionEntry) {
            DimensionNecessityEnum necessity = DimensionNecessityEnum.getEnum(entry.getString("necessity_dim"));
            Dimension dimension = new Dimension(entry.getDynamicObject("dimension"), necessity);
            dimension.setFieldNumbers(entry.getString("field_number_tag"));
            dimension.setFieldNames(entry.getString("field_name"));
            // The key is the dimension number, so a repeated number replaces the earlier Dimension
            // but keeps its first position in the map.
            dimensionMap.put(dimension.getNumber(), dimension);
            // If several rows share the same necessity, the last row wins; the account dimension
            // is optional and stays null when no row is marked ACCOUNT.
            if (DimensionNecessityEnum.ORG == necessity) {
                orgDim = dimension;
            } else if (DimensionNecessityEnum.PERIOD == necessity) {
                periodDim = dimension;
            } else if (DimensionNecessityEnum.ACCOUNT == necessity) {
                accountDim = dimension;
            }
            // A row flagged as hidden by default still appears in dimensionMap; it is only left
            // out of dimensionNoHideMap.
            if (!entry.getBoolean("dim_default_hide")) {
                dimensionNoHideMap.put(dimension.getNumber(), dimension);
            }
        }
        // A model with no org or no period dimension fails here, while it is being built, so
        // getOrgDim and getPeriodDim never return null on a constructed object.
        Assert.notNull(orgDim, "org dimension must not be null");
        Assert.notNull(periodDim, "period dimension must not be null");
        // Runs after the loop, once the dimensions are known, and reads from the same model object
        // that was passed or loaded.
        hashDimensionNumberList = AnalysisModelHashUtil.queryModelHashDimension(this.analysisModelDy);
    }

    /**
     * Returns the live map and not a copy, so any change a caller makes alters this model's view.
     */
    public LinkedHashMap<String, Dimension> getDimensionMap() {
        return dimensionMap;
    }

    public LinkedHashMap<String, Dimension> getDimensionNoHideMap() {
        return dimensionNoHideMap;
    }

    /**
     * A new list is made on each call, so changing it does not affect dimensionMap.
     */
    public List<String> getDimensionNumberList() {
        return new ArrayList<>(dimensionMap.keySet());
    }

    public Dimension getOrgDim() {
        return orgDim;
    }

    public Dimension getPeriodDim() {
        return periodDim;
    }

    public Dimension getAccountDim() {
        return accountDim;
    }

    public List<String> getHashDimensionNumberList() {
        return hashDimensionNumberList;
    }
}
