/*
 * Immutable period row used to pair each period with its comparison counterpart: its level, year
 * and per-level number form the string keys that the link maps join on.
 */
package kd.fi.psa.common.base.fas.dto;

import kd.fi.psa.common.base.fas.enums.FAFComparisonMetaEnum;

public class FAFPeriodDTO {
    private final Long id;
    private final Integer level;
    private final int periodyear;
    private final int periodnumber;

    public FAFPeriodDTO(Integer level, Long id, int periodyear, int periodnumber) {
        this.level=level;
        this.id = id;
        this.periodyear = periodyear;
        this.periodnumber = periodnumber;
    }

    public Long getId() {
        return id;
    }


    /**
     * Key a selected row registers under. YOY uses its prior-year twin, so level 4, year Y and
     * number 40003 give 4-(Y-1)-40003; QOQ uses the next list position; other types use the row's
     * own position.
     */
    public String getLinkKey(FAFComparisonMetaEnum type, int i) {
        if (FAFComparisonMetaEnum.YOY.eq(type)){
            return level + "-"+ (periodyear - 1) +"-"+ periodnumber;
        }
        if (FAFComparisonMetaEnum.QOQ.eq(type)){
            return level + "-"+ (i+1);
        }
        return level + "-"+ i;
    }

    /**
     * Key a row looks up; it equals the link key a newer selected row produced, so YOY pairs the
     * same number one year back and QOQ pairs the next position.
     */
    public String getCurrKey(FAFComparisonMetaEnum type, int i) {
        if (FAFComparisonMetaEnum.YOY.eq(type)){
            return level + "-"+ periodyear +"-"+ periodnumber;
        }
        if (FAFComparisonMetaEnum.QOQ.eq(type)){
            return level + "-"+ i;
        }
        return level + "-"+ i;
    }


    @Override
    public String toString() {
        return "FASPeriodDTO{" +
                "id=" + id +
                ", level=" + level +
                ", periodyear=" + periodyear +
                ", periodnumber=" + periodnumber +
                '}';
    }
}
