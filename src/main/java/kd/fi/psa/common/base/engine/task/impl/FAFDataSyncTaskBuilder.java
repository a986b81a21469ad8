/*
 * Builds the list of dimension mapping DTOs for one sync data scheme by reading its dimension
 * entries and batch-loading the mapping relationships they point to. The string keys are constants
 * for callers; the builder method does not use them.
 */
package kd.fi.psa.common.base.engine.task.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.base.dto.MappingRelationShipDTO;
import kd.fi.psa.common.base.helper.FAFSyncDataSchemeHelper;

public class FAFDataSyncTaskBuilder {

    public static final String KEY_DATASYNCTASK = "key_datasynctask";
    public static final String KEY_SCHEME_ID = "key_scheme_id";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_RDB_ITERATOR = "rdb_iterator";

    /**
     * Collects the relationship ids into a set so each relationship is loaded once in a single
     * cached query. It then walks the entries in order and makes one DTO per entry with a non-zero
     * id, so two dimensions sharing a relationship id yield two DTOs built from the same loaded
     * object.
     */
    public static List<MappingRelationShipDTO> buildMappingRelationShip(Long syncDataSchemaId) {
        DynamicObject schema = BusinessDataServiceHelper.loadSingleFromCache(syncDataSchemaId, "psa_syncdataschema");
        DynamicObjectCollection dimensionEntry = schema.getDynamicObjectCollection("dimensionmapentry");
        Set<Long> relationshipIds = dimensionEntry.stream().map(x -> (x.getLong("mappingrelationship_id"))).collect(Collectors.toSet());
        Map<Object, DynamicObject> mappingRelationShipObj = BusinessDataServiceHelper.loadFromCache(
                "psa_mappingrelationship",
                "id,number,sourcedim,targetdim,entryentity,entryentity.sourcedimtext,entryentity.targetdimtext",
                new QFilter("id", "in", relationshipIds).toArray()
        );
        // The capacity is only the count of distinct loaded relationships; the list grows past it
        // if entries repeat an id.
        List<MappingRelationShipDTO> mappingRelationShipDTOList = new ArrayList<>(mappingRelationShipObj.size());
        for (DynamicObject entry : dimensionEntry) {
            long relationShipId = entry.getLong("mappingrelationship_id");
            if (relationShipId != 0) {
                DynamicObject dimension = entry.getDynamicObject("dimension");
                String dimensionNumber = dimension.getString("number");
                mappingRelationShipDTOList.add(FAFSyncDataSchemeHelper.getMappingRelationShipDTO(dimensionNumber, mappingRelationShipObj.get(relationShipId)));
            }
        }

        return mappingRelationShipDTOList;
    }
}
