/*
 * Manages analysis-model (psa_analysismodel) upgrades through one psa_modelupgraderecord per
 * analysis system, whose entry rows hold each model's status, table names, counts, task id, error
 * and times. getCurrentEnableUpgradeModelIds computes the models that may be queued: those whose
 * version is not "1" and whose tablenumber is not a single blank, minus those whose entry is in
 * to-upgrade, upgrading or success state. preExecuteUpgradeModel checks a requested
 * system-to-models map against that set, then creates or resets entries to to-upgrade;
 * cancelModelUpgrade moves to-upgrade or upgrading entries to cancelled. Entry status is the state
 * all these calls share, so a cancelled model becomes eligible again.
 */
package kd.fi.psa.common.base.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.ModelUpgradeStatusEnum;
import kd.fi.psa.common.base.exception.ModelUpgradeException;
import kd.fi.psa.common.base.mservice.ModelCommonServiceHelper;

/**
 * 模型升级帮助类
 *
 */
public class ModelUpgradeHelper
{

    /**
     * 获取当前允许升级的模型ids，以系统分组
     *
     * @return key=systemID,value=modelIds
     */
    public static Map<Long, List<Long>> getCurrentEnableUpgradeModelIds()
    {
        // Stays empty when no old-version, already-created model exists.
        Map<Long, List<Long>> ToUpgradeModelIdsGroupedBySystem = new HashMap<>();

        // 老版本的模型才能升级
        QFilter versionFilter = new QFilter("version", "!=", "1");
        // 过滤模型已创建
        QFilter tableNumberFilter = new QFilter("tablenumber", "!=", " ");
        DynamicObjectCollection oldVersionModelDys = QueryServiceHelper.query("psa_analysismodel", "id,analysis_system", new QFilter[] {versionFilter, tableNumberFilter });
        if (CollectionUtils.isEmpty(oldVersionModelDys))
        {
            return ToUpgradeModelIdsGroupedBySystem;
        }

        // 获取各系统下允许升级的模型ID
        Map<Long, List<Long>> oldVersionModelIdsGroupedBySystem =
            oldVersionModelDys.stream().collect(Collectors.groupingBy(dy -> dy.getLong("analysis_system"), Collectors.mapping(dy -> dy.getLong("id"), Collectors.toList())));

        // Each returned row pairs a system with one model entry in a blocking state; entries in
        // any other state, such as cancelled, do not block the model.
        QFilter statusFilter =
            new QFilter("entryentity.upgradestatus", "in", new String[] {ModelUpgradeStatusEnum.TO_UPGRADE.getCode(), ModelUpgradeStatusEnum.UPGRADING.getCode(),
                ModelUpgradeStatusEnum.SUCCESS.getCode(), });

        DynamicObjectCollection underUpgradingModelRecords =
                QueryServiceHelper.query("psa_modelupgraderecord", "id,anasystem,entryentity.anamodel", statusFilter.toArray());
        if (!CollectionUtils.isEmpty(underUpgradingModelRecords))
        {
            // 获取各系统下已创建的不允许升级的模型ID
            Map<Long, List<DynamicObject>> modelUnderUpgradingBySystem = underUpgradingModelRecords.stream().collect(Collectors.groupingBy(record -> record.getLong("anasystem")));
            // Example: system 10 has old models [1,2,3] and its record has model 2 upgrading, so
            // 10 maps to [1,3]; a system with no record keeps all its models.
            for (Map.Entry<Long, List<Long>> oldVersionModelIdsEntry : oldVersionModelIdsGroupedBySystem.entrySet())
            {
                Long systemId = oldVersionModelIdsEntry.getKey();
                List<Long> oldVersionModels = oldVersionModelIdsEntry.getValue();
                List<DynamicObject> modelOfCurrentSystem = modelUnderUpgradingBySystem.get(systemId);

                if (!CollectionUtils.isEmpty(modelOfCurrentSystem))
                {
                    Set<Long> unableUpgradeModelIds = modelOfCurrentSystem.stream().map(dy -> dy.getLong("entryentity.anamodel")).collect(Collectors.toSet());
                    // 排除不允许升级的模型id
                    oldVersionModels.removeAll(unableUpgradeModelIds);
                }

                // A system whose models were all removed is still put, with an empty list, which
                // validateUpgradeModel treats as not allowed.
                ToUpgradeModelIdsGroupedBySystem.put(systemId, oldVersionModels);
            }
        }
        else
        {
            // No blocking entries exist, so every old-version model is eligible.
            ToUpgradeModelIdsGroupedBySystem.putAll(oldVersionModelIdsGroupedBySystem);
        }
        return ToUpgradeModelIdsGroupedBySystem;
    }

