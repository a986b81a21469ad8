/*
 * Wraps one row of an agent index's dimension entry: it builds the full Dimension for the row's
 * dimension_id, which loads that dimension record, and keeps the row's necessity type and
 * total-query value.
 */
package kd.fi.psa.common.diagnosis.model;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;

/**
 * 代理指标维度
 */
public class AIDimension implements Serializable {

    private static final long serialVersionUID = 6977925205573451062L;

    private Dimension dimension;
    // 维度类型
    private DimensionNecessityEnum necessity;
    // 全量查询键值
    private String dimTotalValue;

    public AIDimension(DynamicObject dimEntryDy) {
        // Each row triggers its own Dimension load, so an unknown or zero dimension id throws
        // here.
        this.dimension = new Dimension(dimEntryDy.getLong("dimension_id"));
        this.necessity = DimensionNecessityEnum.getEnum(dimEntryDy.getString("dimnesstype"));
        this.dimTotalValue = dimEntryDy.getString("dimtotalvalue");
    }

    public Dimension getDimension() {
        return dimension;
    }

    public DimensionNecessityEnum getNecessity() {
        return necessity;
    }

    public String getDimTotalValue() {
        return dimTotalValue;
    }

}
