/*
 * Tests DataImportFactoryBuilder. It turns OLAP cube dimensions and member combinations into
 * psa_dimension and psa_measure records of an analysis system and writes mapping rows for the EPM
 * or BCM source. Each test makes fresh model and system ids through a shared counter, calls
 * saveDimension or saveMeasure with a service, system id, model id and model number, then reads
 * records and mapping rows back with QueryServiceHelper filtered by system. The returned ResultDTO
 * counts saved items and skipped or rejected ones. The delete calls remove mapping rows and leave
 * the dimension and measure records in place.
 */
package kd.fi.psa.common.base.handle;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.olap.server.OlapServer;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.TestData;
import kd.fi.psa.common.base.dto.DimensionDTO;
import kd.fi.psa.common.base.dto.MemberDTO;
import kd.fi.psa.common.base.dto.ResultDTO;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.RequestFactoryBuilder;

import org.junit.jupiter.api.Test;

/** Importing OLAP dimensions and member combinations into an analysis system, and deleting their mappings. */
class DataImportFactoryBuilderTest {
    /**
     * Shared counter for record numbers; each call yields a new DIR number, starting at DIR6001,
     * so records of different tests do not share a number.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(6000);

    /**
     * Builds an unsaved record through TestData.record with the given number and the name
     * "<number> name".
     */
    private static DynamicObject record(String entity, String number) {
        return TestData.record(entity, number, number + " name");
    }

    /**
     * Saves a record with a fresh number and returns its generated long id; used for model and
     * analysis system records.
     */
    private static long newId(String entity) {
        return (Long) save(record(entity, "DIR" + SEQ.incrementAndGet())).getPkValue();
    }

    /**
     * Saves a bos_entityobject whose id is its number, so a cube dimension can name it as its
     * member entity.
     */
    private static String entityObject(String number) {
        DynamicObject entity = record("bos_entityobject", number);
        entity.set("id", number);
        save(entity);
        return number;
    }

    /**
     * OLAP dimension meta info as saveDimension receives it: id, number, a derived name and the
     * member entity.
     */
    private static OlapServerDimemsionMetaInfo dim(long id, String number, String entity) {
        OlapServerDimemsionMetaInfo dim = new OlapServerDimemsionMetaInfo();
        dim.setId(id);
        dim.setNumber(number);
        dim.setName(number + " dim");
        dim.setDimEntityName(entity);
        return dim;
    }

    /**
     * The members go into a mutable list so a test can add a member and import again.
     */
    private static DimensionDTO dimDto(long id, String number, String entity, MemberDTO... members) {
        DimensionDTO dim = new DimensionDTO();
        dim.setId(id);
        dim.setNumber(number);
        dim.setName(number + " dim");
        dim.setDimEntityName(entity);
        dim.setMemberList(new ArrayList<>(Arrays.asList(members)));
        return dim;
    }

    /**
     * Member with the upper-cased text and the text as given; measure names and mapping entries
     * use the lower-case text, e.g. "a1".
     */
    private static MemberDTO member(long id, String name) {
        return new MemberDTO(id, name.toUpperCase(), name);
    }

    /**
     * Rows of an entity whose systemField equals the system id, ordered by id so row order follows
     * creation order.
     */
    private static DynamicObjectCollection rows(String entity, String select, String systemField, long system) {
        return QueryServiceHelper.query(entity, select, new QFilter(systemField, "=", system).toArray(), "id");
    }

    /**
     * One field of each row as a string, in row order, for list comparisons.
     */
    private static List<String> column(DynamicObjectCollection rows, String field) {
        return rows.stream().map(r -> r.getString(field)).collect(Collectors.toList());
    }

