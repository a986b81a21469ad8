/*
 * Checks that ModelBusinessDynamic reads an index model's necessary dimensions and dynamic-table
 * name, and that ModelTableHelper reports whether that table exists. It also checks that
 * buildAndValidateFilter turns a FilterGrid into a filter on the model table. Models are saved
 * through the platform's service helpers before they are wrapped. Both create-by-key and
 * create-by-record paths are used.
 */
package kd.fi.psa.common.data;

import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.FilterGrid;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.util.ModelTableHelper;

/** Index-model wrapper and the model-table check. */
class ModelBusinessDynamicTest {

    @Test
    void indexModelTableAndNecessaryDimensions() {
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("psa_indexmodel");
        model.set("number", "MBD1");
        model.set("tablenumberview", "psa_dyi_mbd");
        // Each pair is a necessity code and a dimension number. Code "1" appears twice, and code
        // "9" is not expected in the necessary map.
        String[][] rows = {{"0", "MBDO"}, {"1", "MBDP"}, {"9", "MBDX"}, {"1", "MBDP2"}};
        for (String[] r : rows) {
            DynamicObject row = model.getDynamicObjectCollection("dimensionentry").addNew();
            row.set("dimension", save("psa_dimension", "number", r[1], "dimensiontype", "3"));
            row.set("necessitydim", r[0]);
        }
        SaveServiceHelper.save(new DynamicObject[]{model});
        ModelBusinessDynamic mbd = ModelBusinessDynamic.create(model.getPkValue());
        Map<String, String> necessary = new HashMap<>();
        necessary.put("0", "MBDO");
        necessary.put("1", "MBDP2");
        // The map is keyed by necessity code and holds one dimension number per code, so the later
        // "1" row, MBDP2, replaces MBDP, and the "9" row is absent.
        assertEquals(necessary, mbd.getNecessaryDim());
        assertTrue(ModelTableHelper.isTableCreated(mbd));
        assertEquals("psa_dyi_mbd", mbd.getTableNumber());

        // A model saved with no table view name has no table.
        DynamicObject blank = save("psa_indexmodel", "number", "MBD2");
        ModelBusinessDynamic noTable = ModelBusinessDynamic.create(blank);
        assertFalse(ModelTableHelper.isTableCreated(noTable));
        // A null model counts as having no table rather than throwing.
        assertFalse(ModelTableHelper.isTableCreated(null));
        assertEquals("", noTable.getTableNumberView());
        // Reading the table number of a model with no table throws, while the view name just
        // returns "".
        assertThrows(KDBizException.class, noTable::getTableNumber);
        blank.set("tablenumberview", "psa_dyi_missing");
        // A view name that points to no existing table is reported as missing.
        assertFalse(ModelBusinessDynamic.create(blank).exsitTable());
        // A String argument is refused, even though a model numbered MBD1 exists.
        assertThrows(KDBizException.class, () -> ModelBusinessDynamic.create("MBD1"));
    }

    @Test
    void filterOfTheModelTable() {
        DynamicObject model = save("psa_indexmodel", "number", "MBD3", "tablenumberview", "psa_dyi_mbd");
        DynamicObject orgA = save("bos_org", "number", "MBDA");
        DynamicObject orgB = save("bos_org", "number", "MBDB");
        // The rows have amounts 3, 30 and 50; the first and third belong to org A and the second
        // to org B.
        List<Object> rowIds = Arrays.asList(save("psa_dyi_mbd", "org", orgA, "amount", 3).getPkValue(),
                save("psa_dyi_mbd", "org", orgB, "amount", 30).getPkValue(),
                save("psa_dyi_mbd", "org", orgA, "amount", 50).getPkValue());
        FilterGrid grid = new FilterGrid();
        List<SimpleFilterRow> rows = grid.getFilterGridState().getFilterCondition().getFilterRow();
        rows.add(new SimpleFilterRow("org.number", "in", "MBDA", "MBDB"));
        rows.add(new SimpleFilterRow("amount", ">", "10"));
        ModelBusinessDynamic mbd = ModelBusinessDynamic.create(model);
        FilterBuilder builder = mbd.buildAndValidateFilter(grid, true);
        // Both orgs pass the in filter, and amount > 10 drops the row with amount 3. Sorting by
        // amount leaves rows two and three, which are rowIds.subList(1, 3).
        assertEquals(rowIds.subList(1, 3), ids(QueryServiceHelper.query("psa_dyi_mbd", "id", builder.getQFilter().toArray(), "amount")));

        // An OR between the two rows is not accepted when the flag is true, so no builder is
        // returned. With false the same grid still builds.
        rows.get(0).setLogic("OR");
        assertNull(mbd.buildAndValidateFilter(grid, true));
        assertNotEquals(null, mbd.buildAndValidateFilter(grid, false));
        // An unknown field name throws even when the flag is false.
        rows.get(1).setFieldName("no_such_field");
        assertThrows(KDBizException.class, () -> mbd.buildAndValidateFilter(grid, false));
    }
}
