/*
 * Reads one dimension entry row into a Dimension built from the row's dimension_id, together with
 * a DimensionNecessityEnum parsed from the necessitydim text. Both values are set once in the
 * constructor and are only exposed through getters.
 */
package kd.fi.psa.common.diagnosis.data.indexmodel;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.diagnosis.model.Dimension;

public class IMDimension implements Serializable {

    private static final long serialVersionUID = 8992003025453948350L;
    private Dimension dimension;
    private DimensionNecessityEnum necessity;

    public IMDimension(DynamicObject dimEntryDy) {
        this.dimension = new Dimension(dimEntryDy.getLong("dimension_id"));
        this.necessity = DimensionNecessityEnum.getEnum(dimEntryDy.getString("necessitydim"));
    }

    public Dimension getDimension() {
        return dimension;
    }

    public DimensionNecessityEnum getNecessity() {
        return necessity;
    }
}
