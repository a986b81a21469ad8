/*
 * Seeds two in-memory OLAP cubes once for the class and runs KdOlapServerHelper against them. It
 * covers connecting by catalog name or EPM dataset id, selecting, listing and checking members,
 * counting cells per member combination, and validating or collecting members in parallel tasks.
 * Later tests persist sync schemes, data-source configs and mapping relationships through
 * TestData. They check how the helper reports requested orgs and periods no enabled mapping
 * covers, and EPM or BCM objects a scheme refers to that have been deleted. Persisting tests use
 * their own number tags so records from different tests stay apart.
 */
package kd.fi.psa.common.base.olap;

import static kd.fi.psa.common.TestData.relationship;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.olap.dataSources.OlapConnection;
import kd.bos.olap.dataSources.SelectCommandInfo;
import kd.bos.olap.server.OlapServer;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.fi.psa.common.base.dto.DataExtractingDTO;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO;
import kd.fi.psa.common.base.engine.model.FAFOlapDataStatisticsInfo;
import kd.fi.psa.common.base.engine.task.status.FAFWorkTaskStatusConsumer;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.helper.FAFSyncDataSchemeHelper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Connections, member checks, statistics and parallel member validation on OLAP cubes; sync-scheme checks against mapping relationships and EPM/BCM objects. */
class KdOlapServerHelperTest {

    /**
     * Catalog name of the BCM cube; the EPM cube HLP_EPM is reached through dataset id 7201
     * instead.
     */
    private static final String CUBE = "HLP";
    private static final OlapFromServiceEnum BCM = OlapFromServiceEnum.BCM;

