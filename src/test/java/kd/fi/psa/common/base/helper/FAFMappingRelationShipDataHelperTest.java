/*
 * Tests FAFMappingRelationShipDataHelper, which matches each model's source dimension values
 * against the entries of a psa_mappingrelationship scheme and returns the target values. It also
 * covers listing a system's schemes and reading the source or target dimension list from a form
 * model. scheme builds a scheme whose entries store the source values as JSON text with a CRC32 of
 * that text, and the target values as JSON. values builds an insertion-ordered map from
 * alternating keys and values. SEQ supplies fresh numbers for schemes and systems.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.TestData;
import kd.fi.psa.common.base.dto.FAFMappingDimensionDTO;
import kd.fi.psa.common.base.dto.FAFMappingDimensionQResultDTO;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.RelationShipMappingDimensionEnum;

import org.junit.jupiter.api.Test;

/** Mapping source-dimension values to target values through a psa_mappingrelationship scheme. */
class FAFMappingRelationShipDataHelperTest {
    /**
     * Starts at 600 and is bumped on each use, so every scheme and system number differs within a
     * run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(600);

    private static DynamicObject record(String entity, String number) {
        return TestData.record(entity, number, number + " name");
    }

    /**
     * Returns the dimension unsaved, so callers can set more fields and save several in one batch.
     */
    private static DynamicObject dimension(DynamicObject system, String number, String type) {
        DynamicObject dim = record("psa_dimension", number);
        dim.set("system", system);
        dim.set("dimensiontype", type);
        return dim;
    }

    /** A scheme with the source and target dimensions and one entry per {source values, target values}. */
    private static DynamicObject scheme(DynamicObject system, List<DynamicObject> sources, List<DynamicObject> targets,
                                        Map<?, ?>... sourceAndTarget) {
        DynamicObject scheme = record("psa_mappingrelationship", "MRMAP" + SEQ.incrementAndGet());
        scheme.set("anasystem", system);
        // Each dimension becomes one sourcedim or targetdim row holding it in fbasedataid, in list
        // order.
        sources.forEach(d -> scheme.getDynamicObjectCollection("sourcedim").addNew().set("fbasedataid", d));
        targets.forEach(d -> scheme.getDynamicObjectCollection("targetdim").addNew().set("fbasedataid", d));
        // The varargs are read in pairs: the even index is the source map and the odd index its
        // target map, so callers must pass them in pairs.
        for (int i = 0; i < sourceAndTarget.length; i += 2) {
            String source = JSON.toJSONString(sourceAndTarget[i]);
            // sourcedimcrc is the CRC32 of the UTF-8 bytes of exactly the text stored in
            // sourcedimtext.
            CRC32 crc = new CRC32();
            crc.update(source.getBytes(StandardCharsets.UTF_8));
            DynamicObject row = scheme.getDynamicObjectCollection("entryentity").addNew();
            row.set("sourcedimtext", source);
            row.set("sourcedimcrc", crc.getValue());
            row.set("targetdimtext", JSON.toJSONString(sourceAndTarget[i + 1]));
        }
        return save(scheme);
    }

