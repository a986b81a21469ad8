package kd.fi.psa.common;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/** Records of the tests, saved through the platform API; every call makes a new analysis system or record. */
public final class TestData {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private TestData() {
    }

    public static DynamicObject save(DynamicObject record) {
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    /** A new record of the entity with the given field/value pairs, saved. */
    public static DynamicObject save(String entity, Object... fieldValues) {
        DynamicObject o = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < fieldValues.length; i += 2) {
            o.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return save(o);
    }

    /** The "id" column of query rows, in order. */
    public static List<Object> ids(DynamicObjectCollection rows) {
        return rows.stream().map(r -> r.get("id")).collect(Collectors.toList());
    }

    public static DynamicObject record(String entity, String number, String name) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entity);
        record.set("number", number);
        record.set("name", name);
        return record;
    }

    public static DynamicObject system() {
        return save(record("psa_anasystemsetting", "SYS" + SEQ.incrementAndGet(), "analysis system"));
    }

    /** A psa_dimension of the system; source is an entity number or null, systemSource a code or null. */
    public static DynamicObject dimension(DynamicObject system, String number, String type, String source, String systemSource) {
        DynamicObject d = record("psa_dimension", number, number + " name");
        d.set("system", system);
        d.set("dimensiontype", type);
        d.set("dimensionsource", source);
        if (systemSource != null) {
            d.set("systemsource", systemSource);
        }
        return save(d);
    }

    public static DynamicObject measure(DynamicObject system, String number, String type, int precision, DynamicObject ordinary) {
        DynamicObject m = record("psa_measure", number, number + " name");
        m.set("system", system);
        m.set("measuretype", type);
        m.set("precision", precision);
        m.set("measure", ordinary);
        return save(m);
    }

    /** A model with dimension rows {dimension, necessity code, hidden} and the measures. */
    public static DynamicObject model(DynamicObject system, Object[][] dimensions, DynamicObject... measures) {
        DynamicObject model = record("psa_analysismodel", "M" + SEQ.incrementAndGet(), "model");
        model.set("analysis_system", system);
        model.set("tablenumber", "tb" + SEQ.get());
        for (Object[] d : dimensions) {
            DynamicObject row = model.getDynamicObjectCollection("dimension_entry").addNew();
            row.set("dimension", ((DynamicObject) d[0]).getPkValue());
            row.set("necessity_dim", d[1]);
            row.set("dim_default_hide", d.length > 2 && (Boolean) d[2]);
            row.set("field_number_tag", "f_" + ((DynamicObject) d[0]).getString("number"));
        }
        for (DynamicObject m : measures) {
            model.getDynamicObjectCollection("measure_entry").addNew().set("measure", m.getPkValue());
        }
        return save(model);
    }

    /** A dimension mapping row of a BCM ("psa_cmdimmapping") or EPM ("psa_epmdimmapping") source. */
    public static DynamicObject dimMapping(String entity, DynamicObject dimension, long olapModel, long olapDimension) {
        String p = entity.startsWith("psa_cm") ? "cm" : "epm";
        DynamicObject m = BusinessDataServiceHelper.newDynamicObject(entity);
        m.set("dimension", dimension);
        m.set(p + "model", olapModel);
        m.set(p + "dimension", olapDimension);
        m.set(p + "dimnumber", "D" + olapDimension);
        return save(m);
    }

    /** A psa_mappingrelationship whose rows map a source text to a target text, given as pairs. */
    public static DynamicObject relationship(String number, String... sourceAndTarget) {
        DynamicObject rel = record("psa_mappingrelationship", number, number);
        for (int i = 0; i < sourceAndTarget.length; i += 2) {
            DynamicObject row = rel.getDynamicObjectCollection("entryentity").addNew();
            row.set("sourcedimtext", sourceAndTarget[i]);
            row.set("targetdimtext", sourceAndTarget[i + 1]);
        }
        return save(rel);
    }

    /** org (database), period (period type filter), assist (assistant data), other. */
    public static DynamicObject[] indexDimensions(String prefix) {
        DynamicObject periodType = save("bd_period_type");
        DynamicObject group = save("bos_assistantdatagroup");
        return new DynamicObject[]{
            save("psa_dimension", "number", prefix + "ORG", "dimensiontype", "1", "dimensionsource", "bos_org"),
            save("psa_dimension", "number", prefix + "PER", "dimensiontype", "4", "dimensionsource", "bd_period",
                    "typefield", "periodtype", "grouptype", "bd_period_type", "group", periodType),
            save("psa_dimension", "number", prefix + "AST", "dimensiontype", "2", "assistantsource", group),
            save("psa_dimension", "number", prefix + "OTH", "dimensiontype", "3"),
        };
    }

    /** The records the operation-log service took, in order. */
    public static List<AppLogInfo> logs() {
        return ((ServiceFactory.LogService) ServiceFactory.getService(ILogService.class)).getLogs();
    }

    public static AppLogInfo lastLog() {
        return logs().get(logs().size() - 1);
    }

    public static String psa() {
        return AppMetadataCache.getAppInfo("psa").getId();
    }

    /** Saves (null: removes) a custom parameter of the psa app. */
    public static void custom(String key, String value) {
        SystemParamServiceHelper.saveAppCustomParameter(psa(), key, value);
    }
}
