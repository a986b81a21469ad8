/*
 * Sets up and inspects the metadata of an analysis system.
 * presetDefaultDimAndMeasureUnderCurrentAnaSystem first checks which of the org, period and
 * account dimensions and the five default measures already exist for a system. It builds only the
 * missing ones through the private create methods and saves them. Order matters: dimensions are
 * saved first, and current_period is saved on its own before the other measures. This is because
 * the quarter-to-date and year-to-date builders load the period dimension and the current_period
 * measure from the database to get their ids. getAnaSystemEachPropertyCount reports per-entity
 * record counts for one system, and defaultFields supplies the entry rows every preset dimension
 * gets.
 */
package kd.fi.psa.common.base.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.designer.FAFEntityMetadata;

public class FAFAnasystemSettingHelper {

    /**
     * Field keys looked up in each dimension's source entity metadata; each key yields one row in
     * that dimension's dimensionentryentity collection, so every preset dimension gets two rows.
     */
    public static final String[] defaultFields = new String[]{"name","number"};

    public FAFAnasystemSettingHelper() {
    }

    /**
     * Loads one analysis system setting by primary key via the cached single-object load,
     * resolving the psa_anasystemsetting entity type from EntityMetadataCache.
     */
    public static DynamicObject getAnasystemSettingById(Object pkValue){
        return BusinessDataServiceHelper.loadSingleFromCache(pkValue, EntityMetadataCache.getDataEntityType("psa_anasystemsetting"));
    }

    /**
     * desc:返回分析系统中各个元数据的数据量
     * @param systemId
     * @return
     */
    public static Map<String, Integer> getAnaSystemEachPropertyCount(Long systemId) {
        // Runs one count query per entity and keys the result by entity name, so the map always
        // holds exactly five entries, with 0 where nothing matches; for example a system with 3
        // dimensions and no models gives psa_dimension=3 and psa_analysismodel=0. Each query
        // filters on the field its entity uses for the system id, which is why the field names
        // differ, and each uses its own count key as the first argument.
        Map<String, Integer> propertyMap = new HashMap();
        int dimensionCount = ORM.create().count("psa_count_1", "psa_dimension", (new QFilter("system", "=", systemId)).toArray());
        propertyMap.put("psa_dimension", dimensionCount);
        int measureCount = ORM.create().count("psa_count_2", "psa_measure", (new QFilter("system", "=", systemId)).toArray());
        propertyMap.put("psa_measure", measureCount);
        int modelCount = ORM.create().count("psa_count_3", "psa_analysismodel", (new QFilter("analysis_system", "=", systemId)).toArray());
        propertyMap.put("psa_analysismodel", modelCount);
        int mappingCount = ORM.create().count("psa_count_4", "psa_mappingrelationship", (new QFilter("anasystem", "=", systemId)).toArray());
        propertyMap.put("psa_mappingrelationship", mappingCount);
        int schemaCount = ORM.create().count("psa_count_5", "psa_syncdataschema", (new QFilter("model", "=", systemId)).toArray());
        propertyMap.put("psa_syncdataschema", schemaCount);
        return propertyMap;
    }


