package kd.fi.psa.common.base.olap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.exception.KDBizException;
import kd.bos.olap.dataSources.OlapConnection;
import kd.bos.olap.dataSources.SelectCommandInfo;
import kd.bos.olap.server.OlapServer;
import kd.fi.psa.common.base.engine.model.FAFOlapDataStatisticsInfo;
import kd.fi.psa.common.base.engine.task.status.FAFWorkTaskStatusConsumer;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J6-J9: connections, member checks, statistics and parallel member validation on OLAP cubes. */
class KdOlapServerHelperIssue7Test {

    private static final String CUBE = "I7_HLP";
    private static final OlapFromServiceEnum BCM = OlapFromServiceEnum.BCM;

    @BeforeAll
    static void seed() {
        OlapServer.createCube(CUBE, 7101L, "BCM71", null)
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
        OlapServer.createCube("I7_HLP_EPM", 7102L, "EPM71", 7201L)
                .dimension(84L, "Entity", "Entity", "epm_entitymembertree").member("Entity", 841L, "E5", "Org 5")
                .cell("FMONEY", 3, "Entity", "E5");
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    void connectsAndSelects() {
        // J6: an EPM dataset id as catalog; the select sums FMONEY per selected member
        SelectCommandInfo query = new SelectCommandInfo();
        query.addDims("Entity");
        query.addMeasures("FMONEY");
        Object[] row = KdOlapServerHelper.consumOlapServerConnection("7201", conn -> KdOlapServerHelper.queryOlapDataToReader(
                conn, query, (q, reader) -> {
                    Object[] buf = new Object[2];
                    assertTrue(reader.next());
                    reader.getValues(buf);
                    assertFalse(reader.next());
                    return buf;
                }), OlapFromServiceEnum.EPM);
        assertEquals("E5", row[0]);
        assertEquals(0, new java.math.BigDecimal(3).compareTo((java.math.BigDecimal) row[1]));
        OlapConnection conn = KdOlapServerHelper.getOlapConnection(CUBE, BCM);
        assertThrows(KDBizException.class, () -> KdOlapServerHelper.queryOlapDataToReader(conn, query, (q, r) -> r.next()));
    }

    @Test
    void epmCatalogMustBeNumeric() {
        assertThrows(NumberFormatException.class, () -> KdOlapServerHelper.getOlapConnection("I7_HLP_EPM", OlapFromServiceEnum.EPM));
        assertThrows(KDBizException.class, () -> KdOlapServerHelper.consumOlapServerConnection("I7_HLP_EPM", c -> 1,
                OlapFromServiceEnum.EPM));
        assertFalse(KdOlapServerHelper.isDimMemberExisted("I7_HLP_EPM", "Entity", OlapFromServiceEnum.EPM, "E5"));
    }

    @Test
    void checksAndListsMembers() {
        // J7: members with data; an unknown member; candidates partly valid
        assertEquals(set("E1", "E2"), KdOlapServerHelper.queryDimMember(CUBE, "Entity", null, BCM));
        assertEquals(set("A1", "A2", "A3"), KdOlapServerHelper.queryDimMember(CUBE, "Account",
                Collections.singletonMap("Entity", set("E1")), BCM));
        assertTrue(KdOlapServerHelper.isDimMemberExisted(CUBE, "Entity", BCM, "E1", "E3"));
        assertFalse(KdOlapServerHelper.isDimMemberExisted(CUBE, "Entity", BCM, "E1", "E9"));
        assertEquals(set("E1", "E2"), KdOlapServerHelper.getValidDimMemberSet(CUBE, "Entity", new String[]{"E1", "E2", "E9"}, BCM, null));
        assertEquals(set("E1", "E2"), KdOlapServerHelper.getValidDimMemberSet(CUBE, "Entity", null, BCM, null));
    }

    @Test
    void countsRowsPerMemberCombination() {
        // J8
        FAFOlapDataStatisticsInfo all = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", "Account",
                new HashMap<>(), false, BCM);
        assertEquals(5, all.getTotalCount());
        assertEquals(3L, all.getMainMemberCounts().get("E1"));
        assertEquals(1L, all.getComboCounts().get("E2").get("A2"));
        FAFOlapDataStatisticsInfo money = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", "Account",
                Collections.singletonMap("Account", set("A1", "A2")), true, BCM);
        assertEquals(2L, money.getMainMemberCounts().get("E1"));
        assertEquals(1L, money.getMainMemberCounts().get("E2"));
        FAFOlapDataStatisticsInfo main = KdOlapServerHelper.queryDimMemComboStatistics(CUBE, "Entity", null,
                new HashMap<>(), true, BCM);
        assertEquals(2, main.getTotalCount());
        assertTrue(main.getComboCounts().isEmpty());
        // a cube whose FMONEY holds no data yet counts nothing
        OlapServer.createCube("I7_HLP_NEW", 7103L, "BCM72", null).dimension(85L, "Entity", "Entity", "bcm_entitymembertree")
                .member("Entity", 851L, "E1", "Org 1").measure("FMONEY");
        assertEquals(0, KdOlapServerHelper.queryDimMemComboStatistics("I7_HLP_NEW", "Entity", null, new HashMap<>(), false, BCM)
                .getTotalCount());
    }

    @Test
    void validatesAndCollectsMembersInParallel() {
        // J9: invalid candidates dropped, progress message kept; member filters applied
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        selected.put("Entity", set("E1", "E9"));
        selected.put("Account", set("A2"));
        Map<String, Set<String>> valid = KdOlapServerHelper.validateDimMemTasks(selected, 7301L, CUBE, BCM);
        assertEquals(set("E1"), valid.get("Entity"));
        assertEquals(set("A2"), valid.get("Account"));
        assertEquals("获取维度成员映射。", FAFWorkTaskStatusConsumer.getInstance().getCachedWorkTaskStatusMessage(7301L));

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
        KDBizException e = assertThrows(KDBizException.class, () -> KdOlapServerHelper.validateDimMemTasks(selected, 7302L, CUBE, BCM));
        assertTrue(e.getMessage().contains("Entity, Version"), e.getMessage());
        // a task that fails (no such cube) reaches the caller
        e = assertThrows(KDBizException.class, () -> KdOlapServerHelper.validateDimMemTasks(
                Collections.singletonMap("Entity", set("E1")), 7303L, "I7_NO_CUBE", BCM));
        assertTrue(e.getMessage().contains("I7_NO_CUBE"), e.getMessage());
    }
}
