/*
 * Guards work on one analysis model with distributed locks from DLock. A caller creates an
 * instance, optionally adds org and period ids, calls lock() and later unlock(). If either id set
 * is empty, lock takes a single model-wide key. Otherwise it takes one key per org-period pair and
 * then fails if the model-wide key is held. The model-wide path in turn fails if any org-period
 * key of the model is held, so the two kinds block each other. Acquired locks are kept in lockList
 * so that unlock releases exactly those.
 */
package kd.fi.psa.common.base.bservice.lock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.dlock.DLockInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 分析模型处理锁：主要用在前台进行取数、补录、规则、删除补录数据的动作控制
 *
 */
public final class ModelDLock {

    private final static Log logger = LogFactory.getLog(ModelDLock.class);
    //要锁的模型
    private final DynamicObject model;
    //锁的类型
    private final ModelLockType modelLockType;
    //机构集合，可以空
    private final Set<Long> orgIds;
    //期间集合，可以空
    private final Set<Long> periodIds;//全局Id,模型锁的KEY中用到。
    //锁集合
    private List<DLock> lockList;

    private ModelDLock(DynamicObject model, ModelLockType modelLockType) {
        this.model = model;
        this.modelLockType = modelLockType;
        this.orgIds = new HashSet<>();
        this.periodIds = new HashSet<>();
    }

    public static ModelDLock create(DynamicObject model, ModelLockType modelLockType) {
        return new ModelDLock(model, modelLockType);
    }

    /**
     * 设置锁的机构和期间
     *
     * @param org
     * @param periodIds
     */
    public void setOrgAndPeriod(Collection<Long> org, Collection<Long> periodIds) {
        // Ids accumulate across calls and duplicates collapse in the sets; both collections must
        // be non-null or addAll throws.
        this.orgIds.addAll(org);
        this.periodIds.addAll(periodIds);
    }

    /**
     * 获取分析模型分布式锁，没获取到抛LockException异常
     */
    public void lock() throws LockException {
        // A fresh list is made on each call, and its being non-null is what makes unlock release
        // tracked locks instead of force-unlocking built keys.
        lockList = new ArrayList<>();
        // For example, orgs {1, 2} with no periods fall back to the single model-wide key.
        if (orgIds.isEmpty() || periodIds.isEmpty()) {
            lockModel();
        } else {
            lockModelOrgPeriod();
        }
    }

    /**
     * For model pk 100, org 5 and period 7 this gives "fi/pa/m/100_5_7", which starts with the
     * model-wide key "fi/pa/m/100", so a prefix search can find it.
     */
    private String buildLockKey(Long org, Long period) {
        //fi/pa/m/模型id_机构id_期间id
        return String.format("fi/pa/m/%s_%s_%s", model.getPkValue(), org, period);
    }

    private String buildLockKey() {
        //fi/pa/m/模型id
        return String.format("fi/pa/m/%s", model.getPkValue());
    }

    /**
     * The holder's description is the ModelLockType text that was passed to DLock.create, so the
     * message names the operation in progress.
     */
    private String buildTip(DLockInfo lockByModel) {
        String lockDesc = "";
        if (lockByModel != null) {
            lockDesc = lockByModel.getDesc();
        }
        return String.format(ResManager.loadKDString("分析模型正在%s，请稍后重试。", "ModelDLock_0", "fi-psa-common"), lockDesc);
    }

