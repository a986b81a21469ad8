/*
 * Builds an in-memory view of one agent index record from its number, its id or an already loaded
 * object, and exposes its dimensions and linked fas index. init reads the header fields and turns
 * every dimension entry row into an AIDimension keyed by dimension number. The org, period and
 * remaining dimensions are derived from that map lazily on first request and cached in fields. For
 * single-aspect indexes it keeps the fas index id, and FasIndex objects are built on demand and
 * memoized per id in fasIndexMap.
 */
package kd.fi.psa.common.diagnosis.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.diagnosis.helper.EntityHelper;

/**
 * 代理指标
 */
public class AgentIndex implements Serializable {

    private static final long serialVersionUID = 960054085880957368L;

    private DynamicObject agentIndexDy;

    private Long id;
    private String number;
    private String name;
    private LinkedHashMap<String, AIDimension> allAIDims;
    private AIDimension orgDim;
    private AIDimension periodDim;
    private LinkedHashMap<String, AIDimension> otherAIDims;
    private boolean mulAspect;
    private Long singleAspectFasIndexId;

    /**
     * Looks the record up by number rather than id, so a miss gives the generic not-null message
     * instead of EntityHelper's id-based one.
     */
    public AgentIndex(String agentIndexNumber) {
        QFilter qFilter = new QFilter("number", "=", agentIndexNumber);
        // 查询代理指标
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("psa_agentindex", qFilter.toArray());
        if (dynamicObject == null) {
            // 代理指标不能为空
            throw new KDBizException("agent index must not be null");
        }
        this.agentIndexDy = dynamicObject;
        init(this.agentIndexDy);
    }

    public AgentIndex(Long agentIndexId) {
        // 查询代理指标
        this.agentIndexDy = EntityHelper.queryAssertExist(agentIndexId, "psa_agentindex", "agent index");
        init(this.agentIndexDy);
    }

    public AgentIndex(DynamicObject agentIndexDy) {
        if (agentIndexDy == null) {
            // 代理指标不能为空
            throw new KDBizException("agent index must not be null");
        }
        this.agentIndexDy = agentIndexDy;
        init(this.agentIndexDy);
    }

    private void init(DynamicObject agentIndexDy) {
        this.id = agentIndexDy.getLong("id");
        this.number = agentIndexDy.getString("number");
        this.name = agentIndexDy.getString("name");

        // 查询代理指标维度列表
        DynamicObjectCollection dimEntryCol = agentIndexDy.getDynamicObjectCollection("dimentry");
        // Sizing at twice the row count keeps the map under its load factor, so for example 3 rows
        // never trigger a rehash. Rows sharing a dimension number overwrite earlier ones but keep
        // the first row's position.
        this.allAIDims = new LinkedHashMap<>(dimEntryCol.size() * 2);
        for (DynamicObject dimEntry : dimEntryCol) {
            AIDimension aiDimension = new AIDimension(dimEntry);
            this.allAIDims.put(aiDimension.getDimension().getNumber(), aiDimension);
        }
        // 查询代理指标多方面
        this.mulAspect = agentIndexDy.getBoolean("mulaspect");

        // 若不是多方面,查询代理指标的反查指标
        if (!mulAspect) {
            // Only single-aspect indexes read fasindex, and the reference must be set here because
            // the result is dereferenced directly.
            this.singleAspectFasIndexId = agentIndexDy.getDynamicObject("fasindex").getLong("id");
        }
    }

    /**
     * Returns the first dimension in entry order whose necessity matches, or null when none does.
     */
    public AIDimension findDimension(DimensionNecessityEnum necessityEnum) {
        for (AIDimension dimension : this.allAIDims.values()) {
            if (necessityEnum == dimension.getNecessity()) {
                return dimension;
            }
        }
        return null;
    }

    /**
     * Keys the result by dimension id; the org and period dimensions, and dimensions with a null
     * or empty total value, are left out.
     */
    public Map<Long, AIDimension> getTotalValueNotEmptyDims() {
        return getOtherAIDims().values().stream().filter(aiDimension -> StringUtils.isNotEmpty(aiDimension.getDimTotalValue()))
                .collect(Collectors.toMap(aiDimension -> aiDimension.getDimension().getId(), aiDimension -> aiDimension));
    }

    public DynamicObject getAgentIndexDy() {
        return agentIndexDy;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AIDimension getOrgDim() {
        // A null result is not cached, so a missing org dimension is searched for again on every
        // call.
        if (this.orgDim == null) {
            this.orgDim = findDimension(DimensionNecessityEnum.ORG);
        }
        return this.orgDim;
    }

    public AIDimension getPeriodDim() {
        if (this.periodDim == null) {
            this.periodDim = findDimension(DimensionNecessityEnum.PERIOD);
        }
        return this.periodDim;
    }

    public LinkedHashMap<String, AIDimension> getAllAIDims() {
        return allAIDims;
    }

    /**
     * Copies all dimensions once and removes the org and period ones by number. Both must exist,
     * since their results are dereferenced, and the cached map is returned as the same shared
     * instance each time.
     */
    public LinkedHashMap<String, AIDimension> getOtherAIDims() {
        if (this.otherAIDims == null) {
            this.otherAIDims = new LinkedHashMap<>(this.allAIDims);
            this.otherAIDims.remove(getOrgDim().getDimension().getNumber());
            this.otherAIDims.remove(getPeriodDim().getDimension().getNumber());
        }
        return this.otherAIDims;
    }

    public boolean isMulAspect() {
        return mulAspect;
    }

    private final Map<Long, FasIndex> fasIndexMap = new HashMap<>(4);

    public Long getSingleAspectFasIndexId() {
        return singleAspectFasIndexId;
    }

    public Map<Long, FasIndex> getFasIndexMap() {
        return fasIndexMap;
    }

    public String getNumber() {
        return number;
    }

    public FasIndex getSingleAspectFasIndex() {
        return loadFasIndexFromCache(singleAspectFasIndexId);
    }

    private FasIndex loadFasIndexFromCache(Long fasIndexId) {
        if(fasIndexId == null){
            return null;
        }
        // computeIfAbsent builds a FasIndex only on the first request for an id, so repeated calls
        // reuse one loaded object.
        return fasIndexMap.computeIfAbsent(fasIndexId, FasIndex::new);
    }
}
