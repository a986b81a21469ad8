/*
 * Covers queuing, cancelling and requeuing analysis model upgrades. Each analysis system has one
 * upgrade record, with one entry per model. The local save helper creates numbered records,
 * request builds the system-to-models argument, entries reads the record keyed by model id, and
 * setStatus overwrites one entry's status directly. The checks depend on the order of calls,
 * because each queue or cancel step changes which models are eligible next.
 */
package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.exception.ModelUpgradeException;

class ModelUpgradeHelperTest {

    private static long save(String entity, String number, Object... fieldValues) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        obj.set("number", number);
        obj.set("name", number);
        // fieldValues holds name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fieldValues.length; i += 2) {
            obj.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return (Long) obj.getPkValue();
    }

    private static Map<Long, List<Long>> request(long systemId, Long... modelIds) {
        Map<Long, List<Long>> map = new HashMap<>();
        map.put(systemId, Arrays.asList(modelIds));
        return map;
    }

    private static Map<Long, DynamicObject> entries(long systemId) {
        DynamicObject record = ModelUpgradeHelper.loadModelUpgradeRecordsByAnaSystemId(systemId);
        return record.getDynamicObjectCollection("entryentity").stream()
                .collect(Collectors.toMap(r -> r.getLong("anamodel_id"), r -> r));
    }

    /**
     * Writes a status straight into the saved record so that later checks see an upgrade in that
     * state.
     */
    private static void setStatus(long systemId, long modelId, String status) {
        DynamicObject record = ModelUpgradeHelper.loadModelUpgradeRecordsByAnaSystemId(systemId);
        record.getDynamicObjectCollection("entryentity").stream().filter(r -> r.getLong("anamodel_id") == modelId)
                .forEach(r -> r.set("upgradestatus", status));
        SaveServiceHelper.update(record);
    }

    @Test
    void queuesCancelsAndRequeuesModelUpgrades() {
        long systemId = save("psa_anasystemsetting", "mup_upgrade");
        long m1 = save("psa_analysismodel", "mup_m1", "analysis_system", systemId, "version", "0", "tablenumber", "m1");
        long m2 = save("psa_analysismodel", "mup_m2", "analysis_system", systemId, "version", "0", "tablenumber", "m2");
        save("psa_analysismodel", "mup_new", "analysis_system", systemId, "version", "1", "tablenumber", "m3");
        save("psa_analysismodel", "mup_notable", "analysis_system", systemId, "version", "0", "tablenumber", " ");
        save("psa_analysismodel", "mup_unset", "analysis_system", systemId, "version", "0");
        // Only models with version "0" and a non-blank table number are eligible, so version 1, a
        // blank " " and an unset table number are all left out, which gives m1, m2.
        assertEquals(Arrays.asList(m1, m2), ModelUpgradeHelper.getCurrentEnableUpgradeModelIds().get(systemId));

        ModelUpgradeHelper.preExecuteUpgradeModel(request(systemId, m1));
        DynamicObject entry = entries(systemId).get(m1);
        assertEquals("0", entry.getString("upgradestatus"));
        // The table names come from the model's table number: "m1" gives t_psa_m1 and t_psa_m1_d.
        assertEquals("t_psa_m1", entry.getString("summarytablenumber"));
        assertEquals("t_psa_m1_d", entry.getString("detailtablenumber"));
        // Once m1 is queued it is no longer eligible, so only m2 remains.
        assertEquals(Collections.singletonList(m2), ModelUpgradeHelper.getCurrentEnableUpgradeModelIds().get(systemId));
        // A queued model may not be queued again, nor may a model that is not eligible.
        assertThrows(ModelUpgradeException.class, () -> ModelUpgradeHelper.preExecuteUpgradeModel(request(systemId, m1)));
        // One id that is not eligible (42) fails the whole request; m2 still queues normally
        // later, so this call did not queue it.
        assertThrows(ModelUpgradeException.class, () -> ModelUpgradeHelper.preExecuteUpgradeModel(request(systemId, m2, 42L)));

        Tuple<Boolean, String> cancelled = ModelUpgradeHelper.cancelModelUpgrade(systemId, Collections.singletonList(m1));
        assertTrue(cancelled.item1);
        // Cancelling sets status "4" and clears the detail table name.
        assertEquals("4", entries(systemId).get(m1).getString("upgradestatus"));
        assertEquals("", entries(systemId).get(m1).getString("detailtablenumber"));

        // A cancelled model is eligible again and reuses its entry.
        ModelUpgradeHelper.preExecuteUpgradeModel(request(systemId, m1, m2));
        Map<Long, DynamicObject> queued = entries(systemId);
        // m1 reuses its entry, so the record has two entries and not three.
        assertEquals(2, queued.size());
        assertEquals("0", queued.get(m1).getString("upgradestatus"));
        // Requeuing fills in the detail table name again.
        assertEquals("t_psa_m1_d", queued.get(m1).getString("detailtablenumber"));
        // The system still has exactly one upgrade record.
        assertEquals(1, ModelUpgradeHelper.loadModelUpgradeRecordsByAnaSystemIds(Collections.singleton(systemId)).length);
    }

    @Test
    void onlyQueuedOrRunningUpgradesMayBeCancelled() {
        long systemId = save("psa_anasystemsetting", "mup_cancel");
        long model = save("psa_analysismodel", "mup_c1", "analysis_system", systemId, "version", "0", "tablenumber", "c1");
        ModelUpgradeHelper.preExecuteUpgradeModel(request(systemId, model));
        // Each pass sets the status first and then tries to cancel: "1" is cancelled to "4", while
        // "2", "3" and "4" are refused and left unchanged.
        for (String status : new String[]{"1", "2", "3", "4"}) {
            setStatus(systemId, model, status);
            boolean mayCancel = "1".equals(status);
            Tuple<Boolean, String> result = ModelUpgradeHelper.cancelModelUpgrade(systemId, Collections.singletonList(model));
            assertEquals(mayCancel, result.item1, status);
            assertEquals(mayCancel ? "4" : status, entries(systemId).get(model).getString("upgradestatus"));
            if (!mayCancel) {
                // A refusal comes with a non-empty message.
                assertFalse(result.item2.isEmpty());
            }
        }
    }
}
