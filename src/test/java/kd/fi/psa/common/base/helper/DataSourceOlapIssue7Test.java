package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.olap.server.OlapServer;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.model.impl.DataSourceConfigModel;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequestParam;
import kd.fi.psa.common.base.olap.driver.epm.EpmOlapRequestParam;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J24, OLAP part: a data source's OLAP parameters and dimensions. */
class DataSourceOlapIssue7Test {

    @BeforeAll
    static void seed() {
        OlapServer.createCube("I7_DS_EPM", 7402L, "EPM74", 7401L)
                .dimension(91L, "Entity", "Entity", "epm_entitymembertree")
                .dimension(92L, "Account", "Account", "epm_accountmembertree");
        OlapServer.createCube("I7_DS_BCM", 7403L, "BCM74", null)
                .dimension(93L, "Scenario", "Scenario", "bcm_scenemembertree");
    }

    private static long save(String number, String type, String paramsrc, String dimNumber, String memberTag) {
        DynamicObject ds = BusinessDataServiceHelper.newDynamicObject("psa_datasourceconfig");
        ds.set("number", number);
        ds.set("name", number + " source");
        ds.set("datasource_type", type);
        ds.set("paramsrc_tag", paramsrc);
        if (dimNumber != null) {
            DynamicObject row = ds.getDynamicObjectCollection("entryentity").addNew();
            row.set("dimensionnum", dimNumber);
            row.set("dimensiontext_tag", memberTag);
        }
        SaveServiceHelper.save(new DynamicObject[]{ds});
        return ds.getLong("id");
    }

    @Test
    void loadsOlapParametersAndMemberFilters() {
        long epm = save("I7DS4", DataSourceTypeEnum.EPM.getCode(), "{\"system\":7402,\"model\":7411,\"dataset\":7401}",
                "Entity", "[{\"number\":\"E1\"},{\"number\":\"E2\"},{\"number\":\"E1\"}]");
        DataSourceConfigModel model = new DataSourceConfigModel();
        model.loadFromDynamicObject(BusinessDataServiceHelper.loadSingleFromCache(epm, "psa_datasourceconfig"));
        assertEquals(DataSourceTypeEnum.EPM, model.getDataSourceTypeEnum());
        EpmOlapRequestParam param = (EpmOlapRequestParam) model.getOlapRequestParam();
        assertEquals(7402L, param.getModuleId());
        assertEquals(7411L, param.getModelId());
        assertEquals(7401L, param.getDatasetId());
        assertEquals("Entity", model.getFilterEntries().get(0).getDimNumber());
        assertEquals(new HashSet<>(Arrays.asList("E1", "E2")), model.getFilterEntries().get(0).getMemberNumbers());

        long bcm = save("I7DS5", DataSourceTypeEnum.BCM.getCode(), "{\"system\":7403,\"orgview\":7412,\"cube\":\"I7_DS_BCM\"}",
                "Scenario", "");
        DataSourceConfigModel bcmModel = new DataSourceConfigModel();
        bcmModel.loadFromDynamicObject(BusinessDataServiceHelper.loadSingle(bcm, "psa_datasourceconfig"));
        BcmOlapRequestParam bcmParam = (BcmOlapRequestParam) bcmModel.getOlapRequestParam();
        assertEquals("I7_DS_BCM", bcmParam.getCubeCatelog());
        assertEquals(7412L, bcmParam.getOrgViewId());
        assertTrue(bcmModel.getFilterEntries().isEmpty());
    }
}
