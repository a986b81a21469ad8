package kd.fi.psa.common.base.olap;

import static kd.fi.psa.common.TestData.relationship;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.fi.psa.common.base.dto.DataExtractingDTO;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO;
import kd.fi.psa.common.base.helper.FAFSyncDataSchemeHelper;

class KdOlapServerHelperIssue8Test {

    static long id(DynamicObject obj) {
        return obj.getLong("id");
    }

    /** A scheme of the model on the data source, with mapping-type entries {dimension, relationship}. */
    static DynamicObject scheme(DynamicObject model, DynamicObject source, boolean enable, Object... dimAndRel) {
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("psa_syncdataschema");
        scheme.set("number", "s8_" + System.nanoTime());
        scheme.set("analysismodel", model);
        scheme.set("datasource", source);
        scheme.set("enable", enable);
        for (int i = 0; i < dimAndRel.length; i += 2) {
            DynamicObject row = scheme.getDynamicObjectCollection("dimensionmapentry").addNew();
            row.set("dimension", dimAndRel[i]);
            row.set("dimensionselecttype", "2");
            row.set("mappingrelationship", dimAndRel[i + 1]);
        }
        return save(scheme);
    }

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
        long orgA = id(save("bos_org", "number", "oa8", "name", "Org A8"));
        long orgB = id(save("bos_org", "number", "ob8", "name", "Org B8"));
        long p1 = id(save("bd_period", "number", "p18", "name", "Period 1-8"));
        long p2 = id(save("bd_period", "number", "p28", "name", "Period 2-8"));
        DynamicObject orgDim = save("psa_dimension", "number", "org_o8");
        DynamicObject periodDim = save("psa_dimension", "number", "period_o8");
        DynamicObject model = save("psa_analysismodel", "number", "m_o8", "tablenumber", "dyn_issue8");
        DynamicObject epm = save("psa_datasourceconfig", "number", "epm_o8", "datasource_type", "6");
        DynamicObject voucher = save("psa_datasourceconfig", "number", "voucher_o8", "datasource_type", "2");
        DynamicObject relOrg = relationship("rel_org_o8", "{\"Entity\":\"E01\"}", "{\"org_o8\":" + orgA + "}");
        DynamicObject relPeriod = relationship("rel_period_o8", "{\"Year\":\"FY24\"}", "{\"period_o8\":" + p1 + "}");
        DynamicObject gone = relationship("rel_gone_o8", "{\"Entity\":\"E02\"}", "{\"org_o8\":" + orgB + "}");
        DynamicObject olapScheme = scheme(model, epm, true, orgDim, relOrg, periodDim, relPeriod);
        // A voucher scheme is skipped even though its mappings leave the same ids uncovered.
        DynamicObject voucherScheme = scheme(model, voucher, true, orgDim, relOrg, periodDim, relPeriod);
        // A scheme whose relationship is gone has nothing left to compare for that dimension.
        DynamicObject goneScheme = scheme(model, epm, true, orgDim, gone);
        DeleteServiceHelper.delete("psa_mappingrelationship", new QFilter("id", "=", id(gone)).toArray());

        DataExtractingDTO dto = request("org_o8", "period_o8", new Long[]{orgA, orgB}, new Long[]{p1, p2});
        DynamicObjectCollection rows = QueryServiceHelper.query("psa_syncdataschema", "id,datasource.datasource_type",
                new QFilter("id", "in", Arrays.asList(id(olapScheme), id(voucherScheme), id(goneScheme))).toArray());
        assertEquals("组织：Org B8。\n\r期间：Period 2-8。\n\r", KdOlapServerHelper.checkValidateOlapQuery(dto, rows));

        OlapDataExtractingDTO extracting = FAFSyncDataSchemeHelper.buildOlapDataExtractingDTO(id(olapScheme), dto.getOrgIdSet(), dto.getPeriodIdSet());
        extracting.buildExtractingValues();
        assertTrue(KdOlapServerHelper.checkExtractingOlapData(extracting, dto));
        assertFalse(KdOlapServerHelper.checkExtractingOlapData(extracting, request("org_o8", "period_o8", new Long[]{orgB}, new Long[]{p1})));
        assertFalse(KdOlapServerHelper.checkExtractingOlapData(extracting, request("org_o8", "period_o8", new Long[]{orgA}, new Long[]{p2})));
        assertEquals("", KdOlapServerHelper.checkUnRelationParamTips(extracting, request("org_o8", "period_o8", new Long[]{orgA}, new Long[]{p1})));
        assertNull(KdOlapServerHelper.checkValidateOlapQuery(request("org_o8", "period_o8", new Long[]{orgA}, new Long[]{p1}), rows));
    }

    /** A model with an enabled EPM and BCM scheme, a disabled one and one of another source type. */
    static DynamicObject[] epmAndBcmModel(String tag) {
        DynamicObject[] objs = {
                save("epm_model", "number", "em" + tag), save("eb_businessmodel", "number", "bm" + tag),
                save("eb_dataset", "number", "ds" + tag), save("bcm_model", "number", "cm" + tag),
                save("psa_analysismodel", "number", "m" + tag)};
        DynamicObject epm = save("psa_datasourceconfig", "number", "epm" + tag, "name", "EPM source", "datasource_type", "6",
                "paramsrc_tag", "{\"system\":" + id(objs[0]) + ",\"model\":" + id(objs[1]) + ",\"dataset\":" + id(objs[2]) + "}");
        DynamicObject bcm = save("psa_datasourceconfig", "number", "bcm" + tag, "name", "BCM source", "datasource_type", "5",
                "paramsrc_tag", "{\"system\":" + id(objs[3]) + ",\"orgview\":1,\"cube\":\"C" + tag + "\"}");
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
        DynamicObject[] ok = epmAndBcmModel("_v8");
        Collection<DynamicObject> schemes = KdOlapServerHelper.getSyncSchemasInTypeOfEpmOrBcm(id(ok[4]));
        assertEquals(2, schemes.size());
        assertEquals("", KdOlapServerHelper.validateSyncSchemaInTypeOfEpmOrBcm(id(ok[4])));

        String[] kinds = {"预算体系", "业务模型", "数据集", "合并体系"};
        String[] entities = {"epm_model", "eb_businessmodel", "eb_dataset", "bcm_model"};
        for (int i = 0; i < kinds.length; i++) {
            DynamicObject[] objs = epmAndBcmModel("_d" + i + "8");
            DeleteServiceHelper.delete(entities[i], new QFilter("id", "=", id(objs[i])).toArray());
            String source = i < 3 ? "EPM source[epm_d" + i + "8]" : "BCM source[bcm_d" + i + "8]";
            assertEquals(String.format("数据源参数（%s）所选" + (i == 3 ? "的" : "") + "%s不存在，请检查是否已被删除。", source, kinds[i]),
                    KdOlapServerHelper.validateSyncSchemaInTypeOfEpmOrBcm(id(objs[4])));
        }
    }
}
