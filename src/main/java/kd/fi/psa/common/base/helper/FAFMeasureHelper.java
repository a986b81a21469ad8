/*
 * Reads and maintains "psa_measure" records by analysis system. It checks the default flag of one
 * measure, lists the non-default measures of given systems, and deletes all measures of given
 * systems. It also fetches measure mappings for a source system type and computes the decimal
 * scale of measures by number. queryMeasureMappingByAnaSystem collects measure ids by system and
 * passes them on to queryMeasureMappingByMeasureIds.
 */
package kd.fi.psa.common.base.helper;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.MeasureTypeEnum;

/**
 * 预算指标帮助类
 *
 */
public class FAFMeasureHelper {

    /**
     * 判断指标Id，是否是系统预设指标（指标是否是基础数据：是否默认）
     *
     * @param measureId 指标档案id
     */
    public static boolean isDefaultPresetMeasure(Object measureId) {
        // Loads only the isdefault field from cache; an id with no record yields false.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("psa_measure",
                "isdefault",
                new QFilter("id", "=", measureId).toArray());
        if (dynamicObject == null) {
            return false;
        }
        // The flag is compared in its string form, so only a stored true gives true.
        return "true".equals(dynamicObject.getString("isdefault"));
    }

    /**
     * 根据主数据分析系统查询对应的非默认科目
     *
     * @param anaSystemIds 主数据分析系统id
     * @return 查询结果
     */
    public static DynamicObjectCollection queryMeasureByAnaSystem(Object... anaSystemIds) {
        // 拼装过滤条件
        QFilter systemIdFilter = new QFilter("system", "in", anaSystemIds);
        // 只查询非默认科目
        QFilter isDefaultFilter = new QFilter("isdefault", "=", Boolean.FALSE);
        // Returns only non-default measures, whereas deleteMeasureByAnaSystemIds filters on system
        // alone and so also removes default ones.
        return QueryServiceHelper.query("psa_measure",
                "id,system",
                new QFilter[]{systemIdFilter, isDefaultFilter},
                null);
    }

    /**
     * 根据主数据分析系统删除对应的科目
     *
     * @param anaSystemIds 主数据分析系统id
     */
    public static void deleteMeasureByAnaSystemIds(Object... anaSystemIds) {
        DeleteServiceHelper.delete("psa_measure",
                new QFilter("system", "in", anaSystemIds).toArray());
    }

    /**
     * 预算科目档案根据主数据分析系统查询对应映射关系
     *
     * @param anaSystemIds 主数据分析系统id
     * @param systemSourceEnum 源系统枚举
     * @return 查询结果
     */
    public static DynamicObjectCollection queryMeasureMappingByAnaSystem(Object anaSystemIds, ImportSystemSourceTypeEnum systemSourceEnum) {
        // 拼装过滤条件
        List<Object> measureIdsOfAnaSystem = QueryServiceHelper.queryPrimaryKeys("psa_measure", new QFilter("system", "in", anaSystemIds).toArray(), null, -1);
        // The ids cover every measure of the given systems, default ones included.
        return queryMeasureMappingByMeasureIds(measureIdsOfAnaSystem, systemSourceEnum);
    }

    /**
     * 预算科目档案根据预算科目id查询对应映射关系
     *
     * @param measureIds      预算科目id
     * @param systemSourceEnum 源系统类型
     * @return 查询结果
     */
    public static DynamicObjectCollection queryMeasureMappingByMeasureIds(List<Object> measureIds, ImportSystemSourceTypeEnum systemSourceEnum) {
        // BCM and EPM read different mapping entities but alias their fields to the same names
        // (immodel, entryimdimension, entrymember…), so callers read rows the same way for both. A
        // null enum makes the switch throw NullPointerException.
        switch (systemSourceEnum) {
            case BCM:
                return QueryServiceHelper.query("psa_cmmeasuremapping",
                        "measure,cmmodel immodel," +
                                "entryentity.cmdimension entryimdimension,entryentity.cmdimnumber entryimdimnumber,entryentity.cmdimname entryimdimname," +
                                "entryentity.membermodel entrymembermodel,entryentity.memberid entrymemberid,entryentity.membernumber entrymembernumber,entryentity.membername entrymembername",
                        new QFilter("measure", "in", measureIds).toArray(), null);
            case EPM:
                return QueryServiceHelper.query("psa_epmmeasuremapping",
                        "measure,epmmodel immodel," +
                                "entryentity.epmdimension entryimdimension,entryentity.epmdimnumber entryimdimnumber,entryentity.epmdimname entryimdimname," +
                                "entryentity.membermodel entrymembermodel,entryentity.memberid entrymemberid,entryentity.membernumber entrymembernumber,entryentity.membername entrymembername",
                        new QFilter("measure", "in", measureIds).toArray(), null);
            default:
                // Any other source type returns null rather than an empty collection, so callers
                // must check for null.
                return null;
        }
    }

    /**
     * 获取科目精度
     *
     * @param systemId 分析系统id
     * @param measureNumberList 科目编码集合
     * @return 预算科目精度Map（key:科目编码，value:科目精度）
     */
    public static Map<String, Integer> getMeasureScaleMap(Long systemId, List<String> measureNumberList) {
        // 1.拼装过滤条件
        QFilter systemFilter = new QFilter("system", "=", systemId);
        // Numbers not found under this system are absent from the result map; callers receive no
        // entry for them, not a default.
        QFilter numberFilter = new QFilter("number", "in", measureNumberList);
        // 2.加载指标基础数据
        Map<Object, DynamicObject> measuresMap = BusinessDataServiceHelper.loadFromCache(
                "psa_measure",
                "number,precision,measuretype,measure",
                new QFilter[]{systemFilter, numberFilter}
        );
        // 3. 计算每个科目的精度
        Map<String, Integer> measureScaleMap = Maps.newHashMapWithExpectedSize(measureNumberList.size());
        if (!measuresMap.isEmpty()) {
            // 遍历科目档案
            for (DynamicObject measure : measuresMap.values()) {
                // Scale 2 is kept for measure types other than ORDINARY and CALCULATION.
                int scale = 2;
                // An ordinary measure uses its own precision. A calculation measure that
                // references an ordinary measure of precision 4 gets scale 4, whatever its own
                // precision field holds.
                switch (MeasureTypeEnum.getEnum(measure.getString("measuretype"))) {
                    case ORDINARY:
                        scale = measure.getInt("precision");
                        break;
                    case CALCULATION:
                        // 计算科目取关联科目精度
                        scale = measure.getDynamicObject("measure").getInt("precision");
                        break;
                    default:
                        break;
                }
                // Keyed by number; if two loaded records share a number, the one iterated later
                // overwrites the earlier.
                measureScaleMap.put(measure.getString("number"), scale);
            }
        }
        return measureScaleMap;
    }
}