    /**
     * 加载分析模型升级记录
     *
     */
    public static DynamicObject[] loadModelUpgradeRecordsByAnaSystemIds(Set<Long> anaSystemIds)
    {
        // Loads whole records with every entry field that createOrUpdateModelUpgradeRecords reads
        // or overwrites, so a later save keeps them.
        return BusinessDataServiceHelper
            .load("psa_modelupgraderecord",
                "id,anasystem,lastedtaskid,entryentity.anamodel,entryentity.upgradestatus,entryentity.summarytablenumber,entryentity.detailtablenumber,entryentity.upgradecountinpurpose,entryentity.upgradecountinfact,entryentity.taskid,entryentity.errormessage,entryentity.starttime,entryentity.endtime",
                new QFilter("anasystem", "in", anaSystemIds).toArray());

    }

    /**
     * 加载某个系统下模型升级记录
     */
    public static DynamicObject loadModelUpgradeRecordsByAnaSystemId(Long anaSystemId)
    {
        // Single-record variant for one system, used by cancelModelUpgrade.
        return BusinessDataServiceHelper
            .loadSingle("psa_modelupgraderecord",
                "id,anasystem,lastedtaskid,entryentity.anamodel,entryentity.upgradestatus,entryentity.summarytablenumber,entryentity.detailtablenumber,entryentity.upgradecountinpurpose,entryentity.upgradecountinfact,entryentity.taskid,entryentity.errormessage,entryentity.starttime,entryentity.endtime",
                new QFilter("anasystem", "=", anaSystemId).toArray());

    }


    /**
     * 取消模型升级，能否取消是通过预判断进行筛查
     * 取消后将升级状态更新为“取消升级”
     */
    public static Tuple<Boolean, String> cancelModelUpgrade(Long systemId, List<Long> modelIds)
    {
        // 取消任务时，校验传入的模型当前的升级状态是否符合规则
        boolean canCancel =
            assertModelUpgradeStatus(systemId, modelIds, modelUpgradeStatusEnum -> ModelUpgradeStatusEnum.TO_UPGRADE == modelUpgradeStatusEnum || ModelUpgradeStatusEnum.UPGRADING == modelUpgradeStatusEnum);
        // The check is all-or-nothing: if any selected model's entry is outside to-upgrade or
        // upgrading, nothing is changed and FALSE returns with a localized message.
        if (!canCancel)
        {
            return new Tuple<>(Boolean.FALSE, ResManager.loadKDString("仅允许取消升级状态为“新增”或“进行中”的任务。", "ModelUpgradeHelper_0", "fi-psa-common", new Object[] {}));
        }
        DynamicObject upgradeRecordDy = loadModelUpgradeRecordsByAnaSystemId(systemId);

        // Only entries whose model is in modelIds change; the record's other entries keep their
        // status.
        for (DynamicObject modelUpgradeRecord : upgradeRecordDy.getDynamicObjectCollection("entryentity"))
        {
            // anamodel_id reads the referenced model's id; it autoboxes to Long, so contains
            // matches the list's Long values.
            long modelId = modelUpgradeRecord.getLong("anamodel_id");
            if (modelIds.contains(modelId))
            {
                modelUpgradeRecord.set("upgradestatus", ModelUpgradeStatusEnum.CANCEL_UPGRADE.getCode());
                // 清空明细表名
                modelUpgradeRecord.set("detailtablenumber", "");
            }
        }
        // One update writes the record together with all its entries.
        SaveServiceHelper.update(upgradeRecordDy);
        return new Tuple<>(Boolean.TRUE, "");
    }

