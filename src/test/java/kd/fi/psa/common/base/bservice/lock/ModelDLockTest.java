/*
 * Tests the distributed lock on an analysis model, which is either model-wide under the key
 * "fi/pa/m/<pk>" or split into one key per org-period pair with the suffix "_<org>_<period>". Each
 * test saves its own model through TestData.save, so lock keys differ between tests. The held keys
 * are read back from DLock.getAllLockInfo to check what lock and unlock leave behind. Each test
 * releases the locks it takes before it ends.
 */
package kd.fi.psa.common.base.bservice.lock;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dlock.DLock;

class ModelDLockTest {

    /**
     * Saves a new psa_analysismodel with the given number; its primary key is the base of every
     * lock key the tests build.
     */
    private static DynamicObject newModel(String number) {
        return save("psa_analysismodel", "number", number, "name", "model " + number);
    }

    /**
     * Keys of every lock currently registered with DLock, not just those of one model.
     */
    private static Set<String> heldKeys() {
        return DLock.getAllLockInfo().keySet();
    }

    @Test
    void modelLockIsHeldUntilUnlocked() throws LockException {
        DynamicObject model = newModel("dlock-1");
        String key = "fi/pa/m/" + model.getPkValue();
        ModelDLock lock = ModelDLock.create(model, ModelLockType.LOCK_SYNCDATA);
        lock.lock();
        // The lock's description comes from its lock type, so a LOCK_SYNCDATA lock shows the
        // data-fetch label.
        assertEquals("数据获取", DLock.getAllLockInfo().get(key).getDesc());
        lock.unlock();
        assertFalse(heldKeys().contains(key));
    }

    @Test
    void modelWideAndOrgPeriodLocksBlockEachOther() throws LockException {
        DynamicObject model = newModel("dlock-2");
        String modelKey = "fi/pa/m/" + model.getPkValue();
        ModelDLock whole = ModelDLock.create(model, ModelLockType.LOCK_SYNCDATA);
        // With an empty period list the two orgs do not split the lock, so it takes the model-wide
        // key and conflicts with any org-period lock.
        whole.setOrgAndPeriod(Arrays.asList(1L, 2L), Collections.emptyList());
        whole.lock();

        ModelDLock part = ModelDLock.create(model, ModelLockType.LOCK_RULE);
        part.setOrgAndPeriod(Arrays.asList(11L, 12L), Collections.singletonList(7L));
        // part needs the pairs 11_7 and 12_7, and any model-wide holder makes it fail with a
        // message naming the holder's lock type.
        LockException busy = assertThrows(LockException.class, part::lock);
        assertEquals("分析模型正在数据获取，请稍后重试。", busy.getMessage());
        // A failed lock releases the pairs it had already taken, so a partly acquired set is never
        // left held.
        assertFalse(heldKeys().contains(modelKey + "_11_7"), "pairs taken before the failure are released");
        assertFalse(part.existLock());

        whole.unlock();
        part.lock();
        assertTrue(heldKeys().containsAll(Arrays.asList(modelKey + "_11_7", modelKey + "_12_7")));
        // existLock on a new model-wide lock is true while any org-period key of the same model is
        // held.
        assertTrue(ModelDLock.create(model, ModelLockType.LOCK_SAVE_MODEL).existLock());

        ModelDLock whole2 = ModelDLock.create(model, ModelLockType.LOCK_SAVE_MODEL);
        // The reverse conflict also holds: the model-wide lock fails while pairs are held, and the
        // message names the LOCK_RULE holder.
        busy = assertThrows(LockException.class, whole2::lock);
        assertEquals("分析模型正在执行规则，请稍后重试。", busy.getMessage());
        assertFalse(heldKeys().contains(modelKey));

        // a disjoint org-period set can work alongside; an overlapping one waits and fails
        ModelDLock other = ModelDLock.create(model, ModelLockType.LOCK_SUPPLEMENTARY);
        other.setOrgAndPeriod(Collections.singletonList(13L), Collections.singletonList(7L));
        other.lock();
        ModelDLock overlap = ModelDLock.create(model, ModelLockType.LOCK_SUPPLEMENTARY_DELETE);
        overlap.setOrgAndPeriod(Arrays.asList(13L, 12L), Collections.singletonList(7L));
        // overlap shares the pair 13_7 with other and fails; only a substring is checked because
        // the message depends on which holder is reported.
        busy = assertThrows(LockException.class, overlap::lock);
        assertTrue(busy.getMessage().contains("正在"));

        part.unlock();
        other.unlock();
        // With both pair holders released, no key of the model is held, so the model-wide lock
        // below succeeds.
        assertFalse(ModelDLock.create(model, ModelLockType.LOCK_RULE).existLock());
        whole2.lock();
        whole2.unlock();
    }

    @Test
    void unlockWithoutLockForcesTheKeysFree() throws LockException {
        DynamicObject model = newModel("dlock-3");
        ModelDLock holder = ModelDLock.create(model, ModelLockType.LOCK_SUPPLEMENTARY);
        holder.setOrgAndPeriod(Collections.singletonList(5L), Collections.singletonList(8L));
        holder.lock();
        ModelDLock admin = ModelDLock.create(model, ModelLockType.LOCK_SUPPLEMENTARY);
        admin.setOrgAndPeriod(Collections.singletonList(5L), Collections.singletonList(8L));
        // Unlocking an instance that never locked still removes the keys of its org-period pairs,
        // which frees the key held by holder.
        admin.unlock();
        assertFalse(admin.existLock());
        String orgPeriodKey = "fi/pa/m/" + model.getPkValue() + "_5_8";
        // After the forced release the same pair can be taken again by another instance.
        admin.lock();
        assertTrue(heldKeys().contains(orgPeriodKey));
        admin.unlock();
        assertFalse(heldKeys().contains(orgPeriodKey));
    }
}