    @Test
    void importsTheDimensionsOfAnEpmOrBcmCube() {
        // Runs once per OlapFromServiceEnum constant; BCM and EPM differ in model entity, number
        // prefix, systemsource value and mapping entity and field names.
        for (OlapFromServiceEnum service : OlapFromServiceEnum.values()) {
            boolean bcm = service == OlapFromServiceEnum.BCM;
            long moduleId = newId(bcm ? "bcm_model" : "epm_model");
            // Only the Entity dimension's member entity is registered, per service; Account names
            // di_accountmember, which is never saved.
            String entity = entityObject("di_" + service.getCode() + "_entitymember");
            // For EPM the cube gets moduleId + 1 as its last argument, and for BCM it gets null.
            OlapServer.createCube("DI_CUBE_" + moduleId, moduleId, "M01", bcm ? null : moduleId + 1)
                    .dimension(6101L, "Entity", "Entity", entity)
                    .dimension(6102L, "Account", "Account", "di_accountmember");
            // getAllDim reads the cube's dimensions and sets the module id through the parameter
            // callback.
            List<OlapServerDimemsionMetaInfo> dims = new ArrayList<>(RequestFactoryBuilder.getAllDim(service,
                    p -> { p.setModuleId(moduleId); return p; }).values());
            long system = newId("psa_anasystemsetting");

            // Both dimensions are new, so both save, nothing fails and the import is not
            // interrupted.
            ResultDTO result = DataImportFactoryBuilder.saveDimension(service, dims, system, moduleId, "M01");

            assertEquals(2, result.getSuccess());
            assertEquals(0, result.getFailure());
            assertFalse(result.isExceptionInterrupt());
            DynamicObjectCollection saved = rows("psa_dimension",
                    "id,number,name,dimensiontype,systemsource,typefield,group,dimensionsource", "system", system);
            // A number is a service prefix, the model number in lower case, an underscore and a
            // five-digit sequence: BCM with M01 gives cmm01_00001 then cmm01_00002, EPM gives
            // bgmm01_ numbers.
            String prefix = bcm ? "cmm01_" : "bgmm01_";
            assertEquals(Arrays.asList(prefix + "00001", prefix + "00002"), column(saved, "number"));
            assertEquals(Arrays.asList("1", "1"), column(saved, "dimensiontype"));
            // systemsource is "2" for BCM and "3" for EPM, the same "3" that
            // ImportSystemSourceTypeEnum resolves to the EPM mapping table.
            assertEquals(bcm ? "2" : "3", saved.get(0).getString("systemsource"));
            assertEquals("dimension", saved.get(0).getString("typefield"));
            // The group field keeps the OLAP dimension id, which finds the Entity row whatever the
            // save order.
            DynamicObject entityDim = saved.stream().filter(r -> r.getLong("group") == 6101L).findFirst().get();
            assertEquals("Entity", entityDim.getString("name"));
            assertEquals(entity, entityDim.getString("dimensionsource"));
            // Each imported dimension gets two entry rows, for its name and number fields.
            assertEquals(Arrays.asList("name", "number"), column(QueryServiceHelper.query("psa_dimension",
                    "dimensionentryentity.fieldnumber", new QFilter("id", "=", entityDim.getLong("id")).toArray()),
                    "dimensionentryentity.fieldnumber"));

            // Mapping entity and field names follow the service: psa_cmdimmapping with cm* fields
            // for BCM, and psa_epmdimmapping with epm* fields for EPM.
            String f = bcm ? "cm" : "epm";
            DynamicObjectCollection mappings = QueryServiceHelper.query("psa_" + f + "dimmapping",
                    "dimension," + f + "dimension," + f + "dimnumber,membermodel," + f + "model",
                    new QFilter("analysis_system", "=", system).toArray());
            // One mapping row per dimension links the psa_dimension id to the OLAP dimension id
            // and number, the member entity and the model.
            assertEquals(2, mappings.size());
            DynamicObject entityMapping = mappings.stream().filter(r -> r.getLong(f + "dimension") == 6101L).findFirst().get();
            assertEquals(entityDim.getLong("id"), entityMapping.getLong("dimension"));
            assertEquals("Entity", entityMapping.getString(f + "dimnumber"));
            assertEquals(entity, entityMapping.getString("membermodel"));
            assertEquals(moduleId, entityMapping.getLong(f + "model"));
        }
    }

