/*
 * Checks that IndexModelDimension reads an index model's dimension entries: their order, the
 * required org and period dimensions, and each Dimension's source entity, data type and type
 * filter. It also checks that models missing the org or period dimension, unknown ids and
 * undefined dimension types are refused with KDBizException. A helper saves a model with one entry
 * row per necessity code passed in.
 */
package kd.fi.psa.common.diagnosis.data.indexmodel;

import static kd.fi.psa.common.TestData.indexDimensions;
import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.diagnosis.model.Dimension;

/** Index-model dimension structure. */
class IndexModelDimensionTest {

    /**
     * Adds one entry row per necessity code, using dimension i and field number "f" + i.
     * Dimensions beyond the number of codes are left out.
     */
    private static DynamicObject indexModel(DynamicObject[] dims, String... necessities) {
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("psa_indexmodel");
        for (int i = 0; i < necessities.length; i++) {
            DynamicObject row = model.getDynamicObjectCollection("dimensionentry").addNew();
            row.set("dimension", dims[i]);
            row.set("necessitydim", necessities[i]);
            row.set("fieldnumber", "f" + i);
        }
        SaveServiceHelper.save(new DynamicObject[]{model});
        return model;
    }

    @Test
    void indexModelDimensions() {
        DynamicObject[] d = indexDimensions("IMDA");
        // The codes are "0" for the org dimension, "1" for the period dimension, and "9" for the
        // other two.
        DynamicObject model = indexModel(d, "0", "1", "9", "9");
        IndexModelDimension imd = new IndexModelDimension((Long) model.getPkValue());
        // Dimension numbers follow the entry order of the model.
        assertEquals(Arrays.asList("IMDAORG", "IMDAPER", "IMDAAST", "IMDAOTH"), imd.getDimensionNumberList());
        assertEquals("IMDAORG", imd.getOrgDim().getNumber());
        Dimension period = imd.getPeriodDim();
        // The period dimension sits in row 1, so its field number is "f1".
        assertEquals("f1", period.getFieldNumbers());
        assertEquals("bd_period", period.getSrcEntityNum());
        assertEquals(DataType.LongType, period.getDataType());
        // Only the period whose periodtype equals the period dimension's group matches the type
        // filter; IMDAP2 has no type and is excluded.
        DynamicObject inType = save("bd_period", "number", "IMDAP1", "periodtype", d[1].get("group"));
        save("bd_period", "number", "IMDAP2");
        assertEquals(Collections.singletonList(inType.getPkValue()), ids(QueryServiceHelper.query("bd_period", "id",
                period.buildTypeQFilter().and("number", "like", "IMDAP%").toArray())));
        // An entry with code "9" is reported with necessity NECESSITY.
        assertEquals(DimensionNecessityEnum.NECESSITY, imd.getDimensionMap().get("IMDAAST").getNecessity());
        Dimension assist = imd.getDimensionMap().get("IMDAAST").getDimension();
        assertEquals("bos_assistantdata_detail", assist.getSrcEntityNum());
        // The assistant dimension filters by the primary key of its assistant source.
        assertEquals(d[2].getDynamicObject("assistantsource").getPkValue(), assist.buildTypeQFilter().getValue());
        Dimension other = imd.getDimensionMap().get("IMDAOTH").getDimension();
        assertEquals(DataType.StringType, other.getDataType());
        // The last dimension has string data and no type filter.
        assertNull(other.buildTypeQFilter());
    }

    @Test
    void missingOrgOrPeriodDimensionOrModelIsRefused() {
        DynamicObject[] d = indexDimensions("IMDB");
        // Codes "9" and "1" leave the model without an org dimension, and the message says so.
        KDBizException e = assertThrows(KDBizException.class, () -> new IndexModelDimension(indexModel(d, "9", "1")));
        assertTrue(e.getMessage().contains("org dimension"), e.getMessage());
        // Codes "0" and "9" leave out the period dimension instead.
        e = assertThrows(KDBizException.class, () -> new IndexModelDimension(indexModel(d, "0", "9")));
        assertTrue(e.getMessage().contains("period dimension"), e.getMessage());
        assertThrows(KDBizException.class, () -> BaseAnalysisModel.queryAssertExist(0L));
        assertThrows(KDBizException.class, () -> new IndexModelDimension(987654321L));
        // Dimension type "8" is not accepted when a Dimension is built from this record.
        DynamicObject undefined = save("psa_dimension", "number", "IMDBBAD", "dimensiontype", "8");
        assertThrows(KDBizException.class, () -> new Dimension((Long) undefined.getPkValue()));
    }
}
