/*
 * Checks that OLAP dimension metadata, dimension members, member number lookups and connection
 * details can be read for the BCM and EPM sources through the static RequestFactoryBuilder calls.
 * Each call takes a source enum and a function that fills in the request parameter before the
 * request runs. The cubes seeded once in OlapServer are the only data the assertions read. The BCM
 * cube is found by module id or by cube catalog name. The two EPM cubes share one module and model
 * number and differ only by dataset id, so the EPM assertions show how the dataset narrows the
 * lookup.
 */
package kd.fi.psa.common.base.olap.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.exception.KDBizException;
import kd.bos.olap.server.OlapServer;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapConnectionInformation;
import kd.fi.psa.common.base.olap.OlapServerDimMemberMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequest;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequestParam;
import kd.fi.psa.common.base.olap.driver.epm.EpmOlapRequestParam;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** OLAP metadata from BCM and EPM through RequestFactoryBuilder. */
class RequestFactoryBuilderTest {

    /**
     * Runs once before all tests, so every test reads the same three cubes.
     */
    @BeforeAll
    static void seed() {
        // The BCM cube has a null dataset and two dimensions, but members are seeded only for
        // Entity.
        OlapServer.createCube("RFB_BCM", 7001L, "BCMRFB", null)
                .dimension(71L, "Entity", "Entity", "bcm_entitymembertree")
                .dimension(72L, "Account", "Account", "bcm_accountmembertree")
                .member("Entity", 711L, "E1", "Org 1").member("Entity", 712L, "E2", "Org 2");
        // Cubes A and B both belong to module 7002 and model EPMRFB; only their dataset ids, 7102
        // and 7103, tell them apart.
        OlapServer.createCube("RFB_EPM_A", 7002L, "EPMRFB", 7102L)
                .dimension(73L, "Entity", "Entity", "epm_entitymembertree")
                .member("Entity", 731L, "E9", "Org 9").member("Entity", 732L, "E8", "Org 8");
        OlapServer.createCube("RFB_EPM_B", 7002L, "EPMRFB", 7103L)
                .dimension(74L, "Version", "Version", "epm_versionmembertree");
    }

    /**
     * Joins the numbers of a metadata map after sorting them, so the result does not depend on the
     * map's iteration order; for example, Entity and Account give "Account,Entity".
     */
    private static String numbers(Map<String, ? extends kd.fi.psa.common.base.olap.OlapServerBaseMetaInfo> map) {
        return map.values().stream().map(m -> m.getNumber()).sorted().collect(Collectors.joining(","));
    }

    @Test
    void bcmMetadataAndConnection() {
        Map<String, OlapServerDimemsionMetaInfo> dims = RequestFactoryBuilder.getAllDim(OlapFromServiceEnum.BCM,
                p -> { p.setModuleId(7001L); return p; });
        assertEquals("Account,Entity", numbers(dims));
        // The dimension map is keyed by the dimension's member-tree entity name, not by its
        // number.
        OlapServerDimemsionMetaInfo entity = dims.get("bcm_entitymembertree");
        assertEquals(71L, entity.getId());
        assertEquals("bcm_entitymembertree", entity.getDimEntityName());

        OlapServerDimemsionMetaInfo account = RequestFactoryBuilder.getDimensioin(OlapFromServiceEnum.BCM,
                p -> { p.setModuleId(7001L); p.setDimNumber("Account"); return p; });
        assertEquals(72L, account.getId());

        // The member map is keyed by member number, so "E2" finds the member with id 712.
        Map<String, OlapServerDimMemberMetaInfo> members = RequestFactoryBuilder.getAllMemberOfDim(OlapFromServiceEnum.BCM,
                p -> { p.setModuleId(7001L); p.setDimNumber("Entity"); p.setDimId(71L); return p; });
        assertEquals("E1,E2", numbers(members));
        assertEquals(712L, members.get("E2").getId());
        // Ids with no member, such as 999, are dropped instead of failing the lookup, so only "E2"
        // comes back.
        assertEquals(new HashSet<>(Arrays.asList("E2")), RequestFactoryBuilder.changeIdToNumber(OlapFromServiceEnum.BCM,
                p -> { p.setDimensionEntityName("bcm_entitymembertree"); p.setDimId(71L); return p; },
                new HashSet<>(Arrays.asList(712L, 999L))));

        // The parameter is cast to the BCM type because the cube catalog setter exists only there;
        // it picks the cube by name rather than by module id.
        OlapConnectionInformation info = RequestFactoryBuilder.getOlapConnectionInformation(OlapFromServiceEnum.BCM,
                p -> { ((BcmOlapRequestParam) p).setCubeCatelog("RFB_BCM"); return p; });
        OlapServer.Cube cube = OlapServer.getCube("RFB_BCM");
        assertEquals(cube.password, info.getPassword());
        assertEquals(cube.connectSerial, info.getConnectSerial());
        // Resolves the model number from the module id 7001 seeded above.
        assertEquals("BCMRFB", new BcmOlapRequest().getModelNumber(7001L));
    }