    @Test
    void generatesOneMeasurePerMemberCombination() {
        // Measures are the cross product of the member lists: 2 entity members × 1 account member
        // = 2 combinations.
        long system = newId("psa_anasystemsetting");
        long model = newId("epm_model");
        DimensionDTO entity = dimDto(6201L, "Entity", "di_ent", member(62011L, "a1"), member(62012L, "a2"));
        DimensionDTO account = dimDto(6202L, "Account", "di_acc", member(62021L, "b1"));

        // Dimension order sets name order: entity then account gives a1_b1 and a2_b1.
        ResultDTO result = DataImportFactoryBuilder.saveMeasure(OlapFromServiceEnum.EPM, Arrays.asList(entity, account),
                system, model, "M02");

        assertEquals(2, result.getSuccess());
        assertEquals(0, result.getFailure());
        DynamicObjectCollection measures = rows("psa_measure", "id,number,name,measuretype,precision,systemsource", "system", system);
        assertEquals(Arrays.asList("bgmm02_00001", "bgmm02_00002"), column(measures, "number"));
        assertEquals(Arrays.asList("a1_b1", "a2_b1"), column(measures, "name"));
        // Each generated measure has measuretype "1", precision 2 and, for EPM, systemsource "3".
        assertEquals("1", measures.get(0).getString("measuretype"));
        assertEquals(2, measures.get(0).getInt("precision"));
        assertEquals("3", measures.get(0).getString("systemsource"));
        // The second measure's mapping entries, ordered by seq, hold one member per dimension in
        // dimension order, with seq starting at 0.
        DynamicObjectCollection entries = QueryServiceHelper.query("psa_epmmeasuremapping",
                "measure,epmmodel,entryentity.seq,entryentity.epmdimension,entryentity.memberid,entryentity.membername",
                new QFilter("measure", "=", measures.get(1).getLong("id")).toArray(), "entryentity.seq");
        assertEquals(Arrays.asList("a2", "b1"), column(entries, "entryentity.membername"));
        assertEquals(Arrays.asList(0, 1), entries.stream().map(r -> r.getInt("entryentity.seq")).collect(Collectors.toList()));
        // The OLAP dimension ids come back as text, "6201" and "6202", while memberid reads as a
        // long.
        assertEquals(Arrays.asList("6201", "6202"), column(entries, "entryentity.epmdimension"));
        assertEquals(62012L, entries.get(0).getLong("entryentity.memberid"));
        assertEquals(model, entries.get(0).getLong("epmmodel"));

        // Combinations generated before are skipped and counted, and the message names them; numbering goes on.
        entity.getMemberList().add(member(62013L, "a3"));
        // Dimension order is reversed, so names read b1_aN. The two old combinations are still
        // recognized, counted as failures and listed by their new names, and only the a3
        // combination saves.
        ResultDTO again = DataImportFactoryBuilder.saveMeasure(OlapFromServiceEnum.EPM, Arrays.asList(account, entity),
                system, model, "M02");
        assertEquals(1, again.getSuccess());
        assertEquals(2, again.getFailure());
        assertTrue(again.getMessage().contains("b1_a1, b1_a2"), again.getMessage());
        DynamicObjectCollection all = rows("psa_measure", "number,name", "system", system);
        // Numbering goes on after the highest existing number, so the new measure is 00003.
        assertEquals("bgmm02_00003", all.get(2).getString("number"));
        assertEquals("b1_a3", all.get(2).getString("name"));
    }

    @Test
    void deletesDimensionAndMeasureMappingsOfBothSources() {
        long system = newId("psa_anasystemsetting");
        long model = newId("bcm_model");
        // Set-up: two BCM dimension mappings and, from members e1 and e2, two measure mappings in
        // the same system.
        DataImportFactoryBuilder.saveDimension(OlapFromServiceEnum.BCM,
                new ArrayList<>(Arrays.asList(dim(6301L, "Entity", "di_ent"), dim(6302L, "Account", "di_acc"))), system, model, "M03");
        DataImportFactoryBuilder.saveMeasure(OlapFromServiceEnum.BCM,
                Collections.singletonList(dimDto(6301L, "Entity", "di_ent", member(63011L, "e1"), member(63012L, "e2"))),
                system, model, "M03");
        Set<Long> dimIds = rows("psa_dimension", "id", "system", system).stream().map(r -> r.getLong("id")).collect(Collectors.toSet());
        List<Long> measureIds = rows("psa_measure", "id", "system", system).stream().map(r -> r.getLong("id")).collect(Collectors.toList());
        assertEquals(2, rows("psa_cmmeasuremapping", "id", "analysis_system", system).size());

        // The EPM builder deletes the BCM rows too: both sources' mapping entities are cleared.
        DataImportFactoryBuilder.deleteDimensionMapping(OlapFromServiceEnum.EPM, dimIds);
        // Only the first measure's mapping is removed, so the second one stays.
        DataImportFactoryBuilder.deleteMeasureMapping(OlapFromServiceEnum.BCM, new HashSet<>(measureIds.subList(0, 1)));

        assertEquals(0, rows("psa_cmdimmapping", "id", "analysis_system", system).size());
        DynamicObjectCollection left = rows("psa_cmmeasuremapping", "measure", "analysis_system", system);
        assertEquals(Collections.singletonList(String.valueOf(measureIds.get(1))), column(left, "measure"));
        // The dimension records themselves stay; only their mappings are deleted.
        assertEquals(2, rows("psa_dimension", "id", "system", system).size());
    }

