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

/** J36: business-object and index-model wrappers, and the model-table check. */
class ModelBusinessDynamicIssue4Test {

    @Test
    void businessNumberDecidesEquality() {
        DynamicObject org = save("bos_org", "number", "I4BD1", "name", "Org one");
        BusinessDynamic byObject = new BusinessDynamic(BusinessDataServiceHelper.loadSingle(org.getPkValue(), "bos_org"));
        assertEquals("I4BD1", byObject.getNumber());
        assertEquals("Org one", byObject.getName());
        assertEquals(byObject, new BusinessDynamic("I4BD1"));
        assertEquals(org.getPkValue(), byObject.<Long>getID());
        DynamicObject plain = save("psa_cmdimmapping", "cmdimnumber", "x");
        assertEquals(String.valueOf(plain.getPkValue()), new BusinessDynamic(plain).getNumber());
        BusinessDynamic numberOnly = new BusinessDynamic("I4BD2");
        assertEquals(0L, numberOnly.getPkValue());
        assertThrows(KDBizException.class, numberOnly::getName);
        assertThrows(KDBizException.class, () -> new BusinessDynamic((DynamicObject) null));
    }

    @Test
    void indexModelTableAndNecessaryDimensions() {
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("psa_indexmodel");
        model.set("number", "I4MB1");
        model.set("tablenumberview", "psa_dyi_i4");
        String[][] rows = {{"0", "I4MBO"}, {"1", "I4MBP"}, {"9", "I4MBX"}, {"1", "I4MBP2"}};
        for (String[] r : rows) {
            DynamicObject row = model.getDynamicObjectCollection("dimensionentry").addNew();
            row.set("dimension", save("psa_dimension", "number", r[1], "dimensiontype", "3"));
            row.set("necessitydim", r[0]);
        }
        SaveServiceHelper.save(new DynamicObject[]{model});
        ModelBusinessDynamic mbd = ModelBusinessDynamic.create(model.getPkValue());
        Map<String, String> necessary = new HashMap<>();
        necessary.put("0", "I4MBO");
        necessary.put("1", "I4MBP2");
        assertEquals(necessary, mbd.getNecessaryDim());
        assertTrue(ModelTableHelper.isTableCreated(mbd));
        assertEquals("psa_dyi_i4", mbd.getTableNumber());

        DynamicObject blank = save("psa_indexmodel", "number", "I4MB2");
        ModelBusinessDynamic noTable = ModelBusinessDynamic.create(blank);
        assertFalse(ModelTableHelper.isTableCreated(noTable));
        assertFalse(ModelTableHelper.isTableCreated(null));
        assertEquals("", noTable.getTableNumberView());
        assertThrows(KDBizException.class, noTable::getTableNumber);
        blank.set("tablenumberview", "psa_dyi_missing");
        assertFalse(ModelBusinessDynamic.create(blank).exsitTable());
        assertThrows(KDBizException.class, () -> ModelBusinessDynamic.create("I4MB1"));
    }

    @Test
    void filterOfTheModelTable() {
        DynamicObject model = save("psa_indexmodel", "number", "I4MB3", "tablenumberview", "psa_dyi_i4");
        DynamicObject orgA = save("bos_org", "number", "I4MBA");
        DynamicObject orgB = save("bos_org", "number", "I4MBB");
        List<Object> rowIds = Arrays.asList(save("psa_dyi_i4", "org", orgA, "amount", 3).getPkValue(),
                save("psa_dyi_i4", "org", orgB, "amount", 30).getPkValue(),
                save("psa_dyi_i4", "org", orgA, "amount", 50).getPkValue());
        FilterGrid grid = new FilterGrid();
        List<SimpleFilterRow> rows = grid.getFilterGridState().getFilterCondition().getFilterRow();
        rows.add(new SimpleFilterRow("org.number", "in", "I4MBA", "I4MBB"));
        rows.add(new SimpleFilterRow("amount", ">", "10"));
        ModelBusinessDynamic mbd = ModelBusinessDynamic.create(model);
        FilterBuilder builder = mbd.buildAndValidateFilter(grid, true);
        assertEquals(rowIds.subList(1, 3), ids(QueryServiceHelper.query("psa_dyi_i4", "id", builder.getQFilter().toArray(), "amount")));

        rows.get(0).setLogic("OR");
        assertNull(mbd.buildAndValidateFilter(grid, true));
        assertNotEquals(null, mbd.buildAndValidateFilter(grid, false));
        rows.get(1).setFieldName("no_such_field");
        assertThrows(KDBizException.class, () -> mbd.buildAndValidateFilter(grid, false));
    }
}