    @BeforeAll
    static void seed() {
        // E3 is a member with no cells, so it exists for member checks but not in data queries. E1
        // has three FMONEY cells and E2 has one FMONEY cell and one FQTY cell, five cells in all.
        OlapServer.createCube(CUBE, 7101L, "BCMHLP", null)
                .dimension(81L, "Entity", "Entity", "bcm_entitymembertree")
                .dimension(82L, "Account", "Account", "bcm_accountmembertree")
                .dimension(83L, "Version", "Version", "bcm_versionmembertree")
                .member("Entity", 811L, "E1", "Org 1").member("Entity", 812L, "E2", "Org 2")
                .member("Entity", 813L, "E3", "Org 3 (no data)")
                .member("Account", 821L, "A1", "Cash").member("Account", 822L, "A2", "Bank")
                .member("Account", 823L, "A3", "Stock").member("Version", 831L, "V1", "Actual")
                .cell("FMONEY", 10, "Entity", "E1", "Account", "A1", "Version", "V1")
                .cell("FMONEY", 20, "Entity", "E1", "Account", "A2", "Version", "V1")
                .cell("FMONEY", 7, "Entity", "E1", "Account", "A3", "Version", "V1")
                .cell("FMONEY", 5, "Entity", "E2", "Account", "A1", "Version", "V1")
                .cell("FQTY", 1, "Entity", "E2", "Account", "A2", "Version", "V1");
        // The fourth argument, 7201, is the dataset id under which connectsAndSelects finds this
        // EPM cube.
        OlapServer.createCube("HLP_EPM", 7102L, "EPMHLP", 7201L)
                .dimension(84L, "Entity", "Entity", "epm_entitymembertree").member("Entity", 841L, "E5", "Org 5")
                .cell("FMONEY", 3, "Entity", "E5");
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    void connectsAndSelects() {
        // an EPM dataset id as catalog; the select sums FMONEY per selected member
        SelectCommandInfo query = new SelectCommandInfo();
        query.addDims("Entity");
        query.addMeasures("FMONEY");
        // The callback's return value passes back through queryOlapDataToReader and
        // consumOlapServerConnection; the reader yields exactly one row, member E5 with sum 3.
        Object[] row = KdOlapServerHelper.consumOlapServerConnection("7201", conn -> KdOlapServerHelper.queryOlapDataToReader(
                conn, query, (q, reader) -> {
                    Object[] buf = new Object[2];
                    assertTrue(reader.next());
                    reader.getValues(buf);
                    assertFalse(reader.next());
                    return buf;
                }), OlapFromServiceEnum.EPM);
        assertEquals("E5", row[0]);
        // The sum is compared with compareTo so a difference in BigDecimal scale does not fail the
        // check.
        assertEquals(0, new java.math.BigDecimal(3).compareTo((java.math.BigDecimal) row[1]));
        // On the BCM cube connection obtained from getOlapConnection, the same query raises
        // KDBizException.
        OlapConnection conn = KdOlapServerHelper.getOlapConnection(CUBE, BCM);
        assertThrows(KDBizException.class, () -> KdOlapServerHelper.queryOlapDataToReader(conn, query, (q, r) -> r.next()));
    }

    @Test
    void epmCatalogMustBeNumeric() {
        // For EPM the catalog is parsed as a number, so HLP_EPM throws NumberFormatException from
        // getOlapConnection. consumOlapServerConnection reports it as KDBizException, and
        // isDimMemberExisted returns false.
        assertThrows(NumberFormatException.class, () -> KdOlapServerHelper.getOlapConnection("HLP_EPM", OlapFromServiceEnum.EPM));
        assertThrows(KDBizException.class, () -> KdOlapServerHelper.consumOlapServerConnection("HLP_EPM", c -> 1,
                OlapFromServiceEnum.EPM));
        assertFalse(KdOlapServerHelper.isDimMemberExisted("HLP_EPM", "Entity", OlapFromServiceEnum.EPM, "E5"));
    }

    @Test
    void checksAndListsMembers() {
        // members with data; an unknown member; candidates partly valid
        assertEquals(set("E1", "E2"), KdOlapServerHelper.queryDimMember(CUBE, "Entity", null, BCM));
        assertEquals(set("A1", "A2", "A3"), KdOlapServerHelper.queryDimMember(CUBE, "Account",
                Collections.singletonMap("Entity", set("E1")), BCM));
        // isDimMemberExisted checks membership, not data: E1 and E3 pass, but a single unknown E9
        // makes the whole call false.
        assertTrue(KdOlapServerHelper.isDimMemberExisted(CUBE, "Entity", BCM, "E1", "E3"));
        assertFalse(KdOlapServerHelper.isDimMemberExisted(CUBE, "Entity", BCM, "E1", "E9"));
        // getValidDimMemberSet drops the unknown E9 from the candidates; with null candidates it
        // returns the members that have data.
        assertEquals(set("E1", "E2"), KdOlapServerHelper.getValidDimMemberSet(CUBE, "Entity", new String[]{"E1", "E2", "E9"}, BCM, null));
        assertEquals(set("E1", "E2"), KdOlapServerHelper.getValidDimMemberSet(CUBE, "Entity", null, BCM, null));
    }

    @Test
    void countsRowsPerMemberCombination() {
        FAFOlapDataStatisticsInfo all = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", "Account",
                new HashMap<>(), false, BCM);
        // With no filter and false, all five cells count: E1 has three, and the E2/A2 combination
        // holds its single FQTY cell.
        assertEquals(5, all.getTotalCount());
        assertEquals(3L, all.getMainMemberCounts().get("E1"));
        assertEquals(1L, all.getComboCounts().get("E2").get("A2"));
        // With true and accounts A1 and A2, E1 counts its two FMONEY cells, and E2 counts 1
        // because its FQTY cell on A2 is left out.
        FAFOlapDataStatisticsInfo money = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", "Account",
                Collections.singletonMap("Account", set("A1", "A2")), true, BCM);
        assertEquals(2L, money.getMainMemberCounts().get("E1"));
        assertEquals(1L, money.getMainMemberCounts().get("E2"));
        FAFOlapDataStatisticsInfo main = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", null,
                new HashMap<>(), true, BCM);
        assertEquals(2, main.getTotalCount());
        // Without a second dimension, no combination counts are produced.
        assertTrue(main.getComboCounts().isEmpty());
    }

    @Test
    void validatesAndCollectsMembersInParallel() {
        // invalid candidates dropped, progress message kept; member filters applied
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        selected.put("Entity", set("E1", "E9"));
        selected.put("Account", set("A2"));
        // Checks candidates per dimension in parallel under task id 7301: E9 is dropped, A2 stays,
        // and the task's cached status message becomes the text asserted below.
        Map<String, Set<String>> valid = KdOlapServerHelper.validateDimMemTasks(selected, 7301L, CUBE, BCM);
        assertEquals(set("E1"), valid.get("Entity"));
        assertEquals(set("A2"), valid.get("Account"));
        assertEquals("获取维度成员映射。", FAFWorkTaskStatusConsumer.getInstance().getCachedWorkTaskStatusMessage(7301L));

        // For each requested dimension, acquireUsedDimMemTasks collects the members that occur in
        // data under the filter: Entity E2 yields accounts A1 and A2, and Entity itself stays E2.
        Map<String, Set<String>> used = KdOlapServerHelper.acquireUsedDimMemTasks(new LinkedHashSet<>(Arrays.asList("Account", "Entity")),
                Collections.singletonMap("Entity", set("E2")), CUBE, BCM);
        assertEquals(set("A1", "A2"), used.get("Account"));
        assertEquals(set("E2"), used.get("Entity"));
    }

    @Test
    void reportsDimensionsWithoutValidMembersAndFailingTasks() {
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        selected.put("Entity", set("E8", "E9"));
        selected.put("Account", set("A1"));
        selected.put("Version", set("V9"));
        // Entity and Version have no valid candidate while Account keeps A1; the message lists the
        // failing dimensions in request order, joined by a comma and a space.
        KDBizException e = assertThrows(KDBizException.class, () -> KdOlapServerHelper.validateDimMemTasks(selected, 7302L, CUBE, BCM));
        assertTrue(e.getMessage().contains("Entity, Version"), e.getMessage());
        // a task that fails (no such cube) reaches the caller
        e = assertThrows(KDBizException.class, () -> KdOlapServerHelper.validateDimMemTasks(
                Collections.singletonMap("Entity", set("E1")), 7303L, "HLP_NO_CUBE", BCM));
        assertTrue(e.getMessage().contains("HLP_NO_CUBE"), e.getMessage());
    }

    static long id(DynamicObject obj) {
        return obj.getLong("id");
    }

    /** A scheme of the model on the data source, with mapping-type entries {dimension, relationship}. */
    static DynamicObject scheme(DynamicObject model, DynamicObject source, boolean enable, Object... dimAndRel) {
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("psa_syncdataschema");
        // nanoTime keeps scheme numbers distinct across calls and tests.
        scheme.set("number", "shlp_" + System.nanoTime());
        scheme.set("analysismodel", model);
        scheme.set("datasource", source);
        scheme.set("enable", enable);
        // dimAndRel is read in pairs, so it must have an even length; every entry gets select type
        // 2.
        for (int i = 0; i < dimAndRel.length; i += 2) {
            DynamicObject row = scheme.getDynamicObjectCollection("dimensionmapentry").addNew();
            row.set("dimension", dimAndRel[i]);
            row.set("dimensionselecttype", "2");
            row.set("mappingrelationship", dimAndRel[i + 1]);
        }
        return save(scheme);
    }

    /**
     * Builds the request that the checks compare with schemes: org and period dimension numbers,
     * the bd_period base entity and the requested id sets.
     */
    static DataExtractingDTO request(String orgDim, String periodDim, Long[] orgs, Long[] periods) {
        DataExtractingDTO dto = new DataExtractingDTO();
        dto.setOrgDimNumber(orgDim);
        dto.setPeriodDimNumber(periodDim);
        dto.setPeriodBaseData("bd_period");
        dto.setOrgIdSet(new HashSet<>(Arrays.asList(orgs)));
        dto.setPeriodIdSet(new HashSet<>(Arrays.asList(periods)));
        return dto;
    }

    @Test
    void listsRequestedOrgsAndPeriodsNoMappingCovers() {
        long orgA = id(save("bos_org", "number", "hlp_oa", "name", "Hlp Org A"));
        long orgB = id(save("bos_org", "number", "hlp_ob", "name", "Hlp Org B"));
        long p1 = id(save("bd_period", "number", "hlp_p1", "name", "Hlp Period 1"));
        long p2 = id(save("bd_period", "number", "hlp_p2", "name", "Hlp Period 2"));
        DynamicObject orgDim = save("psa_dimension", "number", "org_hlp");
        DynamicObject periodDim = save("psa_dimension", "number", "period_hlp");
        DynamicObject model = save("psa_analysismodel", "number", "m_hlp", "tablenumber", "dyn_anatable");
        DynamicObject epm = save("psa_datasourceconfig", "number", "epm_hlp", "datasource_type", "6");
        DynamicObject voucher = save("psa_datasourceconfig", "number", "voucher_hlp", "datasource_type", "2");
        // Each relationship pairs a source-member JSON with a JSON naming the dimension number and
        // target id; relOrg maps to orgA and relPeriod to p1.
        DynamicObject relOrg = relationship("rel_org_hlp", "{\"Entity\":\"E01\"}", "{\"org_hlp\":" + orgA + "}");
        DynamicObject relPeriod = relationship("rel_period_hlp", "{\"Year\":\"FY24\"}", "{\"period_hlp\":" + p1 + "}");
        DynamicObject gone = relationship("rel_gone_hlp", "{\"Entity\":\"E02\"}", "{\"org_hlp\":" + orgB + "}");
        DynamicObject olapScheme = scheme(model, epm, true, orgDim, relOrg, periodDim, relPeriod);
        // A voucher scheme is skipped even though its mappings leave the same ids uncovered.
        DynamicObject voucherScheme = scheme(model, voucher, true, orgDim, relOrg, periodDim, relPeriod);
        // A scheme whose relationship is gone has nothing left to compare for that dimension.
        DynamicObject goneScheme = scheme(model, epm, true, orgDim, gone);
        // Deleting the relationship after the scheme is saved leaves goneScheme's org entry
        // pointing at a missing record.
        DeleteServiceHelper.delete("psa_mappingrelationship", new QFilter("id", "=", id(gone)).toArray());

        DataExtractingDTO dto = request("org_hlp", "period_hlp", new Long[]{orgA, orgB}, new Long[]{p1, p2});
        DynamicObjectCollection rows = QueryServiceHelper.query("psa_syncdataschema", "id,datasource.datasource_type",
                new QFilter("id", "in", Arrays.asList(id(olapScheme), id(voucherScheme), id(goneScheme))).toArray());
        // Only the EPM scheme is compared: it covers orgA and p1, so the message names the
        // uncovered orgB and p2, each section ending in \n\r.
        assertEquals("组织：Hlp Org B。\n\r期间：Hlp Period 2。\n\r", KdOlapServerHelper.checkValidateOlapQuery(dto, rows));

        // Fills the extracting values that the checks below compare against each request.
        OlapDataExtractingDTO extracting = FAFSyncDataSchemeHelper.buildOlapDataExtractingDTO(id(olapScheme), dto.getOrgIdSet(), dto.getPeriodIdSet());
        extracting.buildExtractingValues();
        // The full request passes, while a request of only orgB or only p2, neither of them
        // mapped, fails.
        assertTrue(KdOlapServerHelper.checkExtractingOlapData(extracting, dto));
        assertFalse(KdOlapServerHelper.checkExtractingOlapData(extracting, request("org_hlp", "period_hlp", new Long[]{orgB}, new Long[]{p1})));
        assertFalse(KdOlapServerHelper.checkExtractingOlapData(extracting, request("org_hlp", "period_hlp", new Long[]{orgA}, new Long[]{p2})));
        // A request limited to the mapped orgA and p1 gets empty tip text, and
        // checkValidateOlapQuery returns null, not an empty string.
        assertEquals("", KdOlapServerHelper.checkUnRelationParamTips(extracting, request("org_hlp", "period_hlp", new Long[]{orgA}, new Long[]{p1})));
        assertNull(KdOlapServerHelper.checkValidateOlapQuery(request("org_hlp", "period_hlp", new Long[]{orgA}, new Long[]{p1}), rows));
    }

    /** A model with an enabled EPM and BCM scheme, a disabled one and one of another source type. */
    static DynamicObject[] epmAndBcmModel(String tag) {
        // Index order matters: 0 to 3 are the EPM system, business model, dataset and BCM system,
        // 4 is the analysis model and 5 is the object the BCM source uses as orgview.
        // reportsEachDeletedEpmOrBcmObject deletes objs[i] by this index.
        DynamicObject[] objs = {
                save("epm_model", "number", "em" + tag), save("eb_businessmodel", "number", "bm" + tag),
                save("eb_dataset", "number", "ds" + tag), save("bcm_model", "number", "cm" + tag),
                save("psa_analysismodel", "number", "m" + tag), save("bcm_cslscheme")};
        // paramsrc_tag points the EPM source at system, model and dataset ids, and the BCM source
        // at system and orgview ids plus a cube name.
        DynamicObject epm = save("psa_datasourceconfig", "number", "epm" + tag, "name", "EPM source", "datasource_type", "6",
                "paramsrc_tag", "{\"system\":" + id(objs[0]) + ",\"model\":" + id(objs[1]) + ",\"dataset\":" + id(objs[2]) + "}");
        DynamicObject bcm = save("psa_datasourceconfig", "number", "bcm" + tag, "name", "BCM source", "datasource_type", "5",
                "paramsrc_tag", "{\"system\":" + id(objs[3]) + ",\"orgview\":" + id(objs[5]) + ",\"cube\":\"C" + tag + "\"}");
        DynamicObject broken = save("psa_datasourceconfig", "number", "broken" + tag, "datasource_type", "6", "paramsrc_tag", "{}");
        DynamicObject voucher = save("psa_datasourceconfig", "number", "voucher" + tag, "datasource_type", "2");
        scheme(objs[4], epm, true);
        scheme(objs[4], bcm, true);
        scheme(objs[4], broken, false);
        scheme(objs[4], voucher, true);
        return objs;
    }

    @Test
    void reportsEachDeletedEpmOrBcmObject() {
        DynamicObject[] ok = epmAndBcmModel("_hlpv");
        Collection<DynamicObject> schemes = KdOlapServerHelper.getSyncSchemasInTypeOfEpmOrBcm(id(ok[4]));
        // Two of the four schemes come back, and with every referenced object present the
        // validation text is empty.
        assertEquals(2, schemes.size());
        assertEquals("", KdOlapServerHelper.validateSyncSchemaInTypeOfEpmOrBcm(id(ok[4])));

        String[] kinds = {"预算体系", "业务模型", "数据集", "合并体系"};
        String[] entities = {"epm_model", "eb_businessmodel", "eb_dataset", "bcm_model"};
        // Each round builds a fresh model and deletes one referenced object. The message names the
        // source as name[number] and then the kind of object; the BCM-system text has one extra
        // character.
        for (int i = 0; i < kinds.length; i++) {
            DynamicObject[] objs = epmAndBcmModel("_hlpd" + i);
            DeleteServiceHelper.delete(entities[i], new QFilter("id", "=", id(objs[i])).toArray());
            // Indexes 0 to 2 belong to the EPM source and index 3 to the BCM source.
            String source = i < 3 ? "EPM source[epm_hlpd" + i + "]" : "BCM source[bcm_hlpd" + i + "]";
            assertEquals(String.format("数据源参数（%s）所选" + (i == 3 ? "的" : "") + "%s不存在，请检查是否已被删除。", source, kinds[i]),
                    KdOlapServerHelper.validateSyncSchemaInTypeOfEpmOrBcm(id(objs[4])));
        }
    }
}