    @Test
    void skipsMappedDimensionsAndContinuesNumbering() {
        long system = newId("psa_anasystemsetting");
        long model = newId("bcm_model");
        // An existing BCM measure numbered cmm04_00041: the dimension numbering below continues
        // after it, so dimensions and measures of the system share one number sequence.
        DynamicObject older = record("psa_measure", "cmm04_00041");
        older.set("system", system);
        older.set("systemsource", "2");
        save(older);
        DataImportFactoryBuilder.saveDimension(OlapFromServiceEnum.BCM,
                new ArrayList<>(Collections.singletonList(dim(6401L, "Entity", "di_ent"))), system, model, "M04");

        // 6401 is already mapped, so saveDimension skips it and also removes it from the list
        // passed in, leaving only 6402 to save.
        List<OlapServerDimemsionMetaInfo> again = new ArrayList<>(Arrays.asList(dim(6401L, "Entity", "di_ent"), dim(6402L, "Account", "di_acc")));
        ResultDTO result = DataImportFactoryBuilder.saveDimension(OlapFromServiceEnum.BCM, again, system, model, "M04");

        assertEquals(1, result.getSuccess());
        assertEquals(Collections.singletonList(6402L), again.stream().map(OlapServerDimemsionMetaInfo::getId).collect(Collectors.toList()));
        // The first import took 00042, and the second import's new dimension gets 00043.
        assertEquals(Arrays.asList("cmm04_00042", "cmm04_00043"), column(rows("psa_dimension", "number", "system", system), "number"));
        // Still one mapping per distinct OLAP dimension.
        assertEquals(2, rows("psa_cmdimmapping", "id", "analysis_system", system).size());
    }

    @Test
    void aRecordTheSaveRejectsKeepsNoMapping() {
        long system = newId("psa_anasystemsetting");
        long model = newId("epm_model");
        // A dimension without systemsource already holds bgmdup_00002. Numbering still starts at
        // 00001, so the second new dimension collides with this number and its save is rejected.
        DynamicObject taken = record("psa_dimension", "bgmdup_00002");
        taken.set("system", system);
        save(taken);

        ResultDTO result = DataImportFactoryBuilder.saveDimension(OlapFromServiceEnum.EPM,
                new ArrayList<>(Arrays.asList(dim(6501L, "Entity", "di_ent"), dim(6502L, "Account", "di_acc"))), system, model, "DUP");

        // The collision counts as one failure and yields a message, and no mapping row is written
        // for the rejected dimension.
        assertEquals(1, result.getSuccess());
        assertEquals(1, result.getFailure());
        assertNotNull(result.getMessage());
        DynamicObjectCollection mappings = rows("psa_epmdimmapping", "dimension,epmdimension", "analysis_system", system);
        assertEquals(1, mappings.size());
        assertEquals(6501L, mappings.get(0).getLong("epmdimension"));
        // The only mapping points at the record that did save, bgmdup_00001.
        long saved = QueryServiceHelper.queryOne("psa_dimension", "id",
                new QFilter[]{new QFilter("system", "=", system), new QFilter("number", "=", "bgmdup_00001")}).getLong("id");
        assertEquals(saved, mappings.get(0).getLong("dimension"));
    }

    @Test
    void refusesAnUnsupportedService() {
        // Each entry point refuses a null service before doing any work.
        assertThrows(KDBizException.class, () -> DataImportFactoryBuilder.saveDimension(null, new ArrayList<>(), 1L, 1L, "X"));
        assertThrows(KDBizException.class, () -> DataImportFactoryBuilder.saveMeasure(null, new ArrayList<>(), 1L, 1L, "X"));
        assertThrows(KDBizException.class, () -> DataImportFactoryBuilder.deleteDimensionMapping(null, Collections.singleton(1L)));
    }
}
