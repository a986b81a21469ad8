/*
 * Parses a comma-separated comparison type string into a list of comparison enums. For a period
 * dimension and a set of selected period ids, it then builds per-comparison maps that pair
 * periods. Callers start with quickCreate or create, then call loadLinkMap, which picks the
 * bd_period or psa_analysisperiod path from the dimension's source entity. Both paths load the
 * selected periods, query every non-adjustment period of their years and the years before, sort
 * them newest first, and pass the rows to buildLinkMap. The comparison metas that need a link map
 * are derived once from the parsed list and reused.
 */
package kd.fi.psa.common.base.fas.dto;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.fas.enums.FAFComparisonEnum;
import kd.fi.psa.common.base.fas.enums.FAFComparisonMetaEnum;

public class FAFComparisonDTO {

    /**
     * Algorithm key passed to every queryDataSet call, taken from the class name.
     */
    private static final String ALGO_KEY = FAFComparisonDTO.class.getName();
    /**
     * Kept in input order and never changed after create, which lets getMetaSet cache its result.
     */
    private List<FAFComparisonEnum> comparisonList;

    private Set<FAFComparisonMetaEnum> metaSet;

    private FAFComparisonDTO() {
    }

    /**
     * Wraps the type string in a one-entry map so it goes through the same error handling as
     * create(Map).
     */
    public static FAFComparisonDTO quickCreate(String comparisonType) {
        return create(Collections.singletonMap("comparisonType", comparisonType));
    }

    /**
     * Returns the raw string without parsing it; a missing key gives null, while a null map or a
     * non-string value becomes the localized argument error.
     */
    public static String parseComparisonType(Map<String, Object> comparison){
        try {
            return (String) comparison.get("comparisonType");
        } catch (Exception ex) {
            throw new KDBizException(ResManager.loadKDString("“comparison”入参错误。", "FAFComparisonDTO_0", "fi-psa-common", new Object[0]));
        }
    }

    public static FAFComparisonDTO create(Map<String, Object> comparison) {
        try {
            String comparisonType = (String) comparison.get("comparisonType");
            return create(comparisonType);
        } catch (KDBizException kex) {
            throw kex;
        } catch (Exception ex) {
            throw new KDBizException(ResManager.loadKDString("“comparison”入参错误。", "FAFComparisonDTO_0", "fi-psa-common", new Object[0]));
        }
    }

    private static FAFComparisonDTO create(String comparisonType) {
        // A null or empty type falls back to the C_00 code, so the list is never built from
        // nothing.
        if (StringUtils.isEmpty(comparisonType)){
            comparisonType = FAFComparisonEnum.C_00.getCode();
        }
        FAFComparisonDTO dto = new FAFComparisonDTO();
        String[] split = comparisonType.split(",");
        // Empty pieces are dropped, so a string shaped like "x,,y," yields two entries; duplicates
        // are kept, in order.
        dto.comparisonList =  Stream.of(split).filter(StringUtils::isNotEmpty).map(FAFComparisonEnum::getEnum).collect(Collectors.toList());
        return dto;
    }


    /**
     * Each meta code maps to a map whose keys are counterpart period ids found by the query and
     * whose values are the selected ids they pair with; metas whose comparisons don't need a link
     * map get no entry.
     */
    public Map<String, Map<Long, Long>> loadLinkMap(DynamicObject dimension, Object[] pkIds) {
        // The dimension is reloaded as psa_dimension so its source entity decides which period
        // table the ids belong to; any other source throws an error naming the dimension.
        DynamicObject paDimension = BusinessDataServiceHelper.loadSingleFromCache(dimension.getPkValue(), "psa_dimension");
        String entityName = paDimension.getString("dimensionsource_id");
        if ("bd_period".equals(entityName)){
            return getBDPeriodLink(pkIds);
        }
        if ("psa_analysisperiod".equals(entityName)){
            return getPAPeriodLink(pkIds);
        }
        throw new KDBizException(String.format(ResManager.loadKDString("不支持的期间维度：%s。", "FAFComparisonDTO_2", "fi-psa-common", new Object[0]), dimension.getString("name")));
    }

