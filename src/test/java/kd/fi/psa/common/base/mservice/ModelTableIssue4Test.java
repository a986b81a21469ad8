package kd.fi.psa.common.base.mservice;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.xdb.XDBConfig;
import kd.bos.xdb.sharding.config.ShardingConfig;
import kd.fi.psa.common.base.designer.enums.DataBaseType;

/** J21: physical table numbers and names of models, and database routing. */
class ModelTableIssue4Test {

    @Test
    void tableNumbersAndNamesByDatabaseType() {
        DynamicObject dflt = save("psa_analysismodel", "number", "I4M1", "name", "Profit", "tablenumber", "i4m1",
                "tablenumberck", "i4m1ck", "tablename", "t_psa_i4m1", "tablenameck", "t_psa_i4m1ck");
        assertEquals("psa_i4m1", ModelCommonServiceHelper.getTableNumber(dflt.getPkValue()));
        assertEquals("psa_i4m1_d", ModelCommonServiceHelper.getTableNumber_d(dflt.getPkValue()));
        assertEquals("t_psa_i4m1", ModelCommonServiceHelper.getTableNameView(dflt.getPkValue()));

        DynamicObject ck = save("psa_analysismodel", "number", "I4M2", "name", "Cost", "databasetype", "psa_ck",
                "tablenumber", "i4m2", "tablenumberck", "i4m2ck", "tablename", "t_psa_i4m2", "tablenameck", "t_psa_i4m2ck");
        DynamicObject loaded = BusinessDataServiceHelper.loadSingleFromCache(ck.getPkValue(), "psa_analysismodel");
        assertEquals("psa_i4m2ck_d", ModelCommonServiceHelper.getTableNumber_d(loaded));
        assertEquals("t_psa_i4m2ck", ModelCommonServiceHelper.getTableNameView(loaded));

        DynamicObject index = save("psa_indexmodel", "number", "I4IM1", "name", "Index", "tablenumber", "7", "tablename", "t_dyi7");
        assertEquals("psa_dyi7", IndexModelCommonServiceHelper.getTableNumber(index.getPkValue()));
        assertEquals("t_dyi7", IndexModelCommonServiceHelper.getTableNameView(index));
    }

    @Test
    void blankTableNumberOrUnknownDatabaseTypeFails() {
        DynamicObject blank = save("psa_analysismodel", "number", "I4M3", "name", "NoTable", "tablenumberck", "x");
        KDBizException e = assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNumber(blank.getPkValue()));
        assertTrue(e.getMessage().contains("NoTable"), e.getMessage());
        DynamicObject blankIndex = save("psa_indexmodel", "number", "I4IM2", "name", "NoIndexTable");
        e = assertThrows(KDBizException.class, () -> IndexModelCommonServiceHelper.getTableNumber(blankIndex.getPkValue()));
        assertTrue(e.getMessage().contains("NoIndexTable"), e.getMessage());

        DynamicObject unknown = save("psa_analysismodel", "number", "I4M4", "name", "Odd", "databasetype", "mysql", "tablename", "t");
        e = assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNameView(unknown));
        assertTrue(e.getMessage().contains("database type not support"), e.getMessage());
        // a query row lacks the databasetype property and is refused
        DynamicObject row = QueryServiceHelper.queryOne("psa_analysismodel", "id,tablenumber", null);
        assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNumberView(row));
    }

    @Test
    void shardingConfigOfTheEntityTable() {
        XDBConfig.getShardingConfigProvider().register(new ShardingConfig("t_psa_i4shard", true));
        XDBConfig.getShardingConfigProvider().register(new ShardingConfig("t_psa_i4off", false));
        assertTrue(ModelCommonServiceHelper.isShardingEntity("psa_i4shard"));
        assertFalse(ModelCommonServiceHelper.isShardingEntity("psa_i4off"));
        assertFalse(ModelCommonServiceHelper.isShardingEntity("psa_i4none"));
    }

    @Test
    void clickHouseAppRedirectedByParameter() {
        DynamicObject app = save("bos_devportal_bizapp", "number", "i4_ckapp", "name", "CK app", "dbroute", "i4route");
        String appId = app.getString("id");
        save("bos_devportal_unitrelform", "bizapp", appId, "bizunit", "I4UNIT");
        AppParam param = new AppParam(AppMetadataCache.getAppInfo("psa").getId(), OrgUnitServiceHelper.getRootOrgId());
        SystemParamServiceHelper.saveAppParameter(param, "ckapid", "i4_ckapp");
        try {
            assertEquals(appId, DataBaseType.ClickHouse.getBizAppId());
            assertEquals("I4UNIT", DataBaseType.ClickHouse.getBizUnitId());
            assertEquals("i4route", DataBaseType.ClickHouse.getDBRoute());
            assertEquals("5ET2H7/IDQ4F", DataBaseType.DEFAULT.getBizUnitId());
        } finally {
            SystemParamServiceHelper.saveAppParameter(param, "ckapid", null);
        }
        // without the parameter the ClickHouse app is the one numbered psa_ck, which does not exist here
        assertThrows(KDBizException.class, DataBaseType.ClickHouse::getBizAppId);
    }
}
