package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimMapping;
import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.measure;
import static kd.fi.psa.common.TestData.record;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

class DimensionMeasureHelpersIssue3Test {

    @Test
    void dimensionHelperReadsPresetsMappingsAndEnumItems() {
        DynamicObject sys = system();
        DynamicObject preset = record("psa_dimension", "org", "org");
        preset.set("system", sys);
        preset.set("dimensiontype", "1");
        preset.set("isdefault", "1");
        save(preset);
        DynamicObject own = dimension(sys, "color", "6", null, "3");
        DynamicObjectCollection items = own.getDynamicObjectCollection("entryentityenums");
        items.addNew().set("value", "R");
        items.get(0).set("title", "red");
        save(own);
        dimMapping("psa_epmdimmapping", own, 11L, 12L);

        assertTrue(FAFDimensionHelper.isDefaultPresetDimension(preset.getPkValue()));
        assertFalse(FAFDimensionHelper.isDefaultPresetDimension(own.getPkValue()));
        assertFalse(FAFDimensionHelper.isDefaultPresetDimension(-1L));
        DynamicObjectCollection notPreset = FAFDimensionHelper.queryDimensionByAnaSystem(sys.getPkValue());
        assertEquals(1, notPreset.size());
        assertEquals(own.getPkValue(), notPreset.get(0).get("id"));

        DynamicObjectCollection mappings = FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.EPM);
        assertEquals(1, mappings.size());
        assertEquals(11L, mappings.get(0).getLong("immodel"));
        assertEquals("D12", mappings.get(0).getString("imdimnumber"));
        assertTrue(FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.BCM).isEmpty());
        assertNull(FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.NEW));

        List<ValueMapItem> enumItems = FAFDimensionHelper.getValueMapItems(own);
        assertEquals("R", enumItems.get(0).getValue());
        assertEquals("red", enumItems.get(0).getName().toString());

        assertEquals(DataType.LongType, FAFDimensionHelper.getEntityFieldDataType("psa_dimension", "system"));
        assertEquals(DataType.StringType, FAFDimensionHelper.getEntityFieldDataType("psa_dimension", "dimensionsource"));
        assertEquals(DataType.DateType, FAFDimensionHelper.getEntityFieldDataType("bd_period", "begindate"));
        assertEquals(DataType.StringType, FAFDimensionHelper.getEntityFieldDataType("bd_period", "nosuchfield"));

        FAFDimensionHelper.deleteDimensionByAnaSystemIds(sys.getPkValue());
        assertTrue(QueryServiceHelper.query("psa_dimension", "id", new QFilter("system", "=", sys.getPkValue()).toArray()).isEmpty());
    }

    @Test
    void measureHelperScalesPresetsAndMappingRows() {
        DynamicObject sys = system();
        DynamicObject amount = measure(sys, "amount", "1", 4, null);
        DynamicObject ytd = measure(sys, "amount_ytd", "2", 0, amount);
        DynamicObject other = measure(system(), "amount", "1", 6, null);
        Map<String, Integer> expected = new HashMap<>();
        expected.put("amount", 4);
        expected.put("amount_ytd", 4);
        assertEquals(expected, FAFMeasureHelper.getMeasureScaleMap((Long) sys.getPkValue(), Arrays.asList("amount", "amount_ytd", "none")));
        assertEquals(2, FAFMeasureHelper.queryMeasureByAnaSystem(sys.getPkValue()).size());
        assertFalse(FAFMeasureHelper.isDefaultPresetMeasure(other.getPkValue()));

        DynamicObject mapping = kd.bos.servicehelper.BusinessDataServiceHelper.newDynamicObject("psa_cmmeasuremapping");
        mapping.set("measure", ytd);
        mapping.set("cmmodel", 31L);
        for (String member : new String[]{"m1", "m2"}) {
            DynamicObject row = mapping.getDynamicObjectCollection("entryentity").addNew();
            row.set("cmdimnumber", "Account");
            row.set("membernumber", member);
        }
        save(mapping);
        DynamicObjectCollection rows = FAFMeasureHelper.queryMeasureMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.BCM);
        assertEquals(Arrays.asList("m1", "m2"), rows.stream().map(r -> r.getString("entrymembernumber")).collect(Collectors.toList()));
        assertEquals(31L, rows.get(1).getLong("immodel"));
        FAFMeasureHelper.deleteMeasureByAnaSystemIds(sys.getPkValue());
        assertTrue(FAFMeasureHelper.queryMeasureByAnaSystem(sys.getPkValue()).isEmpty());
    }

    @Test
    void f7FilterComboItemsPrefixesAndRecordChecks() {
        DynamicObject sys = system();
        DynamicObject db = dimension(sys, "org", "1", "bos_org", null);
        db.set("typefield", "orgtype");
        db.set("group", 5L);
        assertEquals("orgtype", FAFDataQueryHelper.getDimensionF7SelectQFilter(save(db)).getProperty());
        DynamicObject group = save(record("bos_assistantdatagroup", "GF7", "group"));
        DynamicObject asst = dimension(sys, "asst", "2", null, null);
        asst.set("assistantsource", group);
        assertEquals(group.getPkValue(), FAFDataQueryHelper.getDimensionF7SelectQFilter(save(asst)).getValue());
        assertNull(FAFDataQueryHelper.getDimensionF7SelectQFilter(dimension(sys, "free", "3", null, null)));

        List<ComboItem> combo = FAFRuleHelper.getComboItems("psa_dimension", new QFilter("system", "=", sys.getPkValue()));
        assertEquals(Arrays.asList("asst name", "free name", "org name"),
                combo.stream().map(c -> c.getCaption().toString()).collect(Collectors.toList()));
        assertEquals(String.valueOf(asst.getPkValue()), combo.get(0).getValue());

        assertEquals("dim_org", BizVoucherHelper.addPrefix("org"));
        assertNull(BizVoucherHelper.addPrefix(""));
        assertEquals("业务维度_组织", BizVoucherHelper.addNamePrefix("组织"));

        assertEquals("org", EntityHelper.queryAssertExist((Long) db.getPkValue(), "psa_dimension", "dimension").getString("number"));
        assertEquals("dimension id 13 not exist",
                assertThrows(KDBizException.class, () -> EntityHelper.queryAssertExist(13L, "psa_dimension", "dimension")).getMessage());
        assertThrows(KDBizException.class, () -> kd.fi.psa.common.util.EntityHelper.queryAssertExist(0L, "psa_dimension", "d"));
        assertThrows(KDBizException.class, () -> kd.fi.psa.common.diagnosis.helper.EntityHelper.queryAssertExist(13L, "psa_dimension", "d"));
        assertEquals("asst", kd.fi.psa.common.diagnosis.helper.EntityHelper.queryAssertExist((Long) asst.getPkValue(), "psa_dimension", "d").getString("number"));
    }
}
