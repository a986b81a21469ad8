/*
 * Checks how ModelCommonServiceHelper and IndexModelCommonServiceHelper derive physical table
 * numbers and names from a model, given either its id or its object. A model without databasetype
 * uses tablenumber and tablename, psa_ck switches to the ck columns, and the _d variant appends
 * _d. Blank table numbers, unsupported database types and query rows lacking databasetype raise
 * KDBizException. The last test reads sharding flags registered with XDBConfig.
 */
package kd.fi.psa.common.base.mservice;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.xdb.XDBConfig;
import kd.bos.xdb.sharding.config.ShardingConfig;

/** Physical table numbers and names of models. */
class ModelCommonServiceHelperTest {

    @Test
    void tableNumbersAndNamesByDatabaseType() {
        DynamicObject dflt = save("psa_analysismodel", "number", "MCS1", "name", "Profit", "tablenumber", "mcs1",
                "tablenumberck", "mcs1ck", "tablename", "t_psa_mcs1", "tablenameck", "t_psa_mcs1ck");
        // With no databasetype, tablenumber mcs1 gains the psa_ prefix, while tablename is
        // returned unchanged.
        assertEquals("psa_mcs1", ModelCommonServiceHelper.getTableNumber(dflt.getPkValue()));
        assertEquals("psa_mcs1_d", ModelCommonServiceHelper.getTableNumber_d(dflt.getPkValue()));
        assertEquals("t_psa_mcs1", ModelCommonServiceHelper.getTableNameView(dflt.getPkValue()));

        DynamicObject ck = save("psa_analysismodel", "number", "MCS2", "name", "Cost", "databasetype", "psa_ck",
                "tablenumber", "mcs2", "tablenumberck", "mcs2ck", "tablename", "t_psa_mcs2", "tablenameck", "t_psa_mcs2ck");
        // Passed as a loaded object rather than an id; databasetype psa_ck selects tablenumberck
        // and tablenameck, giving psa_mcs2ck_d and t_psa_mcs2ck.
        DynamicObject loaded = BusinessDataServiceHelper.loadSingleFromCache(ck.getPkValue(), "psa_analysismodel");
        assertEquals("psa_mcs2ck_d", ModelCommonServiceHelper.getTableNumber_d(loaded));
        assertEquals("t_psa_mcs2ck", ModelCommonServiceHelper.getTableNameView(loaded));

        DynamicObject index = save("psa_indexmodel", "number", "MCSIM1", "name", "Index", "tablenumber", "7", "tablename", "t_dyi7");
        // For an index model, tablenumber 7 becomes psa_dyi7 and tablename t_dyi7 is returned as
        // is.
        assertEquals("psa_dyi7", IndexModelCommonServiceHelper.getTableNumber(index.getPkValue()));
        assertEquals("t_dyi7", IndexModelCommonServiceHelper.getTableNameView(index));
    }

    @Test
    void blankTableNumberOrUnknownDatabaseTypeFails() {
        // Only tablenumberck is set, so without a databasetype the lookup finds tablenumber blank,
        // and the message names the model.
        DynamicObject blank = save("psa_analysismodel", "number", "MCS3", "name", "NoTable", "tablenumberck", "x");
        KDBizException e = assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNumber(blank.getPkValue()));
        assertTrue(e.getMessage().contains("NoTable"), e.getMessage());
        DynamicObject blankIndex = save("psa_indexmodel", "number", "MCSIM2", "name", "NoIndexTable");
        e = assertThrows(KDBizException.class, () -> IndexModelCommonServiceHelper.getTableNumber(blankIndex.getPkValue()));
        assertTrue(e.getMessage().contains("NoIndexTable"), e.getMessage());

        // databasetype mysql is not supported, so the view-name lookup fails with that message.
        DynamicObject unknown = save("psa_analysismodel", "number", "MCS4", "name", "Odd", "databasetype", "mysql", "tablename", "t");
        e = assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNameView(unknown));
        assertTrue(e.getMessage().contains("database type not support"), e.getMessage());
        // a query row lacks the databasetype property and is refused
        DynamicObject row = QueryServiceHelper.queryOne("psa_analysismodel", "id,tablenumber", null);
        assertThrows(KDBizException.class, () -> ModelCommonServiceHelper.getTableNumberView(row));
    }

    @Test
    void shardingConfigOfTheEntityTable() {
        // Registers sharding configs for two tables; entity psa_mcsshard maps to table
        // t_psa_mcsshard and reports true, while a disabled config or no config at all reports
        // false.
        XDBConfig.getShardingConfigProvider().register(new ShardingConfig("t_psa_mcsshard", true));
        XDBConfig.getShardingConfigProvider().register(new ShardingConfig("t_psa_mcsoff", false));
        assertTrue(ModelCommonServiceHelper.isShardingEntity("psa_mcsshard"));
        assertFalse(ModelCommonServiceHelper.isShardingEntity("psa_mcsoff"));
        assertFalse(ModelCommonServiceHelper.isShardingEntity("psa_mcsnone"));
    }
}