    private static Map<String, Object> values(Object... keyValues) {
        // LinkedHashMap keeps insertion order, and the toString assertions below rely on it.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    void mapsSourceValuesToTargetValues() {
        DynamicObject system = save(record("psa_anasystemsetting", "MRMS" + SEQ.incrementAndGet()));
        DynamicObject org = record("bos_entityobject", "mr_orgentity");
        // The entity object's id is its own number, so s1's dimensionsource can name it directly.
        org.set("id", "mr_orgentity");
        save(org);
        DynamicObject group = save(record("bos_assistantdatagroup", "MRG" + SEQ.incrementAndGet()));
        // The sources are mrorg (type "1", base data mr_orgentity) and mrkind (type "6", enum item
        // x). The targets are mrasst (type "2", assistant group) and mrother (type "3").
        DynamicObject s1 = dimension(system, "mrorg", "1");
        s1.set("dimensionsource", "mr_orgentity");
        DynamicObject s2 = dimension(system, "mrkind", "6");
        DynamicObject kind = s2.getDynamicObjectCollection("entryentityenums").addNew();
        kind.set("value", "x");
        kind.set("title", "X kind");
        DynamicObject t1 = dimension(system, "mrasst", "2");
        t1.set("assistantsource", group);
        DynamicObject t2 = dimension(system, "mrother", "3");
        SaveServiceHelper.save(new DynamicObject[]{s1, s2, t1, t2});
        // Two entries. {mrorg 101, mrkind x} maps to {mrasst 900, mrother y}, and {mrorg 103,
        // mrkind empty} maps to {mrasst 901, mrother empty}.
        DynamicObject scheme = scheme(system, Arrays.asList(s1, s2), Arrays.asList(t1, t2),
                values("mrorg", 101L, "mrkind", "x"), values("mrasst", 900L, "mrother", "y"),
                values("mrorg", 103L, "mrkind", ""), values("mrasst", 901L, "mrother", ""));

        Map<Long, Map<String, Object>> byModel = new LinkedHashMap<>();
        // Model 1 has the first entry's values in reverse key order. Model 2 has an org value no
        // entry holds. Model 3 has org 103, no mrkind, and an extra key named unused.
        byModel.put(1L, values("mrkind", "x", "mrorg", 101L));
        byModel.put(2L, values("mrorg", 102L, "mrkind", "x"));
        byModel.put(3L, values("mrorg", 103L, "unused", 5));
        List<FAFMappingDimensionQResultDTO> results = FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims(
                (Long) scheme.getPkValue(), byModel);

        // One result per model, in map order. Model 1 matches despite its key order, and model 2
        // fails with a null target map. Model 3 matches the second entry: its source map is
        // rebuilt over the scheme's source dimensions, with the missing mrkind as empty text and
        // unused dropped.
        assertEquals(Arrays.asList(1L, 2L, 3L), results.stream().map(FAFMappingDimensionQResultDTO::getModelId).collect(Collectors.toList()));
        assertTrue(results.get(0).isSuccess());
        assertEquals("{mrasst=900, mrother=y}", results.get(0).getTargetDimensionDataMap().toString());
        assertFalse(results.get(1).isSuccess());
        assertNull(results.get(1).getTargetDimensionDataMap());
        assertTrue(results.get(2).isSuccess());
        assertEquals("{mrorg=103, mrkind=}", results.get(2).getSourceDimensionDataMap().toString());
        // Compared through Number, because JSON parsing does not bring back the Long type of 901.
        assertEquals(901, ((Number) results.get(2).getTargetDimensionDataMap().get("mrasst")).intValue());

        // The source DTOs follow the scheme's sourcedim order, not model 1's key order.
        List<FAFMappingDimensionDTO> sources = results.get(0).getSourceDimensionDTOs();
        assertEquals(Arrays.asList("mrorg", "mrkind"), sources.stream().map(FAFMappingDimensionDTO::getNumber).collect(Collectors.toList()));
        // mrorg keeps its base data source, has import type NEW and is marked SOURCE. mrkind's
        // enum rows become a map from value to title.
        assertEquals("mr_orgentity", sources.get(0).getBaseDataSourceNumber());
        assertEquals(ImportSystemSourceTypeEnum.NEW, sources.get(0).getImportSystemSourceTypeEnum());
        assertEquals(RelationShipMappingDimensionEnum.SOURCE, sources.get(0).getDimensionType());
        assertEquals(Collections.singletonMap("x", "X kind"), sources.get(1).getEnumMap());
        FAFMappingDimensionDTO asst = results.get(0).getTargetDimensionDTOs().get(0);
        // An assistant-type target reports ASST_DATA_KEY as its source and the group's id as its
        // assistant data type id.
        assertEquals(FAFMappingRelationShipDataHelper.ASST_DATA_KEY, asst.getBaseDataSourceNumber());
        assertEquals((long) (Long) group.getPkValue(), asst.getAssistantDataTypeId());
        assertEquals("3", results.get(0).getTargetDimensionDTOs().get(1).getType());

        assertEquals(Collections.singletonList((Long) scheme.getPkValue()), FAFMappingRelationShipDataHelper
                .queryMappingByAnaSystem(system.getPkValue()).stream().map(r -> r.getLong("id")).collect(Collectors.toList()));
        DynamicObject loaded = BusinessDataServiceHelper.loadSingle(scheme.getPkValue(), "psa_mappingrelationship");
        // A dynamic proxy stands in for the form's data model. getDataEntity returns the loaded
        // scheme, and every other call returns the scheme's entity type, so getDimensionList can
        // only rely on those two answers here.
        IDataModel form = (IDataModel) Proxy.newProxyInstance(IDataModel.class.getClassLoader(), new Class<?>[]{IDataModel.class},
                (proxy, method, args) -> "getDataEntity".equals(method.getName()) ? loaded
                        : EntityMetadataCache.getDataEntityType("psa_mappingrelationship"));
        List<FAFMappingDimensionDTO> targets = FAFMappingRelationShipDataHelper.getDimensionList(form, RelationShipMappingDimensionEnum.TARGET);
        assertEquals(Arrays.asList("mrasst", "mrother"), targets.stream().map(FAFMappingDimensionDTO::getNumber).collect(Collectors.toList()));
        assertEquals(RelationShipMappingDimensionEnum.TARGET, targets.get(0).getDimensionType());
    }

    @Test
    void refusesBadRequestsAndUnsupportedDimensionTypes() {
        // Each call breaks one input: a null id, a zero id, an empty model map, or an id with no
        // scheme. Each is refused with KDBizException.
        Map<Long, Map<String, Object>> oneModel = Collections.singletonMap(1L, values("mrdate", 1L));
        assertThrows(KDBizException.class, () -> FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims(null, oneModel));
        assertThrows(KDBizException.class, () -> FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims(0L, oneModel));
        assertThrows(KDBizException.class, () -> FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims(6L, Collections.emptyMap()));
        assertThrows(KDBizException.class, () -> FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims(Long.MAX_VALUE, oneModel));

        // This scheme has only a type "5" dimension on both sides and no entries. Querying it is
        // refused, and the exact exception message is checked below.
        DynamicObject system = save(record("psa_anasystemsetting", "MRMS" + SEQ.incrementAndGet()));
        DynamicObject date = save(dimension(system, "mrdate", "5"));
        DynamicObject scheme = scheme(system, Collections.singletonList(date), Collections.singletonList(date));
        KDBizException ex = assertThrows(KDBizException.class,
                () -> FAFMappingRelationShipDataHelper.queryDimMappingBySourceDims((Long) scheme.getPkValue(), oneModel));
        assertEquals("不支持的维度类型", ex.getMessage());
    }
}