    /**
     * desc: 如果当前选择的分析系统下面没有组织、会计期间和会计科目维度，则预设这三个维度和本期、期初、期末、本季累计、本年累计指标
     * @param anaSystemId
     */
    public static void presetDefaultDimAndMeasureUnderCurrentAnaSystem(Long anaSystemId) {
        // 判断当前维度是否存在，不存在则创建默认维度
        QFilter dimNumberFilter = new QFilter("number", "in", new ArrayList(Arrays.asList("org", "period", "account")));
        // Shared by the dimension lookup and the measure lookup below, so both only see records of
        // this analysis system.
        QFilter anaSystemFilter = new QFilter("system", "=", anaSystemId);
        // Collects the numbers of the default dimensions that already exist; when org, period and
        // account are all returned, nothing is created, so repeated calls do not add duplicates.
        List<String> existDefaultDimNumber = BusinessDataServiceHelper
                .loadFromCache("psa_dimension","number",new QFilter[]{dimNumberFilter, anaSystemFilter})
                .values().stream().map(dy -> dy.getString("number")).collect(Collectors.toList());
        // Missing dimensions are gathered here and written in one batch.
        List<DynamicObject> saveDimensionList = new ArrayList();
        if (!existDefaultDimNumber.contains("org")) {
            saveDimensionList.add(createDimOfOrg(anaSystemId));
        }
        if (!existDefaultDimNumber.contains("period")) {
            saveDimensionList.add(createDimOfPeriod(anaSystemId));
        }
        if (!(existDefaultDimNumber.contains("account"))) {
            saveDimensionList.add(createDimOfAccount(anaSystemId));
        }
        // 保存默认未存在的维度
        if (saveDimensionList.size() != 0){
            // Dimensions must be saved before any measure is built, because createMeasureOfQTD and
            // createMeasureOfYTD query the period dimension of this system by number and would not
            // find an unsaved one.
            SaveServiceHelper.save(saveDimensionList.toArray(new DynamicObject[0]));
        }

        // 判断当前指标是否存在，不存在则创建默认指标
        QFilter measureNumberFilter = new QFilter("number", "in", new ArrayList<>(Arrays.asList("current_period", "ending_balance", "beginning_balance", "quarter_to_date", "year_to_date")));
        // Same existence check for the five default measures, limited to this system by the shared
        // anaSystemFilter.
        List<String> existDefaultMeasureNumber = BusinessDataServiceHelper
                .loadFromCache("psa_measure","number",new QFilter[]{measureNumberFilter, anaSystemFilter})
                .values().stream().map(dy -> dy.getString("number")).collect(Collectors.toList());
        List<DynamicObject> saveMeasureList = new ArrayList();
        if (!existDefaultMeasureNumber.contains("current_period")) {
            // current_period is saved immediately instead of joining the batch, because the
            // quarter-to-date and year-to-date measures built below load its id from the database.
            SaveServiceHelper.save(new DynamicObject[]{createCommonMeasure(ResManager.loadKDString("本期", "FAFAnasystemSettingHelper_0", "fi-psa-common", new Object[0]), "current_period", anaSystemId)});
        }
        if (!existDefaultMeasureNumber.contains("beginning_balance")) {
            // Beginning and ending balances are plain measures from createCommonMeasure, identical
            // to current_period apart from name and number.
            saveMeasureList.add(createCommonMeasure(ResManager.loadKDString("期初", "FAFAnasystemSettingHelper_1", "fi-psa-common", new Object[0]), "beginning_balance", anaSystemId));
        }
        if (!existDefaultMeasureNumber.contains("ending_balance")) {
            saveMeasureList.add(createCommonMeasure(ResManager.loadKDString("期末", "FAFAnasystemSettingHelper_2", "fi-psa-common", new Object[0]), "ending_balance", anaSystemId));
        }
        if (!existDefaultMeasureNumber.contains("quarter_to_date")) {
            // Both accumulated measures need current_period and the period dimension of this
            // system to exist; the earlier saves create them when missing, otherwise the existing
            // records are referenced.
            saveMeasureList.add(createMeasureOfQTD(anaSystemId));
        }
        if (!existDefaultMeasureNumber.contains("year_to_date")) {
            saveMeasureList.add(createMeasureOfYTD(anaSystemId));
        }
        // 保存默认未存在的指标
        if (saveMeasureList.size() != 0) {
            // Saves the remaining missing measures together; when all five already existed,
            // nothing is written.
            SaveServiceHelper.save(saveMeasureList.toArray(new DynamicObject[0]));
        }
    }

