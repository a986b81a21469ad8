/*
 * Covers building a whole analysis system from a template with newFrameworkByTemplate: the system,
 * its dimensions, measures, one analysis model and two sync data schemas. It also checks that
 * duplicates are rejected and that a late failure rolls back every save. The class setup saves the
 * platform records the template points at. newSystem builds an unsaved system whose module range
 * is the app saved there. byNumber loads the built records of one entity, keyed by number.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

class FAFSaveServiceHelperTest {

    /**
     * Runs once for the class, before any test, because all three tests build from the template
     * and need these referenced records to exist.
     */
    @BeforeAll
    static void platformData() {
        for (String entity : new String[]{"bd_period_type", "bd_accounttable"}) {
            save(entity, "number", "save_tpl_" + entity, "name", entity);
        }
        // These data source ids are the ones the voucher schemas are expected to reference later
        // in the first test.
        for (long id : new long[]{1423052060147907584L, 1423050123931351040L}) {
            save("psa_datasourceconfig", "id", id, "number", "save_ds_" + id, "name", "data source " + id);
        }
        // The app is saved with the id "SAVE/APP", the value newSystem puts in modulerange, and
        // the voucher schema's bizapp_id is checked against it.
        save("bos_devportal_bizapp", "id", "SAVE/APP", "number", "saveapp", "name", "app");
    }

    private static DynamicObject newSystem(String number, String name) {
        DynamicObject system = BusinessDataServiceHelper.newDynamicObject("psa_anasystemsetting");
        // A fresh global id for each system keeps the tests apart; the missing-key case overwrites
        // it with 0.
        system.set("id", DB.genGlobalLongId());
        system.set("number", number);
        system.set("name", name);
        system.set("modulerange", "SAVE/APP");
        return system;
    }

    /**
     * Collectors.toMap throws on a repeated number, so this also proves that numbers are unique
     * among the records of one system.
     */
    private static Map<String, DynamicObject> byNumber(String entity, String systemField, Object systemId) {
        return BusinessDataServiceHelper.loadFromCache(entity, new QFilter(systemField, "=", systemId).toArray()).values()
                .stream().collect(Collectors.toMap(d -> d.getString("number"), d -> d));
    }

    @Test
    void createsAWholeSystemFromTheTemplate() {
        DynamicObject system = newSystem("save_tpl", "template system");
        // A successful build returns null.
        assertNull(FAFSaveServiceHelper.newFrameworkByTemplate(system, null));
        Object systemId = system.getPkValue();
        assertTrue(QueryServiceHelper.exists("psa_anasystemsetting", new QFilter("id", "=", systemId).toArray()));
        // The first period type key found is the one expected on the period dimension's group and
        // on the model's period type.
        Object periodType = QueryServiceHelper.queryPrimaryKeys("bd_period_type", new QFilter[0], "id", 1).get(0);

        Map<String, DynamicObject> dimensions = byNumber("psa_dimension", "system", systemId);
        // The template yields 18 dimensions for the new system.
        assertEquals(18, dimensions.size());
        DynamicObject person = dimensions.get("person");
        assertEquals("bos_user", person.getString("dimensionsource.number"));
        assertEquals("bd_customer", dimensions.get("customer").getString("dimensionsource.number"));
        assertEquals("1", person.getString("dimensiontype"));
        assertEquals("false", person.getString("isdefault"));
        // The template's blank type field reads back empty, so the person dimension has no F7 group filter.
        assertNull(FAFDataQueryHelper.getDimensionF7SelectQFilter(person));
        assertEquals(Arrays.asList("number", "name"), person.getDynamicObjectCollection("dimensionentryentity").stream()
                .map(r -> r.getString("fieldnumber")).collect(Collectors.toList()));
        assertEquals("5", person.getDynamicObjectCollection("dimensionentryentity").get(0).getString("datatype"));
        // The product dimension takes its data from an assistant source with this fixed id, has no
        // group (0) and has an empty dimension source.
        assertEquals(1408845298624650240L, dimensions.get("product").getLong("assistantsource_id"));
        assertEquals(0L, dimensions.get("product").getLong("group_id"));
        assertEquals("", dimensions.get("product").getString("dimensionsource_id"));
        assertEquals("true", dimensions.get("org").getString("isdefault"));
        assertEquals(periodType, dimensions.get("period").get("group_id"));
        assertEquals("bd_period_type", dimensions.get("period").getString("grouptype"));
        // Some dimensions, such as contract_type, carry no field rows at all.
        assertTrue(dimensions.get("contract_type").getDynamicObjectCollection("dimensionentryentity").isEmpty());
        assertEquals("0", dimensions.get("org").getString("systemsource"));

        Map<String, DynamicObject> measures = byNumber("psa_measure", "system", systemId);
        assertEquals(5, measures.size());
        DynamicObject current = measures.get("current_period");
        DynamicObject qtd = measures.get("quarter_to_date");
        // quarter_to_date is built on current_period through the period dimension, using its year
        // and quarter attributes, and has measure type "2".
        assertEquals(current.getPkValue(), qtd.get("measure_id"));
        assertEquals(dimensions.get("period").getPkValue(), qtd.get("dimension_id"));
        assertEquals("periodyear,periodquarter", qtd.getString("dimensionattrnb"));
        assertEquals("2", qtd.getString("measuretype"));
        // A measure with no base measure reads 0 in measure_id.
        assertEquals(0L, current.getLong("measure_id"));
        assertEquals(2, current.getInt("precision"));

        DynamicObjectCollection models = QueryServiceHelper.query("psa_analysismodel", "id", new QFilter("analysis_system", "=", systemId).toArray());
        assertEquals(1, models.size());
        DynamicObject model = BusinessDataServiceHelper.loadSingle(models.get(0).get("id"), "psa_analysismodel");
        assertEquals("analysis_model", model.getString("number"));
        assertEquals("psa", model.getString("databasetype"));
        assertEquals(periodType, model.get("periodtype_id"));
        DynamicObjectCollection dimensionEntry = model.getDynamicObjectCollection("dimension_entry");
        // The model takes 14 of the 18 dimensions, with org first in the entry order.
        assertEquals(14, dimensionEntry.size());
        assertEquals(dimensions.get("org").getPkValue(), dimensionEntry.get(0).get("dimension_id"));
        // The necessity flag is "1" on some entries and empty on others, for example on the second
        // and fourth entries.
        assertEquals("1", dimensionEntry.get(1).getString("necessity_dim"));
        assertEquals("", dimensionEntry.get(3).getString("necessity_dim"));
        // Only two of the five measures enter the model, current_period first and then
        // year_to_date.
        assertEquals(Arrays.asList(current.getPkValue(), measures.get("year_to_date").getPkValue()),
                model.getDynamicObjectCollection("measure_entry").stream().map(r -> r.get("measure_id")).collect(Collectors.toList()));

        // The schema lookup filters the model field by the system id.
        Map<String, DynamicObject> schemas = byNumber("psa_syncdataschema", "model", systemId);
        DynamicObject voucher = schemas.get("data_acquisition_voucher");
        assertEquals(model.getPkValue(), voucher.get("analysismodel_id"));
        assertEquals("SAVE/APP", voucher.getString("bizapp_id"));
        assertEquals(1423052060147907584L, voucher.getLong("datasource_id"));
        // The voucher schema maps 7 dimensions, and its third mapping reads the account from the
        // voucher entries; the business voucher schema maps 14.
        assertEquals(7, voucher.getDynamicObjectCollection("dimensionmapentry").size());
        assertEquals("entries.account", voucher.getDynamicObjectCollection("dimensionmapentry").get(2).getString("dimensionfield"));
        DynamicObject measureMap = voucher.getDynamicObjectCollection("measuremapentry").get(0);
        assertEquals(current.getPkValue(), measureMap.get("measure_id"));
        assertEquals("1", measureMap.getString("selecttype"));
        // The measure mapping's condition is stored as JSON text that starts with an items array.
        assertTrue(measureMap.getString("condition_tag").startsWith("{\"items\""));
        assertEquals(14, schemas.get("data_acquisition_bizvoucher").getDynamicObjectCollection("dimensionmapentry").size());
        assertEquals(1423050123931351040L, schemas.get("data_acquisition_bizvoucher").getLong("datasource_id"));

        // The per-property counts then report the one model and the two schemas just created.
        Map<String, Integer> counts = FAFAnasystemSettingHelper.getAnaSystemEachPropertyCount((Long) systemId);
        assertEquals(Integer.valueOf(1), counts.get("psa_analysismodel"));
        assertEquals(Integer.valueOf(2), counts.get("psa_syncdataschema"));
    }

    @Test
    void duplicateNumberOrNameIsRejectedAndNothingIsSaved() {
        // The first system with this number and name saves normally, and the checks below collide
        // with it.
        FAFSaveServiceHelper.newFrameworkByTemplate(newSystem("save_dup", "dup name"), null);

        DynamicObject sameNumber = newSystem("save_dup", "other name");
        // A repeated number fails the whole build with the number-exists message naming the value.
        KDBizException numberEx = assertThrows(KDBizException.class, () -> FAFSaveServiceHelper.newFrameworkByTemplate(sameNumber, null));
        assertEquals("“编号” （save_dup） 已存在，请输入其他值。", numberEx.getMessage());
        DynamicObject sameName = newSystem("save_dup2", "dup name");
        // The name check can be called on its own, and its message names the repeated name.
        KDBizException nameEx = assertThrows(KDBizException.class, () -> FAFSaveServiceHelper.validNumberAndName(sameName));
        assertTrue(nameEx.getMessage().contains("dup name"));
        assertThrows(KDBizException.class, () -> FAFSaveServiceHelper.newFrameworkByTemplate(sameName, null));

        DynamicObject noPk = newSystem("save_nopk", "no pk");
        // An id of 0 counts as a missing primary key and is rejected before anything is saved.
        noPk.set("id", 0L);
        assertEquals("pkvalue is null.", assertThrows(KDBizException.class,
                () -> FAFSaveServiceHelper.newFrameworkByTemplate(noPk, null)).getMessage());
        assertFalse(QueryServiceHelper.exists("psa_anasystemsetting", new QFilter("number", "=", "save_nopk").toArray()));

        // Neither rejected system left a system record or any dimensions behind.
        for (DynamicObject rejected : new DynamicObject[]{sameNumber, sameName}) {
            assertFalse(QueryServiceHelper.exists("psa_anasystemsetting", new QFilter("id", "=", rejected.getPkValue()).toArray()));
            assertFalse(QueryServiceHelper.exists("psa_dimension", new QFilter("system", "=", rejected.getPkValue()).toArray()));
        }
    }

    @Test
    void failureAfterTheFirstSavesRollsEverythingBack() {
        // An app reference given as a query row without its id fails only when the sync schemas
        // are built, after the system, dimensions, measures and model were saved.
        DynamicObject system = newSystem("save_fail", "failing system");
        // Sets modulerange to a query row holding only the app number instead of the app id.
        system.set("modulerange", QueryServiceHelper.queryOne("bos_devportal_bizapp", "number", new QFilter("number", "=", "saveapp").toArray()));
        KDBizException ex = assertThrows(KDBizException.class, () -> FAFSaveServiceHelper.newFrameworkByTemplate(system, null));
        // The failure message puts a build-by-template prefix in front of the underlying property
        // error.
        assertEquals("按模板创建分析体系失败：Property id not found in bos_devportal_bizapp", ex.getMessage());

        // The system got its id before the failure, so the checks below use that id to prove that
        // none of the earlier saves survived.
        Object systemId = system.getPkValue();
        assertFalse(QueryServiceHelper.exists("psa_anasystemsetting", new QFilter("number", "=", "save_fail").toArray()));
        List<String> entities = Arrays.asList("psa_dimension", "psa_measure");
        for (String entity : entities) {
            assertFalse(QueryServiceHelper.exists(entity, new QFilter("system", "=", systemId).toArray()), entity);
        }
        assertFalse(QueryServiceHelper.exists("psa_analysismodel", new QFilter("analysis_system", "=", systemId).toArray()));
        assertFalse(QueryServiceHelper.exists("psa_syncdataschema", new QFilter("model", "=", systemId).toArray()));
    }
}
