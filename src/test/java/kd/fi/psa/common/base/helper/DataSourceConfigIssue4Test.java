package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.model.impl.DataSourceConfigModel;

/** J24 (all but the OLAP dimensions): data-source lookups, its stored filter as a QFilter, its model. */
class DataSourceConfigIssue4Test {

    /** Periods 1, 2 and 12 of period type I4PT. */
    private static final String FILTER = "{\"filterRow\":["
            + "{\"fieldName\":\"periodtype.number\",\"compareType\":\"105\",\"value\":[{\"value\":\"I4PT\"}]},"
            + "{\"fieldName\":\"periodnumber\",\"compareType\":\"in\",\"value\":[{\"value\":\"1\"},{\"value\":\"2\"}],"
            + "\"leftBracket\":\"(\",\"logic\":\"OR\"},"
            + "{\"fieldName\":\"periodnumber\",\"compareType\":\">=\",\"value\":[{\"value\":\"12\"}],\"rightBracket\":\")\"}]}";


    private static Object source(String number, String type, Object... more) {
        Object[] fields = Arrays.copyOf(new Object[]{"number", number, "name", number + "n", "datasource_type", type},
                6 + more.length);
        System.arraycopy(more, 0, fields, 6, more.length);
        return save("psa_datasourceconfig", fields).getPkValue();
    }

    @Test
    void storedFilterSelectsTheSourceRecords() {
        DynamicObject type = save("bd_period_type", "number", "I4PT");
        List<Object> expected = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            Object id = save("bd_period", "periodtype", type, "periodyear", 1995, "periodnumber", m).getPkValue();
            if (m <= 2 || m == 12) {
                expected.add(id);
            }
        }
        save("bd_period", "periodyear", 1995, "periodnumber", 1);
        Object withFilter = source("I4DS1", "3", "entity_number", "bd_period", "entityfilter_tag", FILTER,
                "paramsrc_tag", "{\"system\":\"77\"}");
        DynamicObject book = save("bd_accountbookstype");
        Object bookOnly = source("I4DS2", "2", "accountbookstype", book);
        Object none = source("I4DS3", "1");

        Map<Long, QFilter> filters = FAFDataSourceConfigHelper.queryDataSourceFiltersByIds(withFilter, bookOnly, none);
        assertEquals(Arrays.asList(withFilter, bookOnly), new ArrayList<>(filters.keySet()));
        QFilter filter = FAFDataSourceConfigHelper.queryOneDataSourceFilterById((Long) withFilter);
        assertEquals(expected, ids(QueryServiceHelper.query("bd_period", "id", filter.toArray())));
        QFilter booktype = filters.get(bookOnly);
        assertEquals("booktype", booktype.getProperty());
        assertEquals(book.getPkValue(), booktype.getValue());

        assertEquals("bd_period", FAFDataSourceConfigHelper.queryEntityById(withFilter));
        assertNull(FAFDataSourceConfigHelper.queryEntityById(none));
        assertEquals("77", FAFDataSourceConfigHelper.querySystemId((Long) withFilter));
        assertNull(FAFDataSourceConfigHelper.querySystemId((Long) none));
    }

    @Test
    void systemSourcesAndTheConfigurationModel() {
        Object sys = source("I4DS4", "1", "issystem", true);
        Object own = source("I4DS5", "7");
        assertEquals(Collections.singletonList("I4DS4n(I4DS4)"),
                FAFDataSourceConfigHelper.filterIsSystemDataSourceNameNumberListAmountPrimaryKeys(new Object[]{sys, own}));

        DynamicObject ds = BusinessDataServiceHelper.loadSingle(own, "psa_datasourceconfig");
        ds.getDynamicObjectCollection("entryentity").addNew().set("dimensionnum", "org");
        DynamicObject row = ds.getDynamicObjectCollection("entryentity").addNew();
        row.set("dimensionnum", "account");
        row.set("dimensiontext_tag", "[{\"number\":\"1001\"},{\"number\":\"1002\"}]");
        SaveServiceHelper.save(new DynamicObject[]{ds});
        DataSourceConfigModel model = FAFDataSourceConfigHelper.getDataSource((Long) own);
        assertEquals(DataSourceTypeEnum.INV_PERIODBALANCE, model.getDataSourceTypeEnum());
        assertNull(model.getOlapRequestParam());
        List<DataSourceConfigModel.FilterEntry> entries = model.getFilterEntries();
        assertEquals(1, entries.size());
        assertEquals("account", entries.get(0).getDimNumber());
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), entries.get(0).getMemberNumbers());
    }

    @Test
    void unknownSourceTypeIsRefused() {
        Object odd = source("I4DS6", "9");
        KDBizException e = assertThrows(KDBizException.class, () -> FAFDataSourceConfigHelper.getDataSource((Long) odd));
        assertTrue(e.getMessage().contains("9"), e.getMessage());
    }
}