    /**
     * Queries the system's entries for the given models and returns false at the first status the
     * predicate rejects; it returns true when all pass or when no entry matches, so a model never
     * recorded passes. try-with-resources closes the DataSet even on the early return.
     */
    private static boolean assertModelUpgradeStatus(Long systemId, List<Long> modelIds,Predicate<ModelUpgradeStatusEnum> predicate){
        QFilter systemFilter = new QFilter("anasystem", "=", systemId);
        QFilter modelFilter = new QFilter("entryentity.anamodel", "in", modelIds);
        try (DataSet modelUpgradeRecord = QueryServiceHelper.queryDataSet("kd.fi.psa.helper.ModelUpgradeHelper", "psa_modelupgraderecord",
                "id,entryentity.upgradestatus", new QFilter[] {systemFilter, modelFilter }, null))
        {
            for (Row row : modelUpgradeRecord)
            {
                ModelUpgradeStatusEnum statusEnum = ModelUpgradeStatusEnum.getEnumByCode(row.getString("entryentity.upgradestatus"));
                if (!predicate.test(statusEnum))
                {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 模型预执行升级前赋值
     *
     * @param toUpgradeSystemModelsMap key=systemID,value=modelIds
     */
    public static void preExecuteUpgradeModel(Map<Long, List<Long>> toUpgradeSystemModelsMap)
    {
        // 校验传入的系统模型id映射是否都属于可以升级的ID列表
        boolean isValid = validateUpgradeModel(toUpgradeSystemModelsMap);
        // Throwing stops the caller before any record is written.
        if (!isValid)
        {
            throw new ModelUpgradeException(ResManager.loadKDString("不允许选择升级状态为“新增”、“进行中”或“成功”的模型，请重新选择模型进行升级。", "ModelUpgradeHelper_1", "fi-psa-common", new Object[] {}));
        }
        createOrUpdateModelUpgradeRecords(toUpgradeSystemModelsMap);
    }

    /**
     * 校验传入的系统模型id映射是否都属于可以升级的ID列表
     *
     */
    private static boolean validateUpgradeModel(Map<Long, List<Long>> toUpgradeSystemModelsMap)
    {
        // Eligibility is recomputed from the database at call time, so a model queued since the
        // caller built its map is rejected.
        Map<Long, List<Long>> currentEnableUpgradeModelIdsOfSystem = getCurrentEnableUpgradeModelIds();

        for (Map.Entry<Long, List<Long>> currentToUpgradeModelEntry : toUpgradeSystemModelsMap.entrySet())
        {
            Long systemId = currentToUpgradeModelEntry.getKey();
            List<Long> toUpgradeModelIds = currentToUpgradeModelEntry.getValue();

            List<Long> enableUpgradeModelIds = currentEnableUpgradeModelIdsOfSystem.get(systemId);
            // A system with no eligible model fails the whole request.
            if (CollectionUtils.isEmpty(enableUpgradeModelIds))
            {
                return false;
            }
            // Works on a copy so the caller's list is left unchanged; ids left after removing the
            // eligible ones are ineligible. Example: requested [1,4], eligible [1,3] leaves [4],
            // so false.
            List<Long> validateModelIds = new ArrayList<>(toUpgradeModelIds);
            validateModelIds.removeAll(enableUpgradeModelIds);
            if (!CollectionUtils.isEmpty(validateModelIds))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建或更新模型升级记录(每个系统一条)
     *
     */
    private static void createOrUpdateModelUpgradeRecords(Map<Long, List<Long>> toUpgradeSystemModelsMap)
    {
        // Existing records keyed by system id; Collectors.toMap throws IllegalStateException if
        // two records share one system.
        Map<Long, DynamicObject> modelUpgradeRecordSystemMap =
            Stream.of(loadModelUpgradeRecordsByAnaSystemIds(toUpgradeSystemModelsMap.keySet())).collect(Collectors.toMap(dy -> dy.getLong("anasystem_id"), dy -> dy));
        // Loads every requested model across all systems at once; the map is keyed by model id and
        // later looked up with each Long.
        Map<Object, DynamicObject> toBeUpgradedModelDyIdsMap =
            getToBeUpgradedModelDys(toUpgradeSystemModelsMap.values().stream().flatMap(Collection::stream).collect(Collectors.toSet()));
        // Ids are allocated up front, at most one needed per system and per model; they are polled
        // only for new records or entries, and unused ones are dropped.
        Queue<Long> systemPkIds = Arrays.stream(DB.genGlobalLongIds(toUpgradeSystemModelsMap.size())).boxed().collect(Collectors.toCollection(LinkedList::new));
        Queue<Long> modelPkIds = Arrays.stream(DB.genGlobalLongIds(toBeUpgradedModelDyIdsMap.size())).boxed().collect(Collectors.toCollection(LinkedList::new));
        // 每个系统一条记录
        List<DynamicObject> systemModelUpgradeRecords = new ArrayList<>(toUpgradeSystemModelsMap.size());
        for (Map.Entry<Long, List<Long>> systemIdAndModelIdsEntry : toUpgradeSystemModelsMap.entrySet())
        {
            Long systemId = systemIdAndModelIdsEntry.getKey();
            List<Long> modelIdsGroupedSystem = systemIdAndModelIdsEntry.getValue();

            DynamicObject modelUpgradeRecordOfSystem = modelUpgradeRecordSystemMap.get(systemId);
            // No record yet for this system, so one is built with a fresh id.
            if (modelUpgradeRecordOfSystem == null)
            {
                // 不存在新增
                modelUpgradeRecordOfSystem = new DynamicObject(EntityMetadataCache.getDataEntityType("psa_modelupgraderecord"));
                modelUpgradeRecordOfSystem.set("id", systemPkIds.poll());
                modelUpgradeRecordOfSystem.set("anasystem", systemId);
            }
            DynamicObjectCollection entryEntity = modelUpgradeRecordOfSystem.getDynamicObjectCollection("entryentity");
            for (Long modelId : modelIdsGroupedSystem)
            {
                DynamicObject model = toBeUpgradedModelDyIdsMap.get(modelId);
                // Matches an existing entry by model id so a re-queued model reuses its row
                // instead of gaining a second one.
                Optional<DynamicObject> any = entryEntity.stream().filter(dy -> modelId.longValue() == dy.getLong("anamodel_id")).findAny();
                if (any.isPresent())
                {
                    DynamicObject modelRecordEntry = any.get();
                    // 覆盖为待升级，即从历史的取消升级和升级失败变为待升级
                    modelRecordEntry.set("upgradestatus", ModelUpgradeStatusEnum.TO_UPGRADE.getCode());
                    // Counts reset so a re-queued model starts from zero.
                    modelRecordEntry.set("upgradecountinpurpose", 0);
                    modelRecordEntry.set("upgradecountinfact", 0);
                    String tableNumber = ModelCommonServiceHelper.getTableNumber(model);
                    String tableNumber_d = ModelCommonServiceHelper.getTableNumber_d(model);
                    // Table names are rebuilt from the model with a "t_" prefix;
                    // cancelModelUpgrade clears the detail name, so it must be set again here.
                    modelRecordEntry.set("summarytablenumber", "t_" + tableNumber);
                    modelRecordEntry.set("detailtablenumber", "t_" + tableNumber_d);
                    modelRecordEntry.set("errormessage", "");
                    // Task id, error and times from an earlier run are cleared.
                    modelRecordEntry.set("taskid", 0L);
                    // 置空开始和结束时间
                    modelRecordEntry.set("starttime", null);
                    modelRecordEntry.set("endtime", null);
                }
                else
                {
                    // New entry; fields not set here keep their defaults.
                    DynamicObject modelRecordEntry = new DynamicObject(entryEntity.getDynamicObjectType());
                    modelRecordEntry.set("id", modelPkIds.poll());
                    modelRecordEntry.set("anamodel", modelId);
                    modelRecordEntry.set("upgradestatus", ModelUpgradeStatusEnum.TO_UPGRADE.getCode());
                    String tableNumber = ModelCommonServiceHelper.getTableNumber(model);
                    String tableNumber_d = ModelCommonServiceHelper.getTableNumber_d(model);
                    modelRecordEntry.set("summarytablenumber", "t_" + tableNumber);
                    modelRecordEntry.set("detailtablenumber", "t_" + tableNumber_d);
                    entryEntity.add(modelRecordEntry);
                }
            }
            systemModelUpgradeRecords.add(modelUpgradeRecordOfSystem);
        }
        // One save covers all systems; exactly one record was added per map entry, so the array
        // size matches the list.
        SaveServiceHelper.save(systemModelUpgradeRecords.toArray(new DynamicObject[toUpgradeSystemModelsMap.size()]));
    }

    /**
     * 加载可以升级的系统模型列表
     *
     * @param anaModelIds id列表
     */
    private static Map<Object, DynamicObject> getToBeUpgradedModelDys(Set<Long> anaModelIds)
    {
        // An empty request map passes validateUpgradeModel but fails here, since it yields no
        // model ids.
        if (CollectionUtils.isEmpty(anaModelIds))
        {
            throw new ModelUpgradeException(ResManager.loadKDString("未查找到对应待升级的分析模型。", "ModelUpgradeHelper_2", "fi-psa-common", new Object[] {}));
        }
        QFilter idFilter = new QFilter("id", "in", anaModelIds);
        // 老版本的模型才能升级
        QFilter versionFilter = new QFilter("version", "!=", "1");
        // 过滤模型已创建
        QFilter tableNumberFilter = new QFilter("tablenumber", "!=", " ");
        // Applies the same version and tablenumber filters as getCurrentEnableUpgradeModelIds; the
        // result is keyed by primary key.
        return BusinessDataServiceHelper.loadFromCache("psa_analysismodel", new QFilter[] {idFilter, versionFilter, tableNumberFilter });
    }

}
