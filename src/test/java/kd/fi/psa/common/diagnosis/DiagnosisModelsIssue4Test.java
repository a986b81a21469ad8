package kd.fi.psa.common.diagnosis;

import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.diagnosis.data.indexmodel.BaseAnalysisModel;
import kd.fi.psa.common.diagnosis.data.indexmodel.IndexModelDimension;
import kd.fi.psa.common.diagnosis.enums.FasIndexValueCategory;
import kd.fi.psa.common.diagnosis.model.AgentIndex;
import kd.fi.psa.common.diagnosis.model.Dimension;
import kd.fi.psa.common.diagnosis.model.FasIndex;

/** J34 and J35: index-model dimension structure, agent indexes and FAS indexes. */
class DiagnosisModelsIssue4Test {

    /** org (database), period (period type filter), assist (assistant data), other. */
    private static DynamicObject[] dims(String prefix) {
        DynamicObject periodType = save("bd_period_type");
        DynamicObject group = save("bos_assistantdatagroup");
        return new DynamicObject[]{
            save("psa_dimension", "number", prefix + "ORG", "dimensiontype", "1", "dimensionsource", "bos_org"),
            save("psa_dimension", "number", prefix + "PER", "dimensiontype", "4", "dimensionsource", "bd_period",
                    "typefield", "periodtype", "grouptype", "bd_period_type", "group", periodType),
            save("psa_dimension", "number", prefix + "AST", "dimensiontype", "2", "assistantsource", group),
            save("psa_dimension", "number", prefix + "OTH", "dimensiontype", "3"),
        };
    }

    private static DynamicObject indexModel(DynamicObject[] dims, String... necessities) {
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("psa_indexmodel");
        for (int i = 0; i < necessities.length; i++) {
            DynamicObject row = model.getDynamicObjectCollection("dimensionentry").addNew();
            row.set("dimension", dims[i]);
            row.set("necessitydim", necessities[i]);
            row.set("fieldnumber", "f" + i);
        }
        SaveServiceHelper.save(new DynamicObject[]{model});
        return model;
    }

    @Test
    void indexModelDimensions() {
        DynamicObject[] d = dims("I4D");
        DynamicObject model = indexModel(d, "0", "1", "9", "9");
        IndexModelDimension imd = new IndexModelDimension((Long) model.getPkValue());
        assertEquals(Arrays.asList("I4DORG", "I4DPER", "I4DAST", "I4DOTH"), imd.getDimensionNumberList());
        assertEquals("I4DORG", imd.getOrgDim().getNumber());
        Dimension period = imd.getPeriodDim();
        assertEquals("f1", period.getFieldNumbers());
        assertEquals("bd_period", period.getSrcEntityNum());
        assertEquals(DataType.LongType, period.getDataType());
        DynamicObject inType = save("bd_period", "number", "I4DP1", "periodtype", d[1].get("group"));
        save("bd_period", "number", "I4DP2");
        assertEquals(Collections.singletonList(inType.getPkValue()), ids(QueryServiceHelper.query("bd_period", "id",
                period.buildTypeQFilter().and("number", "like", "I4DP%").toArray())));
        assertEquals(DimensionNecessityEnum.NECESSITY, imd.getDimensionMap().get("I4DAST").getNecessity());
        Dimension assist = imd.getDimensionMap().get("I4DAST").getDimension();
        assertEquals("bos_assistantdata_detail", assist.getSrcEntityNum());
        assertEquals(d[2].getDynamicObject("assistantsource").getPkValue(), assist.buildTypeQFilter().getValue());
        Dimension other = imd.getDimensionMap().get("I4DOTH").getDimension();
        assertEquals(DataType.StringType, other.getDataType());
        assertNull(other.buildTypeQFilter());
    }

    @Test
    void missingOrgOrPeriodDimensionOrModelIsRefused() {
        DynamicObject[] d = dims("I4E");
        KDBizException e = assertThrows(KDBizException.class, () -> new IndexModelDimension(indexModel(d, "9", "1")));
        assertTrue(e.getMessage().contains("org dimension"), e.getMessage());
        e = assertThrows(KDBizException.class, () -> new IndexModelDimension(indexModel(d, "0", "9")));
        assertTrue(e.getMessage().contains("period dimension"), e.getMessage());
        assertThrows(KDBizException.class, () -> BaseAnalysisModel.queryAssertExist(0L));
        assertThrows(KDBizException.class, () -> new IndexModelDimension(987654321L));
        DynamicObject undefined = save("psa_dimension", "number", "I4EBAD", "dimensiontype", "8");
        assertThrows(KDBizException.class, () -> new Dimension((Long) undefined.getPkValue()));
    }

    @Test
    void agentIndexWithItsFasIndex() {
        DynamicObject[] d = dims("I4F");
        DynamicObject measure = save("psa_measure", "number", "I4FM");
        DynamicObject analysisModel = save("psa_analysismodel");
        DynamicObject fas = save("psa_fasindex", "number", "I4FI", "name", "growth", "category", "0", "aggregateobject", "A",
                "unitcategory", "2", "valuecategory", "1", "model", analysisModel, "aggmeasure", measure);
        DynamicObject agent = BusinessDataServiceHelper.newDynamicObject("psa_agentindex");
        agent.set("number", "I4FAG");
        agent.set("fasindex", fas);
        String[][] rows = {{"0", ""}, {"1", ""}, {"9", "ALL"}, {"9", ""}};
        for (int i = 0; i < rows.length; i++) {
            DynamicObject row = agent.getDynamicObjectCollection("dimentry").addNew();
            row.set("dimension", d[i]);
            row.set("dimnesstype", rows[i][0]);
            row.set("dimtotalvalue", rows[i][1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{agent});

        AgentIndex byNumber = new AgentIndex("I4FAG");
        assertEquals(agent.getPkValue(), byNumber.getId());
        assertEquals("I4FORG", byNumber.getOrgDim().getDimension().getNumber());
        assertEquals("I4FPER", byNumber.getPeriodDim().getDimension().getNumber());
        assertEquals(Arrays.asList("I4FAST", "I4FOTH"), Arrays.asList(byNumber.getOtherAIDims().keySet().toArray()));
        assertEquals(Collections.singleton(d[2].getPkValue()), byNumber.getTotalValueNotEmptyDims().keySet());
        FasIndex fasIndex = byNumber.getSingleAspectFasIndex();
        assertSame(fasIndex, byNumber.getSingleAspectFasIndex());
        assertEquals(analysisModel.getPkValue(), fasIndex.getModelId());
        assertEquals("I4FM", fasIndex.getAggMeasureDy().getString("number"));
        assertEquals(FasIndexValueCategory.RATIO, fasIndex.getValueCategory());
        assertEquals("I4FAG", new AgentIndex((Long) agent.getPkValue()).getNumber());
        assertThrows(KDBizException.class, () -> new AgentIndex("I4-NO-SUCH"));
        assertThrows(KDBizException.class, () -> new AgentIndex((Long) null));
    }
}
