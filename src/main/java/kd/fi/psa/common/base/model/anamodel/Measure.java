/*
 * Wraps one measure record: its number, name, type and precision. For a calculation measure it
 * also loads the ordinary measure it points to, takes that measure's precision, and reads a period
 * aggregation kind from the dimension attribute number.
 */
package kd.fi.psa.common.base.model.anamodel;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.Assert;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.base.enums.MeasureTypeEnum;
import kd.fi.psa.common.base.model.BdPeriod;

public class Measure implements Serializable {

    private static final long serialVersionUID = 6382243810280088644L;

    private String number;

    private String name;

    private MeasureTypeEnum measureType;

    private Integer precision;

    private String periodAggAttr;

    private Measure ordMeasure;

    public Measure(DynamicObject measureDy) {
        Assert.notNull(measureDy, "measure must not be null");
        init(measureDy);
    }

    private void init(DynamicObject measureDy) {
        this.number = measureDy.getString("number");
        this.name = measureDy.getString("name");
        this.measureType = MeasureTypeEnum.getEnum(measureDy.getString("measuretype"));
        Assert.notNull(this.measureType, "measure type must not be null");
        // For an ordinary measure, this precision from the record is the final one.
        this.precision = measureDy.getInt("precision"); // 默认使用本身的精度。
        // The referenced record comes from psa_measure by measure_id and is wrapped in a new
        // Measure. If that load returns null, the nested constructor's null assertion rejects it.
        if (isCalcMeasure()) {
            DynamicObject ordMeasureDy = BusinessDataServiceHelper.loadSingleFromCache(measureDy.get("measure_id"), "psa_measure");
            this.ordMeasure = new Measure(ordMeasureDy);
            String dimAttrNumber = measureDy.getString("dimensionattrnb");
            // Set only for calculation measures; it stays null for ordinary ones, and it is also
            // null when the attribute number has no period marker.
            this.periodAggAttr = BdPeriod.parsePeriodAggAttr(dimAttrNumber);
            // A calculation measure takes the precision of its ordinary measure, replacing the
            // value read above.
            this.precision = ordMeasure.getPrecision();
        }
    }

    public boolean isOrdMeasure() {
        return MeasureTypeEnum.ORDINARY == measureType;
    }

    public boolean isCalcMeasure() {
        return MeasureTypeEnum.CALCULATION == measureType;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public MeasureTypeEnum getMeasureType() {
        return measureType;
    }

    public Integer getPrecision() {
        // Returns 2 when no precision has been set, so callers always get a number to round with.
        if (precision == null) {
            return 2;
        }
        return precision;
    }

    public String getPeriodAggAttr() {
        return periodAggAttr;
    }

    public Measure getOrdMeasure() {
        return ordMeasure;
    }
}
