/*
 * Builds the measure view of an analysis model from its measure_entry rows, after the superclass
 * has loaded or received the model object. Each row becomes a Measure in two insertion-ordered
 * maps, one of them without the measures hidden by default. The getters then filter on measure
 * type to list only the ordinary measures.
 */
package kd.fi.psa.common.base.model.anamodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class AnalysisModelMeasure extends BaseAnalysisModel {

    private static final long serialVersionUID = -5966081635233265802L;

    private LinkedHashMap<String, Measure> measureMap;

    // 排除默认隐藏的指标
    private LinkedHashMap<String, Measure> measureMapNoHide;

    public AnalysisModelMeasure(Long modelId) {
        super(modelId);
        init();
    }

    public AnalysisModelMeasure(DynamicObject analysisModel) {
        super(analysisModel);
        init();
    }

    private void init() {
        initModelMeasure();
    }

    private void initModelMeasure() {
        measureMap = new LinkedHashMap<>(16);
        measureMapNoHide = new LinkedHashMap<>(16);
        // Building a Measure for a calculation measure also loads the ordinary measure it refers
        // to, so this loop can read more measure records.
        DynamicObjectCollection measureEntry = analysisModelDy.getDynamicObjectCollection("measure_entry");
        for (DynamicObject entry : measureEntry) {
            Measure measure = new Measure(entry.getDynamicObject("measure"));
            // Keyed by measure number; a repeated number overwrites the earlier entry and keeps
            // its first position.
            measureMap.put(measure.getNumber(), measure);
            // Rows hidden by default are still kept in measureMap.
            if (!entry.getBoolean("measure_default_hide")) {
                measureMapNoHide.put(measure.getNumber(), measure);
            }
        }
    }

    /**
     * Returns the live internal map, so callers share its state.
     */
    public LinkedHashMap<String, Measure> getMeasureMap() {
        return measureMap;
    }

    public LinkedHashMap<String, Measure> getMeasureNoHideMap() {
        return measureMapNoHide;
    }

    /**
     * Returns a fresh list of every number, calculation measures included.
     */
    public List<String> getMeasureNumberList() {
        return new ArrayList<>(measureMap.keySet());
    }

    /**
     * Keeps only measures of type ORDINARY, in model order; for example, entries A (ordinary), B
     * (calculation) and C (ordinary) give [A, C].
     */
    public List<String> getOrdMeasureNumberList() {
        return measureMap.values().stream().filter(Measure::isOrdMeasure).map(Measure::getNumber).collect(Collectors.toList());
    }

    public List<Measure> getOrdMeasureList() {
        return measureMap.values().stream().filter(Measure::isOrdMeasure).collect(Collectors.toList());
    }
}
