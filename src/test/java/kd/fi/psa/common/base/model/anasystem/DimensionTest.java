/*
 * Checks how Dimension interprets a dimension record by its type code. It covers the source
 * entity, name property and data type it reports, the filters it builds to restrict members, and
 * how raw values become member keys. Period dimensions filter by their group's period type,
 * assistant dimensions by their assistant-data group, and a bcm_model-sourced dimension through a
 * stored dimension mapping. The last test covers type codes, sources and ids the constructor
 * rejects.
 */
package kd.fi.psa.common.base.model.anasystem;

import static kd.fi.psa.common.TestData.dimMapping;
import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.record;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.enums.DimensionTypeEnum;

class DimensionTest {

    @Test
    void periodDimensionFiltersMembersByItsGroup() {
        // Two period types each get one 2024 period; only the monthly period should pass the group
        // filter.
        DynamicObject monthly = save(record("bd_period_type", "PT-M", "monthly"));
        DynamicObject yearly = save(record("bd_period_type", "PT-Y", "yearly"));
        for (DynamicObject type : new DynamicObject[]{monthly, yearly}) {
            DynamicObject p = record("bd_period", type.getString("number") + "-2024", "2024");
            p.set("periodtype", type);
            save(p);
        }
        DynamicObject dim = dimension(system(), "period", "4", "bd_period", null);
        // typefield names the member property to compare and group supplies the required value,
        // here the monthly period type.
        dim.set("typefield", "periodtype");
        dim.set("group", monthly.getPkValue());
        save(dim);

        Dimension d = new Dimension((Long) dim.getPkValue());
        assertEquals(DimensionTypeEnum.PERIOD, d.getDimensionType());
        assertEquals("bd_period", d.getSrcEntityNum());
        assertEquals("name", d.getNameProperty());
        assertEquals(DataType.LongType, d.getDataType());
        assertTrue(d.includeProperty("periodyear"));
        assertFalse(d.includeProperty("nosuchfield"));
        // Running the built filter against bd_period returns only the monthly period, which shows
        // that it combines typefield with group.
        DynamicObjectCollection members = QueryServiceHelper.query("bd_period", "number", d.buildTypeQFilter().toArray());
        assertEquals(1, members.size());
        assertEquals("PT-M-2024", members.get(0).getString("number"));
        // Period keys are Long, so the text 7 parses to 7L, and the default key is 0L.
        assertEquals(7L, d.parseDimPKValue("7"));
        assertEquals(0L, d.getDimDefaultPKValue());
    }

    @Test
    void assistantDimensionFiltersByAssistantSourceAndOtherTypesGiveNone() {
        DynamicObject group = save(record("bos_assistantdatagroup", "G1", "customer class"));
        DynamicObject dim = dimension(system(), "asst", "2", null, null);
        dim.set("assistantsource", group.getPkValue());
        // A type-2 dimension with no source entity reports the assistant-data detail entity and
        // filters its group property by the chosen assistantsource.
        Dimension d = new Dimension(save(dim));
        assertEquals("bos_assistantdata_detail", d.getSrcEntityNum());
        QFilter f = d.buildTypeQFilter();
        assertEquals("group", f.getProperty());
        assertEquals(group.getPkValue(), f.getValue());
        // This dimension builds no dimension-type filter.
        assertNull(d.buildDimensionTypeQFilter());

        // Type 3 builds neither filter and uses String keys: 5 becomes "5" and null becomes the
        // empty string. It includes no properties, not even number.
        Dimension other = new Dimension(dimension(system(), "channel", "3", null, null));
        assertNull(other.buildTypeQFilter());
        assertEquals(DataType.StringType, other.getDataType());
        assertEquals("5", other.parseDimPKValue(5));
        assertEquals("", other.parseDimPKValue(null));
        assertFalse(other.includeProperty("number"));

        // Type 5 uses Date keys stored as epoch milliseconds, so one day gives 86400000.
        Dimension date = new Dimension(dimension(system(), "day", "5", null, null));
        assertEquals(DataType.DateType, date.getDataType());
        assertEquals(86400000L, date.parseDimPKValue(new Date(86400000L)));
    }

    @Test
    void bcmDimensionFilterComesFromItsMappingAndStorageType() {
        DynamicObject dim = dimension(system(), "entity", "1", "bcm_model", "2");
        dimMapping("psa_cmdimmapping", dim, 501L, 601L);
        // The dimension-type filter compares model with 501 from the mapping, then nests a
        // dimension condition with 601 and a storagetype condition.
        QFilter f = new Dimension(dim).buildDimensionTypeQFilter();
        assertEquals("model", f.getProperty());
        assertEquals(501L, f.getValue());
        assertEquals("dimension", f.getNests(false).get(0).getFilter().getProperty());
        assertEquals(601L, f.getNests(false).get(0).getFilter().getValue());
        assertEquals("storagetype", f.getNests(false).get(1).getFilter().getProperty());

        DynamicObject epm = dimension(system(), "entity", "1", "epm_model", "3");
        // With source epm_model and value 3, no dimension-type filter is built.
        assertNull(new Dimension(epm).buildDimensionTypeQFilter());
    }

    @Test
    void unknownTypeSourceOrRecordIsRejected() {
        // Type code 7, a bos_org source with an empty fifth argument, an id with no record, and a
        // null record each raise KDBizException.
        assertThrows(KDBizException.class, () -> new Dimension(dimension(system(), "x", "7", null, null)));
        assertThrows(KDBizException.class, () -> new Dimension(dimension(system(), "y", "1", "bos_org", "")));
        assertThrows(KDBizException.class, () -> new Dimension(987654L));
        assertThrows(KDBizException.class, () -> new Dimension(null, null));
    }
}
