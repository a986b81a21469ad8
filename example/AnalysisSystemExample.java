/*
 * Builds a demo analysis system with three dimensions, two measures and a model using them, saves
 * each record, builds the library's dimension and measure views from the model's id, and prints
 * them. newRecord creates every record with its number and name. dimension and measure then link
 * the record to the system and set its type fields, and addDimension appends one model dimension
 * row. The order matters: the system is saved before its children, amount before ytd points at it,
 * and every dimension and measure before the model's entry rows copy their keys.
 */
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.model.anamodel.AnalysisModelDimension;
import kd.fi.psa.common.base.model.anamodel.AnalysisModelMeasure;
import kd.fi.psa.common.base.model.anamodel.Measure;
import kd.fi.psa.common.base.model.anasystem.Dimension;

/**
 * Saves a small analysis system (dimensions, measures and a model using them) into the in-memory
 * platform stand-in through the platform API, then prints the library's dimension and measure views.
 */
public class AnalysisSystemExample {

    public static void main(String[] args) {
        DynamicObject system = newRecord("psa_anasystemsetting", "DEMO", "演示分析系统");
        save(system);

        DynamicObject org = dimension(system, "org", "组织", "1", "bos_org");
        DynamicObject period = dimension(system, "period", "期间", "4", "bd_period");
        DynamicObject channel = dimension(system, "channel", "渠道", "3", null);
        save(org, period, channel);

        DynamicObject amount = measure(system, "amount", "金额", "1", 2);
        save(amount);
        DynamicObject ytd = measure(system, "amount_ytd", "本年累计金额", "2", 0);
        // amount was saved just above, so its key can be copied here; the periodyear text is
        // stored as given.
        ytd.set("measure", amount.getPkValue());
        ytd.set("dimensionattrnb", "periodyear");
        save(ytd);

        DynamicObject model = newRecord("psa_analysismodel", "PL", "损益分析模型");
        model.set("analysis_system", system);
        model.set("tablenumber", "pl_demo");
        DynamicObjectCollection dims = model.getDynamicObjectCollection("dimension_entry");
        addDimension(dims, org, "0", false);
        addDimension(dims, period, "1", false);
        // channel is the only dimension added with dim_default_hide true, and its dimensionsource
        // was passed as null.
        addDimension(dims, channel, "9", true);
        DynamicObjectCollection measures = model.getDynamicObjectCollection("measure_entry");
        // Each measure row keeps only the measure's key; no other field of the row is set.
        measures.addNew().set("measure", amount.getPkValue());
        measures.addNew().set("measure", ytd.getPkValue());
        save(model);

        // The cast holds only if the model's key is a Long; both views are built from this id
        // rather than from the model record.
        Long modelId = (Long) model.getPkValue();
        AnalysisModelDimension dimensionView = new AnalysisModelDimension(modelId);
        System.out.println("Dimensions of model " + model.getString("number") + ": " + dimensionView.getDimensionNumberList());
        for (Dimension d : dimensionView.getDimensionMap().values()) {
            System.out.println("  " + d.getNumber() + " " + d.getName() + " type=" + d.getDimensionType()
                    + " necessity=" + d.getNecessity() + " source=" + d.getSrcEntityNum() + " keys=" + d.getDataType());
        }
        System.out.println("Shown by default: " + dimensionView.getDimensionNoHideMap().keySet());
        System.out.println("Org dimension: " + dimensionView.getOrgDim().getNumber()
                + ", period dimension: " + dimensionView.getPeriodDim().getNumber());

        AnalysisModelMeasure measureView = new AnalysisModelMeasure(modelId);
        System.out.println("Measures: " + measureView.getMeasureNumberList() + ", ordinary: " + measureView.getOrdMeasureNumberList());
        for (Measure m : measureView.getMeasureMap().values()) {
            System.out.println("  " + m.getNumber() + " " + m.getName() + " type=" + m.getMeasureType()
                    + " precision=" + m.getPrecision() + " periodAgg=" + m.getPeriodAggAttr());
        }
    }

    /**
     * Every record here goes through this helper, so each gets its number and name before any
     * other field is set.
     */
    private static DynamicObject newRecord(String entity, String number, String name) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entity);
        record.set("number", number);
        record.set("name", name);
        return record;
    }

    private static DynamicObject dimension(DynamicObject system, String number, String name, String type, String source) {
        DynamicObject d = newRecord("psa_dimension", number, name);
        d.set("system", system);
        d.set("dimensiontype", type);
        d.set("dimensionsource", source);
        return d;
    }

    private static DynamicObject measure(DynamicObject system, String number, String name, String type, int precision) {
        DynamicObject m = newRecord("psa_measure", number, name);
        m.set("system", system);
        m.set("measuretype", type);
        m.set("precision", precision);
        return m;
    }

    /**
     * Each call appends a new row holding the dimension's key, so the dimension must already be
     * saved.
     */
    private static void addDimension(DynamicObjectCollection rows, DynamicObject dimension, String necessity, boolean hidden) {
        DynamicObject row = rows.addNew();
        row.set("dimension", dimension.getPkValue());
        row.set("necessity_dim", necessity);
        row.set("dim_default_hide", hidden);
    }

    /**
     * Passes all the given records to the platform in a single save call.
     */
    private static void save(DynamicObject... records) {
        SaveServiceHelper.save(records);
    }
}
