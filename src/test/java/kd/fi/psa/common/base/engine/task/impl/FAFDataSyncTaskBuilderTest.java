/*
 * Tests buildMappingRelationShip, which takes a sync data schema id and returns, for each
 * dimension entry, a DTO naming the target dimension and mapping each source member key to a
 * target member id. Entries without a relationship add nothing, and a relationship that no longer
 * exists yields a null element. The helpers save dimensions and schemes through TestData, so each
 * test works on stored records.
 */
package kd.fi.psa.common.base.engine.task.impl;

import static kd.fi.psa.common.TestData.record;
import static kd.fi.psa.common.TestData.relationship;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.fi.psa.common.base.dto.MappingRelationShipDTO;

class FAFDataSyncTaskBuilderTest {

    /**
     * Saves a psa_dimension that uses the given number as both its number and its name.
     */
    static DynamicObject dimension(String number) {
        return save("psa_dimension", "number", number, "name", number);
    }

    /** A scheme whose dimension entries are {dimension, relationship} pairs. */
    static DynamicObject scheme(String number, Object... dimAndRel) {
        // Arguments are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // at dimAndRel[i + 1].
        DynamicObject scheme = record("psa_syncdataschema", number, number);
        for (int i = 0; i < dimAndRel.length; i += 2) {
            DynamicObject row = scheme.getDynamicObjectCollection("dimensionmapentry").addNew();
            row.set("dimension", dimAndRel[i]);
            row.set("mappingrelationship", dimAndRel[i + 1]);
        }
        return save(scheme);
    }

    @Test
    void buildsOneDtoPerMappedDimension() {
        DynamicObject org = dimension("org_dstb1");
        DynamicObject account = dimension("account_dstb1");
        // Each source/target JSON pair maps a source member to an id in the target dimension: E01
        // to 101 and E02 to 8000000000001.
        DynamicObject rel = relationship("rel_dstb1",
                "{\"Entity\":\"E01\"}", "{\"org_dstb1\":101}",
                "{\"Entity\":\"E02\"}", "{\"org_dstb1\":8000000000001}");
        // account is paired with null, so only org yields a DTO and the list size is 1.
        DynamicObject scheme = scheme("scheme_dstb1", org, rel, account, null);

        List<MappingRelationShipDTO> dtos = FAFDataSyncTaskBuilder.buildMappingRelationShip(scheme.getLong("id"));

        assertEquals(1, dtos.size());
        assertEquals("org_dstb1", dtos.get(0).getTargetDimensionNumber());
        // fastjson gives an Integer for a small id and a Long for a large one.
        assertEquals(101, dtos.get(0).getDimMembersIdMapping().get("E01"));
        assertEquals(8000000000001L, dtos.get(0).getDimMembersIdMapping().get("E02"));
    }

    @Test
    void sharedRelationshipAndCombinedSourceAndGoneRelationship() {
        DynamicObject org = dimension("org_dstb2");
        DynamicObject period = dimension("period_dstb2");
        // One relationship filling two dimensions, keyed by a two-dimension source.
        DynamicObject rel = relationship("rel_dstb2",
                "{\"Entity\":\"E01\",\"Year\":\"FY2024\"}", "{\"org_dstb2\":11,\"period_dstb2\":22}");
        DynamicObject gone = relationship("rel_gone_dstb2", "{\"Entity\":\"E01\"}", "{\"org_dstb2\":11}");
        // One relationship serves both org and period, so each dimension gets its own DTO, holding
        // its own id from the shared target (11 and 22).
        DynamicObject scheme = scheme("scheme_dstb2", org, rel, period, rel);
        DynamicObject schemeGone = scheme("scheme_gone_dstb2", org, gone);
        // Deleting the relationship after the scheme is saved leaves the scheme's entry pointing
        // at a missing record.
        DeleteServiceHelper.delete("psa_mappingrelationship", new QFilter("id", "=", gone.getLong("id")).toArray());

        List<MappingRelationShipDTO> dtos = FAFDataSyncTaskBuilder.buildMappingRelationShip(scheme.getLong("id"));
        assertEquals(2, dtos.size());
        String source = "{\"Entity\":\"E01\",\"Year\":\"FY2024\"}";
        // With a two-key source, the map key is the whole source JSON text.
        assertEquals(Collections.singletonMap(source, 11), dtos.get(0).getDimMembersIdMapping());
        assertEquals("period_dstb2", dtos.get(1).getTargetDimensionNumber());
        assertEquals(Collections.singletonMap(source, 22), dtos.get(1).getDimMembersIdMapping());

        // The deleted relationship gives a null element instead of being skipped, so callers must
        // handle null entries.
        List<MappingRelationShipDTO> goneDtos = FAFDataSyncTaskBuilder.buildMappingRelationShip(schemeGone.getLong("id"));
        assertEquals(1, goneDtos.size());
        assertNull(goneDtos.get(0));
    }
}