    //本年累计
    private static DynamicObject createMeasureOfYTD(Long anaSystemId) {
        // Builds the unsaved year-to-date measure, which references this system's current_period
        // measure and period dimension and carries the single attribute periodyear. It differs
        // from createMeasureOfQTD only in number, name and attribute list.
        DynamicObject measureOfYTD = BusinessDataServiceHelper.newDynamicObject("psa_measure");
        measureOfYTD.set("number", "year_to_date");
        measureOfYTD.set("name", ResManager.loadKDString("本年累计", "FAFAnasystemSettingHelper_3", "fi-psa-common", new Object[0]));
        measureOfYTD.set("status", "C");
        measureOfYTD.set("creator", RequestContext.get().getCurrUserId());
        measureOfYTD.set("enable", "1");
        measureOfYTD.set("createtime", new Date());
        measureOfYTD.set("system", anaSystemId);
        measureOfYTD.set("isdefault", "1");
        measureOfYTD.set("measuretype", "2");
        measureOfYTD.set("aggregationtype", "1");
        measureOfYTD.set("situationtype", "0");
        measureOfYTD.set("systemsource", "0");
        measureOfYTD.set("precision", 2);
        QFilter calcMeasureNumberFilter = new QFilter("number", "=", "current_period");
        QFilter anaSystemFilter = new QFilter("system", "=", anaSystemId);
        // Loads the id of this system's current_period measure; it has to be saved already, which
        // presetDefaultDimAndMeasureUnderCurrentAnaSystem ensures before calling this method.
        Long currentPeriodFid = BusinessDataServiceHelper.loadSingle("psa_measure", "id", new QFilter[]{calcMeasureNumberFilter, anaSystemFilter}).getLong("id");
        measureOfYTD.set("measure", currentPeriodFid);
        QFilter aggNumberFilter = new QFilter("number", "=", "period");
        // Likewise resolves this system's period dimension id, which must already be saved.
        Long periodFid = BusinessDataServiceHelper.loadSingle("psa_dimension", "id", new QFilter[]{aggNumberFilter, anaSystemFilter}).getLong("id");
        measureOfYTD.set("dimension", periodFid);
        // dimensionattr holds the localized label and dimensionattrnb the matching field key, so
        // the two must be kept in step.
        measureOfYTD.set("dimensionattr", ResManager.loadKDString("会计年度", "FAFAnasystemSettingHelper_4", "fi-psa-common", new Object[0]));
        measureOfYTD.set("dimensionattrnb", "periodyear");
        return measureOfYTD;
    }

    //本季累计
    private static DynamicObject createMeasureOfQTD(Long anaSystemId) {
        // Same structure as createMeasureOfYTD, but with two attributes: the keys periodyear and
        // periodquarter are comma separated and match, position by position, the localized labels
        // in dimensionattr.
        DynamicObject measureOfQTD = BusinessDataServiceHelper.newDynamicObject("psa_measure");
        measureOfQTD.set("number", "quarter_to_date");
        measureOfQTD.set("name", ResManager.loadKDString("本季累计", "FAFAnasystemSettingHelper_5", "fi-psa-common", new Object[0]));
        measureOfQTD.set("status", "C");
        measureOfQTD.set("creator", RequestContext.get().getCurrUserId());
        measureOfQTD.set("enable", "1");
        measureOfQTD.set("createtime", new Date());
        measureOfQTD.set("system", anaSystemId);
        measureOfQTD.set("isdefault", "1");
        measureOfQTD.set("measuretype", "2");
        measureOfQTD.set("aggregationtype", "1");
        measureOfQTD.set("situationtype", "0");
        measureOfQTD.set("systemsource", "0");
        measureOfQTD.set("precision", 2);
        QFilter calcMeasureNumberFilter = new QFilter("number", "=", "current_period");
        QFilter anaSystemFilter = new QFilter("system", "=", anaSystemId);
        // Requires the current_period measure of this system to be saved beforehand, as in
        // createMeasureOfYTD.
        Long currentPeriodFid = BusinessDataServiceHelper.loadSingle("psa_measure", "id", new QFilter[]{calcMeasureNumberFilter, anaSystemFilter}).getLong("id");
        measureOfQTD.set("measure", currentPeriodFid);
        QFilter aggNumberFilter = new QFilter("number", "=", "period");
        Long periodFid = BusinessDataServiceHelper.loadSingle("psa_dimension", "id", new QFilter[]{aggNumberFilter, anaSystemFilter}).getLong("id");
        measureOfQTD.set("dimension", periodFid);
        measureOfQTD.set("dimensionattr", ResManager.loadKDString("会计年度,会计季度", "FAFAnasystemSettingHelper_6", "fi-psa-common", new Object[0]));
        measureOfQTD.set("dimensionattrnb", "periodyear,periodquarter");
        return measureOfQTD;
    }


