/*
 * Checks that FAFAnasystemSettingHelper seeds an analysis system with a fixed set of default
 * dimensions and measures, counts the records attached to a system, and loads a system by id.
 * platformData runs once for the class: it sets the current user and saves one bd_period_type row
 * and one bd_accounttable row for the presets to refer to. newSystem saves a bare
 * psa_anasystemsetting. byNumber loads one entity's records of a system keyed by number. The
 * second test shows the preset works per number: records that already exist are kept, and only the
 * missing ones are added.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

class FAFAnasystemSettingHelperTest {

    @BeforeAll
    static void platformData() {
        // 5005 is the user the presets are expected to stamp as creator_id.
        RequestContext.get().setCurrUserId(5005L);
        // Saves one row each in bd_period_type and bd_accounttable, with the entity name as the
        // row's name.
        for (String entity : new String[]{"bd_period_type", "bd_accounttable"}) {
            save(entity, "number", "anaset_" + entity, "name", entity);
        }
    }

    private static long newSystem(String number) {
        return (Long) save("psa_anasystemsetting", "number", number, "name", number).getPkValue();
    }

    /**
     * Collectors.toMap throws on a duplicate key, so this also fails if a system ends up with two
     * records of the same number.
     */
    private static Map<String, DynamicObject> byNumber(String entity, long systemId) {
        return BusinessDataServiceHelper.loadFromCache(entity, new QFilter("system", "=", systemId).toArray()).values()
                .stream().collect(Collectors.toMap(d -> d.getString("number"), d -> d));
    }

    @Test
    void presetsDefaultDimensionsAndMeasures() {
        long systemId = newSystem("anaset_preset");
        FAFAnasystemSettingHelper.presetDefaultDimAndMeasureUnderCurrentAnaSystem(systemId);

        Map<String, DynamicObject> dimensions = byNumber("psa_dimension", systemId);
        // Three dimensions are expected: period, org and account, each checked below.
        assertEquals(3, dimensions.size());
        DynamicObject period = dimensions.get("period");
        assertEquals("bd_period", period.getString("dimensionsource.number"));
        // The period dimension's group must equal the first key queryPrimaryKeys returns for
        // bd_period_type.
        assertEquals(QueryServiceHelper.queryPrimaryKeys("bd_period_type", new QFilter[0], "id", 1).get(0), period.get("group_id"));
        assertEquals("true", period.getString("isdefault"));
        assertEquals(5005L, period.getLong("creator_id"));
        // Each preset dimension gets two entry rows, in the order name then number. Period's first
        // row has datatype code "5".
        assertEquals(Arrays.asList("name", "number"), period.getDynamicObjectCollection("dimensionentryentity").stream()
                .map(r -> r.getString("fieldnumber")).collect(Collectors.toList()));
        assertEquals("5", period.getDynamicObjectCollection("dimensionentryentity").get(0).getString("datatype"));
        for (DynamicObject dimension : dimensions.values()) {
            assertEquals(Arrays.asList("名称", "编码"), dimension.getDynamicObjectCollection("dimensionentryentity").stream()
                    .map(r -> r.getString("fieldname")).collect(Collectors.toList()));
        }
        // org is expected to have no group, so its group id reads back as 0.
        assertEquals(0L, dimensions.get("org").getLong("group_id"));
        assertEquals("accounttable", dimensions.get("account").getString("typefield"));

        Map<String, DynamicObject> measures = byNumber("psa_measure", systemId);
        assertEquals(5, measures.size());
        // Five measures are expected. year_to_date points at the current_period measure and the
        // period dimension. The accumulated measures list period attributes in dimensionattrnb:
        // "periodyear" for year to date, and "periodyear,periodquarter" for quarter to date.
        DynamicObject ytd = measures.get("year_to_date");
        assertEquals(measures.get("current_period").getPkValue(), ytd.get("measure_id"));
        assertEquals(period.getPkValue(), ytd.get("dimension_id"));
        assertEquals("periodyear", ytd.getString("dimensionattrnb"));
        assertEquals("periodyear,periodquarter", measures.get("quarter_to_date").getString("dimensionattrnb"));
        assertEquals(2, measures.get("ending_balance").getInt("precision"));

        // The counts are keyed by entity name. A new system with presets has 3 dimensions, 5
        // measures, no models and no sync schemas.
        Map<String, Integer> counts = FAFAnasystemSettingHelper.getAnaSystemEachPropertyCount(systemId);
        assertEquals(Integer.valueOf(3), counts.get("psa_dimension"));
        assertEquals(Integer.valueOf(5), counts.get("psa_measure"));
        assertEquals(Integer.valueOf(0), counts.get("psa_analysismodel"));
        assertEquals(Integer.valueOf(0), counts.get("psa_syncdataschema"));
        // The map holds five keys; the fifth one is not checked here.
        assertEquals(5, counts.size());
        assertEquals("anaset_preset", FAFAnasystemSettingHelper.getAnasystemSettingById(systemId).getString("number"));
    }

    @Test
    void presetsAddOnlyWhatIsMissing() {
        long systemId = newSystem("anaset_partial");
        // An org dimension and a current_period measure already exist with custom names before the
        // preset runs.
        save("psa_dimension", "number", "org", "name", "my org", "system", systemId);
        DynamicObject current = save("psa_measure", "number", "current_period", "name", "my current", "system", systemId);

        FAFAnasystemSettingHelper.presetDefaultDimAndMeasureUnderCurrentAnaSystem(systemId);
        Map<String, DynamicObject> dimensions = byNumber("psa_dimension", systemId);
        Map<String, DynamicObject> measures = byNumber("psa_measure", systemId);
        assertEquals(3, dimensions.size());
        // The name is still "my org", so a record matched by number is left as it was.
        assertEquals("my org", dimensions.get("org").getString("name"));
        assertEquals(5, measures.size());
        // The accumulated measures point at the measure that was already there.
        assertEquals(current.getPkValue(), measures.get("quarter_to_date").get("measure_id"));

        // A second run adds nothing.
        FAFAnasystemSettingHelper.presetDefaultDimAndMeasureUnderCurrentAnaSystem(systemId);
        // After the second run the counts are still 3 and 5, so nothing was duplicated.
        Map<String, Integer> counts = FAFAnasystemSettingHelper.getAnaSystemEachPropertyCount(systemId);
        assertEquals(Integer.valueOf(3), counts.get("psa_dimension"));
        assertEquals(Integer.valueOf(5), counts.get("psa_measure"));
        // account was added by the first run, since only org existed before it.
        assertTrue(byNumber("psa_dimension", systemId).containsKey("account"));
    }
}
