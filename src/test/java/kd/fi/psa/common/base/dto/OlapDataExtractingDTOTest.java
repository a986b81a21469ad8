/*
 * Tests how buildExtractingValues sorts a map of dimension entries by select type into field
 * mappings, entity mappings, mapping relationships and default values, dropping any entry that
 * lacks what its type needs. It also tests how buildOlapRowMeta lays out typed fields from the
 * select-dimension map. The dim helper builds each entry, and the analysis model and dimension map
 * must be set before buildExtractingValues is called.
 */
package kd.fi.psa.common.base.dto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.algo.RowMeta;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO.SyncDataSchemaDimensionDTO;

class OlapDataExtractingDTOTest {

    /**
     * Builds one dimension entry; a null or empty argument lets a test leave out the piece a
     * select type depends on.
     */
    static SyncDataSchemaDimensionDTO dim(String selectType, String field, String metadata, String defaultValue) {
        SyncDataSchemaDimensionDTO dto = new SyncDataSchemaDimensionDTO();
        dto.setDimensionSelectType(selectType);
        dto.setDimensionField(field);
        dto.setMetadataNumber(metadata);
        dto.setDefaultValue(defaultValue);
        return dto;
    }

    @Test
    void sortsDimensionsBySelectTypeAndBuildsRowMeta() {
        MappingRelationShipDTO mapping = new MappingRelationShipDTO();
        mapping.setTargetDimensionNumber("org");
        // A type "2" entry is kept only for its mapping relationship, so the "channel" entry
        // below, which has none, is dropped.
        SyncDataSchemaDimensionDTO mapped = dim("2", null, null, null);
        mapped.setMappingRelationShipDTO(mapping);
        Map<String, SyncDataSchemaDimensionDTO> dims = new LinkedHashMap<>();
        dims.put("org", mapped);
        // Types "1" and "A" both need a field and a metadata number: the field maps back to the
        // dimension key, as in "Year" to "period", and to the metadata number, as in "Year" to
        // "bd_period".
        dims.put("period", dim("1", "Year", "bd_period", null));
        dims.put("account", dim("A", "Account", "bd_accountview", null));
        // A type "3" entry contributes its default value, so "project" gives "P01" while "region",
        // with an empty default, is dropped.
        dims.put("project", dim("3", null, null, "P01"));
        // Entries lacking what their type needs are dropped.
        dims.put("product", dim("1", "", "bd_material", null));
        dims.put("channel", dim("2", null, null, null));
        dims.put("region", dim("3", null, null, ""));

        OlapDataExtractingDTO dto = new OlapDataExtractingDTO();
        dto.setAnalysisModelDyObj("psa_dyn_anatable");
        dto.setDimEntityMappingMap(dims);
        dto.buildExtractingValues();

        // Only "period" and "account" are expected here; "product" has an empty field and is left
        // out, which is also why the entity mapping holds two entries.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Year", "period");
        fields.put("Account", "account");
        assertEquals(fields, dto.getFieldMappings());
        assertEquals("bd_period", dto.getDimEntityMapping().get("Year"));
        assertEquals(2, dto.getDimEntityMapping().size());
        assertEquals(Collections.singletonList(mapping), dto.getMappingRelationShipDTOs());
        assertEquals(Collections.singletonMap("project", "P01"), dto.getDefaultValueMap());
        assertTrue(dto.isHaveTime());
        assertFalse(dto.isCreateStamp());

        // Key 1 is put before key 0, and the expected fields follow that same order: Entity, Year,
        // then FMONEY.
        Map<Integer, java.util.List<String>> select = new LinkedHashMap<>();
        select.put(1, Arrays.asList("Entity", "Year"));
        select.put(0, Collections.singletonList("FMONEY"));
        dto.setSelectDimensionMap(select);
        RowMeta meta = dto.buildOlapRowMeta();
        assertArrayEquals(new String[]{"Entity", "Year", "FMONEY"}, meta.getFieldNames());
        // Fields under key 1 are expected to be strings, and the field under key 0 a nullable
        // BigDecimal.
        assertEquals(DataType.StringType, meta.getField("Year").getDataType());
        assertEquals(DataType.BigDecimalType, meta.getField("FMONEY").getDataType());
        assertTrue(meta.getField("FMONEY").isNullable());
    }
}