    //常用指标
    private static DynamicObject createCommonMeasure(String name, String number, Long anaSystemId) {
        // Builds an unsaved measure with measuretype "1" and no measure, dimension or aggregation
        // references; it is used for current_period, beginning_balance and ending_balance. Creator
        // and createtime come from the current request user and the clock.
        DynamicObject commonMeasure = BusinessDataServiceHelper.newDynamicObject("psa_measure");
        commonMeasure.set("number", number);
        commonMeasure.set("name", name);
        commonMeasure.set("status", "C");
        commonMeasure.set("creator", RequestContext.get().getCurrUserId());
        commonMeasure.set("enable", "1");
        commonMeasure.set("createtime", new Date());
        commonMeasure.set("system", anaSystemId);
        commonMeasure.set("isdefault", "1");
        commonMeasure.set("measuretype", "1");
        commonMeasure.set("situationtype", "0");
        commonMeasure.set("systemsource", "0");
        commonMeasure.set("precision", 2);
        return commonMeasure;
    }

    //会计科目
    private static DynamicObject createDimOfAccount(Long anaSystemId) {
        // Builds the account dimension, sourced from the bd_accountview entity and grouped by its
        // accounttable field against bd_accounttable records.
        DynamicObject accountDimension = BusinessDataServiceHelper.newDynamicObject("psa_dimension");
        accountDimension.set("number", "account");
        accountDimension.set("name", ResManager.loadKDString("会计科目", "FAFAnasystemSettingHelper_7", "fi-psa-common", new Object[0]));
        accountDimension.set("status", "C");
        accountDimension.set("creator", RequestContext.get().getCurrUserId());
        accountDimension.set("enable", "1");
        accountDimension.set("createtime", new Date());
        accountDimension.set("system", anaSystemId);
        accountDimension.set("isdefault", "1");
        accountDimension.set("dimensiontype", "1");
        // Resolves the platform entity object id of bd_accountview by its number; that id is
        // stored as dimensionsource.
        String accountEntityFid = BusinessDataServiceHelper.loadSingle("bos_entityobject", "id", (new QFilter("number", "=", "bd_accountview")).toArray()).getString("id");
        accountDimension.set("dimensionsource", accountEntityFid);
        accountDimension.set("typefield", "accounttable");
        accountDimension.set("grouptype", "bd_accounttable");
        accountDimension.set("systemsource", "0");
        // Fetches at most one bd_accounttable id with no filter; group_id becomes that id, or null
        // when the table is empty. FAFDataQueryHelper only builds a selection filter when both
        // typefield and group_id are set.
        List<Object> primaryKeys = QueryServiceHelper.queryPrimaryKeys("bd_accounttable", new QFilter[0], "id", 1);
        accountDimension.set("group_id", primaryKeys.stream().findFirst().orElseGet(() -> {
            return null;
        }));
        //构建默认entity
        DynamicObjectCollection accountDimensionEntryEntity = accountDimension.getDynamicObjectCollection("dimensionentryentity");
        // For each default field a row is added first and filled only when the bd_accountview
        // metadata has that property, so a property that is not found leaves an empty row.
        FAFEntityMetadata entityMetadata = new FAFEntityMetadata("bd_accountview");
        for (String defaultField : defaultFields) {
            DynamicObject dynamicObject = accountDimensionEntryEntity.addNew();
            FAFEntityMetadata.RefFieldProp refFieldProp = entityMetadata.getRefFieldProp(defaultField);
            if (refFieldProp != null) {
                dynamicObject.set("fieldname", refFieldProp.getDisplayName());
                dynamicObject.set("fieldnumber", refFieldProp.getName());
                dynamicObject.set("datatype", refFieldProp.getType());
            }
        }
        return accountDimension;
    }

