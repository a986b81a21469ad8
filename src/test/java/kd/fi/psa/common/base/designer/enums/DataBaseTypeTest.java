/*
 * Checks how the ClickHouse database type resolves its app, business unit and route through the
 * psa app parameter "ckapid" on the root org. The test saves an app with its own route and a unit
 * relation, points the parameter at that app's number, and then removes the parameter.
 */
package kd.fi.psa.common.base.designer.enums;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/** Database routing of models. */
class DataBaseTypeTest {

    @Test
    void clickHouseAppRedirectedByParameter() {
        // A bizapp numbered dbtype_ckapp with its own route, which the parameter below points to.
        DynamicObject app = save("bos_devportal_bizapp", "number", "dbtype_ckapp", "name", "CK app", "dbroute", "dbtyperoute");
        String appId = app.getString("id");
        // Links the app to the unit DBTYPEUNIT, which getBizUnitId returns for ClickHouse.
        save("bos_devportal_unitrelform", "bizapp", appId, "bizunit", "DBTYPEUNIT");
        AppParam param = new AppParam(AppMetadataCache.getAppInfo("psa").getId(), OrgUnitServiceHelper.getRootOrgId());
        // The parameter holds the app number, not its id.
        SystemParamServiceHelper.saveAppParameter(param, "ckapid", "dbtype_ckapp");
        try {
            assertEquals(appId, DataBaseType.ClickHouse.getBizAppId());
            assertEquals("DBTYPEUNIT", DataBaseType.ClickHouse.getBizUnitId());
            assertEquals("dbtyperoute", DataBaseType.ClickHouse.getDBRoute());
            // The DEFAULT type keeps its fixed unit id whatever the parameter holds.
            assertEquals("5ET2H7/IDQ4F", DataBaseType.DEFAULT.getBizUnitId());
        } finally {
            // The parameter is removed in finally so a failed assertion cannot leave the redirect
            // in place for other tests.
            SystemParamServiceHelper.saveAppParameter(param, "ckapid", null);
        }
        // without the parameter the ClickHouse app is the one numbered psa_ck, which does not exist here
        assertThrows(KDBizException.class, DataBaseType.ClickHouse::getBizAppId);
    }
}