    private Map<String, Map<Long, Long> > getPAPeriodLink(Object[] pkIds) {
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(pkIds, "psa_analysisperiod");
        Collection<DynamicObject> values = map.values();
        // Each selected year and the year before are queried, so a year-over-year counterpart
        // appears among the rows whenever it exists.
        Set<Integer> years = new HashSet<>(1);
        for (DynamicObject value : values) {
            int periodyear = value.getInt("year");
            years.add(periodyear);
            years.add(periodyear - 1);
        }
        QFilter filter = new QFilter("year", "in", years).and(new QFilter("isadjust","=","0"));
        // Sorting by level first keeps each level's periods together and newest first, which the
        // positional QOQ keys in buildLinkMap depend on.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(ALGO_KEY, "psa_analysisperiod", "id,level,year,semiannual,quarter,month", filter.toArray(), "level desc,year desc,semiannual desc,quarter desc,month desc")) {
            List<FAFPeriodDTO> collect = StreamSupport.stream(Spliterators.spliteratorUnknownSize(dataSet, Spliterator.SORTED), false)
                    .map(row -> new FAFPeriodDTO(row.getInteger("level"), row.getLong("id"), row.getInteger("year"), convertNumber(row)))
                    .collect(Collectors.toList());
            return buildLinkMap(map, collect);
        }
    }


    /**
     * Gives a period's place within its level as level times 10000 plus its sub-number: quarter 3
     * at level 3 gives 30003, and the level-1 period gives 10001. Unknown levels give 0, and a
     * null level or sub-number throws on unboxing.
     */
    private int convertNumber(Row row) {
        Integer level = row.getInteger("level");
        if (level.equals(1)) {
            return 10001;
        }
        if (level.equals(2)) {
            return 20000 + row.getInteger("semiannual");
        }
        if (level.equals(3)) {
            return 30000 + row.getInteger("quarter");
        }
        if (level.equals(4)) {
            return 40000 + row.getInteger("month");
        }
        return 0;
    }

    private Map<String, Map<Long, Long> > getBDPeriodLink(Object[] pkIds) {
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(pkIds, "bd_period");
        Collection<DynamicObject> values = map.values();
        Set<Integer> years = new HashSet<>(1);
        Long periodtype=null;
        for (DynamicObject value : values) {
            int periodyear = value.getInt("periodyear");
            years.add(periodyear);
            years.add(periodyear - 1);
            // The first period sets the period type and every other one must match it, because the
            // query below is limited to that one type.
            if (periodtype==null){
                periodtype = value.getLong("periodtype_id");
            }else if (!periodtype.equals(value.getLong("periodtype_id"))){
                throw new KDBizException(ResManager.loadKDString("入参的“期间类型”不一致。", "FAFComparisonDTO_3", "fi-psa-common", new Object[0]));
            }
        }
        QFilter filter = new QFilter("periodyear", "in", years).and(new QFilter("isadjustperiod","=","0")).and(new QFilter("periodtype", "=",periodtype));
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(ALGO_KEY, "bd_period", "id,periodyear,periodnumber", filter.toArray(), "periodyear desc,periodnumber desc")) {
            // Business periods carry no level, so every row gets level 0 and its period number is
            // used as is.
            List<FAFPeriodDTO> collect = StreamSupport.stream(Spliterators.spliteratorUnknownSize(dataSet, Spliterator.SORTED), false)
                    .map(row -> new FAFPeriodDTO(0, row.getLong("id"), row.getInteger("periodyear"), row.getInteger("periodnumber")))
                    .collect(Collectors.toList());
            return buildLinkMap(map, collect);
        }
    }

    /**
     * Filled on first use from the comparisons whose needLinkMap is true; being a Set, comparisons
     * that map to the same meta give one entry.
     */
    private Set<FAFComparisonMetaEnum> getMetaSet() {
        if (metaSet == null) {
            metaSet = comparisonList.stream().filter(FAFComparisonEnum::needLinkMap).map(FAFComparisonEnum::getMetaEnum).collect(Collectors.toSet());
        }
        return metaSet;
    }

    /**
     * One inner map per meta, keyed by the meta's code.
     */
    private Map<String, Map<Long, Long>> buildLinkMap(Map<Object, DynamicObject> map, List<FAFPeriodDTO> collect) {
        Set<FAFComparisonMetaEnum> set = getMetaSet();
        Map<String, Map<Long, Long>> hashMap = new HashMap<>(set.size());
        for (FAFComparisonMetaEnum metaEnum : set) {
            hashMap.put(metaEnum.getCode(), buildLinkMap(metaEnum, map, collect));
        }
        return hashMap;
    }

    /**
     * Single pass over the sorted rows. A selected row registers its id under its link key, and
     * any row whose current key matches a registered key is mapped to that selected id. Because
     * rows run newest first, a counterpart always comes after the row that registered it. YOY:
     * selected period 3 of year Y registers under 0-(Y-1)-3, and the later row for period 3 of Y-1
     * has that current key, so it maps to the selected id. QOQ: the row at index i registers i+1,
     * so the next older row of the same level links to it. For other metas the two keys match and
     * each selected id maps to itself.
     */
    private Map<Long, Long> buildLinkMap(FAFComparisonMetaEnum metaEnum, Map<Object, DynamicObject> map, List<FAFPeriodDTO> collect) {
        Map<Object, Long> mapLink = new LinkedHashMap<>();
        Map<Long, Long> link = new LinkedHashMap<>();
        for (int i = 0; i < collect.size(); i++) {
            FAFPeriodDTO row = collect.get(i);
            Long currId = row.getId();
            // A row counts as selected only if its id was among the loaded ids; unselected rows
            // can be linked to but never register.
            DynamicObject dynamicObject = map.get(currId);
            String linkKey = row.getLinkKey(metaEnum, i);
            if (dynamicObject != null) {
                mapLink.put(linkKey, currId);
            }
            String currKey = row.getCurrKey(metaEnum, i);
            Long linkId = mapLink.get(currKey);
            if (linkId!=null){
                link.put(currId, linkId);
            }
        }
        return link;
    }


    /**
     * Returns the codes in input order, duplicates included.
     */
    public List<String> getComparionTypeList() {
        return comparisonList.stream().map(FAFComparisonEnum::getCode).collect(Collectors.toList());
    }

}