    //会计期间
    private static DynamicObject createDimOfPeriod(Long anaSystemId) {
        // Builds the period dimension in the same shape as the account dimension, sourced from
        // bd_period, with periodtype as the type field and a bd_period_type record as the group.
        DynamicObject periodDimension = BusinessDataServiceHelper.newDynamicObject("psa_dimension");
        periodDimension.set("number", "period");
        periodDimension.set("name", ResManager.loadKDString("会计期间", "FAFAnasystemSettingHelper_8", "fi-psa-common", new Object[0]));
        periodDimension.set("status", "C");
        periodDimension.set("creator", RequestContext.get().getCurrUserId());
        periodDimension.set("enable", "1");
        periodDimension.set("createtime", new Date());
        periodDimension.set("system", anaSystemId);
        periodDimension.set("isdefault", "1");
        periodDimension.set("dimensiontype", "1");
        String periodEntityFid = BusinessDataServiceHelper.loadSingle("bos_entityobject", "id", (new QFilter("number", "=", "bd_period")).toArray()).getString("id");
        periodDimension.set("dimensionsource", periodEntityFid);
        periodDimension.set("typefield", "periodtype");
        periodDimension.set("grouptype", "bd_period_type");
        periodDimension.set("systemsource", "0");
        // Takes at most one bd_period_type id; group_id is null when there is none.
        List<Object> primaryKeys = QueryServiceHelper.queryPrimaryKeys("bd_period_type", new QFilter[0], "id", 1);
        periodDimension.set("group_id", primaryKeys.stream().findFirst().orElseGet(() -> {
            return null;
        }));
        //构建默认entity
        DynamicObjectCollection periodDimensionEntryEntity = periodDimension.getDynamicObjectCollection("dimensionentryentity");
        // Entry rows come from the bd_period metadata, using the same add-then-fill pattern as the
        // account dimension.
        FAFEntityMetadata entityMetadata = new FAFEntityMetadata("bd_period");
        for (String defaultField : defaultFields) {
            DynamicObject dynamicObject = periodDimensionEntryEntity.addNew();
            FAFEntityMetadata.RefFieldProp refFieldProp = entityMetadata.getRefFieldProp(defaultField);
            if (refFieldProp != null) {
                dynamicObject.set("fieldname", refFieldProp.getDisplayName());
                dynamicObject.set("fieldnumber", refFieldProp.getName());
                dynamicObject.set("datatype", refFieldProp.getType());
            }
        }
        return periodDimension;
    }


    //组织
    private static DynamicObject createDimOfOrg(Long anaSystemId) {
        // Builds the org dimension sourced from bos_org; unlike period and account it sets no
        // typefield, grouptype or group_id, so no group filter applies to it when values are
        // picked.
        DynamicObject orgDimension = BusinessDataServiceHelper.newDynamicObject("psa_dimension");
        orgDimension.set("number", "org");
        orgDimension.set("name", ResManager.loadKDString("组织", "FAFAnasystemSettingHelper_9", "fi-psa-common", new Object[0]));
        orgDimension.set("status", "C");
        orgDimension.set("creator", RequestContext.get().getCurrUserId());
        orgDimension.set("enable", "1");
        orgDimension.set("createtime", new Date());
        orgDimension.set("system", anaSystemId);
        orgDimension.set("isdefault", "1");
        orgDimension.set("dimensiontype", "1");
        orgDimension.set("systemsource", "0");
        String orgEntityFid = BusinessDataServiceHelper.loadSingle("bos_entityobject", "id", (new QFilter("number", "=", "bos_org")).toArray()).getString("id");
        orgDimension.set("dimensionsource", orgEntityFid);
        //构建默认entity
        DynamicObjectCollection dynamicObjectCollection = orgDimension.getDynamicObjectCollection("dimensionentryentity");
        // Entry rows come from the bos_org metadata; a row whose property is not found stays
        // empty.
        FAFEntityMetadata entityMetadata = new FAFEntityMetadata("bos_org");
        for (String defaultField : defaultFields) {
            DynamicObject dynamicObject = dynamicObjectCollection.addNew();
            FAFEntityMetadata.RefFieldProp refFieldProp = entityMetadata.getRefFieldProp(defaultField);
            if (refFieldProp != null) {
                dynamicObject.set("fieldname", refFieldProp.getDisplayName());
                dynamicObject.set("fieldnumber", refFieldProp.getName());
                dynamicObject.set("datatype", refFieldProp.getType());
            }

        }
        return orgDimension;
    }
}
