/*
 * Checks that AgentIndex, loaded by number or by id, sorts its dimension entries into org, period
 * and other dimensions, and finds the entries with a total value. It also checks that its FAS
 * index, read from the linked psa_fasindex record, is built once and reused, and that unknown
 * numbers or a null id are refused. The agent index and its FAS index are saved first so that both
 * lookups find real records.
 */
package kd.fi.psa.common.diagnosis.model;

import static kd.fi.psa.common.TestData.indexDimensions;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.diagnosis.enums.FasIndexValueCategory;

/** Agent indexes and their FAS indexes. */
class AgentIndexTest {

    @Test
    void agentIndexWithItsFasIndex() {
        DynamicObject[] d = indexDimensions("AGI");
        DynamicObject measure = save("psa_measure", "number", "AGIM");
        DynamicObject analysisModel = save("psa_analysismodel");
        // The value category "1" is read back as RATIO below, and aggmeasure links the measure
        // saved above.
        DynamicObject fas = save("psa_fasindex", "number", "AGII", "name", "growth", "category", "0", "aggregateobject", "A",
                "unitcategory", "2", "valuecategory", "1", "model", analysisModel, "aggmeasure", measure);
        DynamicObject agent = BusinessDataServiceHelper.newDynamicObject("psa_agentindex");
        agent.set("number", "AGIAG");
        agent.set("fasindex", fas);
        // Each pair is a necessity code and a total value. Code "0" is org, "1" is period, and "9"
        // is other; only the third row has a total value.
        String[][] rows = {{"0", ""}, {"1", ""}, {"9", "ALL"}, {"9", ""}};
        for (int i = 0; i < rows.length; i++) {
            DynamicObject row = agent.getDynamicObjectCollection("dimentry").addNew();
            row.set("dimension", d[i]);
            row.set("dimnesstype", rows[i][0]);
            row.set("dimtotalvalue", rows[i][1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{agent});

        AgentIndex byNumber = new AgentIndex("AGIAG");
        assertEquals(agent.getPkValue(), byNumber.getId());
        assertEquals("AGIORG", byNumber.getOrgDim().getDimension().getNumber());
        assertEquals("AGIPER", byNumber.getPeriodDim().getDimension().getNumber());
        // Dimensions with code "9" are kept in entry order and keyed by number.
        assertEquals(Arrays.asList("AGIAST", "AGIOTH"), Arrays.asList(byNumber.getOtherAIDims().keySet().toArray()));
        // Only the row with a non-empty total value is listed, keyed by its dimension's primary
        // key.
        assertEquals(Collections.singleton(d[2].getPkValue()), byNumber.getTotalValueNotEmptyDims().keySet());
        FasIndex fasIndex = byNumber.getSingleAspectFasIndex();
        // A second call returns the same instance, so the FAS index is built only once per agent
        // index.
        assertSame(fasIndex, byNumber.getSingleAspectFasIndex());
        assertEquals(analysisModel.getPkValue(), fasIndex.getModelId());
        assertEquals("AGIM", fasIndex.getAggMeasureDy().getString("number"));
        assertEquals(FasIndexValueCategory.RATIO, fasIndex.getValueCategory());
        assertEquals("AGIAG", new AgentIndex((Long) agent.getPkValue()).getNumber());
        // An unknown number throws, and so does a null id below.
        assertThrows(KDBizException.class, () -> new AgentIndex("AGI-NO-SUCH"));
        assertThrows(KDBizException.class, () -> new AgentIndex((Long) null));
    }
}
