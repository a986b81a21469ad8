/*
 * Checks FAFDimensionHelper in one pass over a system with two dimensions: a preset org dimension
 * with isdefault "1", and an own type "6" dimension with one enum item and an EPM mapping. It
 * covers telling preset dimensions apart, listing a system's non-preset dimensions, reading
 * mappings per import system type, turning enum rows into ValueMapItems, and resolving a field's
 * data type. Deleting all of the system's dimensions comes last, because the earlier checks read
 * them.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimMapping;
import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.record;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ValueMapItem;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

class FAFDimensionHelperTest {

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

        // An id with no record (-1) counts as not preset rather than failing.
        assertTrue(FAFDimensionHelper.isDefaultPresetDimension(preset.getPkValue()));
        assertFalse(FAFDimensionHelper.isDefaultPresetDimension(own.getPkValue()));
        assertFalse(FAFDimensionHelper.isDefaultPresetDimension(-1L));
        // The preset is left out, so only own comes back.
        DynamicObjectCollection notPreset = FAFDimensionHelper.queryDimensionByAnaSystem(sys.getPkValue());
        assertEquals(1, notPreset.size());
        assertEquals(own.getPkValue(), notPreset.get(0).get("id"));

        // The EPM mapping row holds immodel 11 and imdimnumber "D12", which pairs with the 12
        // passed to dimMapping.
        DynamicObjectCollection mappings = FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.EPM);
        assertEquals(1, mappings.size());
        assertEquals(11L, mappings.get(0).getLong("immodel"));
        assertEquals("D12", mappings.get(0).getString("imdimnumber"));
        // An import type with no mappings gives an empty collection, but NEW gives null, so
        // callers must handle both.
        assertTrue(FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.BCM).isEmpty());
        assertNull(FAFDimensionHelper.queryDimensionMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.NEW));

        // Each enum row becomes one item, with its value from value and its name from title.
        List<ValueMapItem> enumItems = FAFDimensionHelper.getValueMapItems(own);
        assertEquals("R", enumItems.get(0).getValue());
        assertEquals("red", enumItems.get(0).getName().toString());

        // Field types come from entity metadata. A field the entity lacks falls back to StringType
        // instead of throwing.
        assertEquals(DataType.LongType, FAFDimensionHelper.getEntityFieldDataType("psa_dimension", "system"));
        assertEquals(DataType.StringType, FAFDimensionHelper.getEntityFieldDataType("psa_dimension", "dimensionsource"));
        assertEquals(DataType.DateType, FAFDimensionHelper.getEntityFieldDataType("bd_period", "begindate"));
        assertEquals(DataType.StringType, FAFDimensionHelper.getEntityFieldDataType("bd_period", "nosuchfield"));

        FAFDimensionHelper.deleteDimensionByAnaSystemIds(sys.getPkValue());
        assertTrue(QueryServiceHelper.query("psa_dimension", "id", new QFilter("system", "=", sys.getPkValue()).toArray()).isEmpty());
    }
}