    @Test
    void epmMetadataFromStoredParameters() {
        // Builds the EPM parameter from stored JSON, where "system" is the module id and "dataset"
        // picks cube A only.
        OlapRequestParam param = ParamBuilder.getParam(OlapFromServiceEnum.EPM, "{\"system\":7002,\"model\":1,\"dataset\":7102}");
        assertEquals("Entity", numbers(RequestFactoryBuilder.getAllDim(OlapFromServiceEnum.EPM, p -> param)));
        // without a dataset every dataset of the model counts
        assertEquals("Entity,Version", numbers(RequestFactoryBuilder.getAllDim(OlapFromServiceEnum.EPM,
                p -> { p.setModuleId(7002L); return p; })));
        // Cube A's member 732 has number E8, so the reverse lookup returns it.
        assertEquals(new HashSet<>(Arrays.asList("E8")), RequestFactoryBuilder.changeIdToNumber(OlapFromServiceEnum.EPM,
                p -> { p.setModuleId(7002L); p.setDimensionEntityName("epm_entitymembertree"); p.setDimId(73L); return p; },
                new HashSet<>(Arrays.asList(732L))));
        // Dataset 7103 selects cube B, so its user name and serial come back.
        OlapConnectionInformation info = RequestFactoryBuilder.getOlapConnectionInformation(OlapFromServiceEnum.EPM,
                p -> { ((EpmOlapRequestParam) p).setDatasetId(7103L); return p; });
        assertEquals(OlapServer.getCube("RFB_EPM_B").userName, info.getUsername());
        assertEquals(OlapServer.getCube("RFB_EPM_B").connectSerial, info.getConnectSerial());
        // The seeded cubes carry no address, so none is reported.
        assertNull(info.getAddress());
    }

    @Test
    void refusedRequests() {
        // an unsupported source, a missing required parameter, an unknown cube, bad JSON
        assertThrows(KDBizException.class, () -> RequestFactoryBuilder.getAllDim(null, p -> p));
        assertThrows(KDBizException.class, () -> ParamBuilder.getParam(null));
        // The EPM parameter is passed on without a module id, so the request is refused.
        assertThrows(KDBizException.class, () -> RequestFactoryBuilder.getAllDim(OlapFromServiceEnum.EPM, p -> p));
        // A catalog name with no cube raises an error instead of returning empty connection
        // details.
        assertThrows(KDBizException.class, () -> RequestFactoryBuilder.getOlapConnectionInformation(OlapFromServiceEnum.BCM,
                p -> { ((BcmOlapRequestParam) p).setCubeCatelog("RFB_NONE"); return p; }));
        // An unknown module id is not an error; it yields an empty map.
        assertTrue(RequestFactoryBuilder.getAllDim(OlapFromServiceEnum.BCM, p -> { p.setModuleId(-7L); return p; }).isEmpty());
        KDBizException e = assertThrows(KDBizException.class, () -> OlapDeserialize.deserializeOlapServerDimemsionMetaInfoMap(
                java.util.Collections.singletonMap("k", "{not json"), OlapServerDimemsionMetaInfo.class));
        // The error message carries the unparsable text, which lets a failing entry be found.
        assertTrue(e.getMessage().contains("{not json"), e.getMessage());
    }
}