    /**
     * 根据基础key获取模型锁 如果相等则直接返回、不相等则查询开始key部分
     *
     * @param searchKey
     * @param equals
     * @return
     */
    private DLockInfo findLockByModel(String searchKey, boolean equals) {
        // With equals true this is an exact lookup; otherwise it returns the first org-period key
        // of searchKey's model (searchKey followed by "_"), and null if none does.
        Map<String, DLockInfo> allLockInfo = DLock.getAllLockInfo();
        if (equals) {
            return allLockInfo.get(searchKey);
        } else {
            Set<Map.Entry<String, DLockInfo>> entries = allLockInfo.entrySet();
            for (Map.Entry<String, DLockInfo> entry : entries) {
                String key = entry.getKey();
                if (!key.equals(searchKey) && key.startsWith(searchKey + "_")) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    /**
     * 校验分析模型机构期间分布锁
     */
    private void lockModelOrgPeriod() throws LockException {
        for (Long orgId : this.orgIds) {
            for (Long periodId : this.periodIds) {
                String lockKey = buildLockKey(orgId, periodId);
                //模型统一申请锁key:模型
                DLock dLock = DLock.create(lockKey, modelLockType.getDesc());
                // Waits at most 1000 for each pair before giving up.
                boolean isGetLock = dLock.tryLock(1000);
                if (isGetLock) {//获取锁成功
                    lockList.add(dLock);
                } else {
                    // Releases the pairs already taken before throwing, so a partial failure
                    // leaves nothing held.
                    unlock();//释放已获取的锁
                    // An exact lookup on the failed key tells which operation holds it; with no
                    // record, a generic retry message is used.
                    DLockInfo lockByModel = findLockByModel(lockKey, true);
                    if (lockByModel != null) {
                        throw new LockException(buildTip(lockByModel));
                    } else {
                        //这种情况可能是其他系统也在用分布式锁
                        throw new LockException(ResManager.loadKDString("未获取到分析模型的分布式锁，请稍后重试。", "ModelDLock_1", "fi-psa-common"));
                    }
                }
            }
        }
        //全校验一次
        DLockInfo lockByModel = findLockByModel(buildLockKey(), true);
        // Checked only after every pair is held, so a model-wide holder makes this call release
        // all its pairs and fail.
        if (lockByModel != null) {
            unlock();//释放已获取的锁
            throw new LockException(buildTip(lockByModel));
        }
    }

    /**
     * 校验分析模型分布锁
     *
     * @throws LockException
     */
    private void lockModel() throws LockException {
        String lockKey = buildLockKey();
        DLock dLock = DLock.create(lockKey, modelLockType.getDesc());
        boolean isGetLock = dLock.tryLock(1000);
        if (isGetLock) {// 获取锁成功
            lockList.add(dLock);
            // After taking the model-wide key, any longer key with the same prefix means
            // org-period work is running, so the key is released and the call fails.
            DLockInfo lockByModel = findLockByModel(lockKey, false);
            if (lockByModel != null) {
                unlock(); // 释放已获取的锁
                throw new LockException(buildTip(lockByModel));
            }
        } else {
            DLockInfo lockByModel = findLockByModel(lockKey, true);
            if (lockByModel != null) {
                throw new LockException(buildTip(lockByModel));
            } else { // 这种情况可能是其他系统也在用分布式锁
                throw new LockException(ResManager.loadKDString("未获取到分析模型的分布式锁，请稍后重试。", "ModelDLock_1", "fi-psa-common"));
            }
        }
    }

    public void unlock() {
        // Without a prior lock(), the keys are rebuilt from the current id sets and
        // force-unlocked, whoever holds them.
        if (lockList == null) {
            //未通过lock获取锁时，使用forceUnlock方法来解锁
            if (orgIds.isEmpty() || periodIds.isEmpty()) {
                DLock.forceUnlock(buildLockKey());
            } else {
                for (Long orgId : this.orgIds) {
                    for (Long periodId : this.periodIds) {
                        String lockKey = buildLockKey(orgId, periodId);
                        DLock.forceUnlock(lockKey);
                    }
                }
            }
        } else {
            for (DLock lock : lockList) {
                if (lock != null) {
                    try {
                        // Each failure is logged and skipped so the remaining locks are still
                        // released.
                        lock.unlock();
                    } catch (Exception ex) {
                        logger.error("[faf],DLock unlock", ex);
                    }
                }
            }
        }
    }

    /**
     * 查询该模型是否被锁
     */
    public boolean existLock() {
        // The not-equal test means only org-period keys count; a lock on the model-wide key alone
        // returns false.
        DLockInfo lockByModel = findLockByModel(buildLockKey(), false);
        return lockByModel != null ? true : false;
    }
}
