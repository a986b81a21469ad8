/*
 * Exercises FAFDataSourceConfigHelper over psa_datasourceconfig records. It turns a stored filter
 * or an account-book type into a QFilter, reads a source's entity and system id, lists system
 * sources, builds a DataSourceConfigModel with its filter entries, refuses an unknown type, and
 * reads OLAP request parameters and dimensions. seed registers two cubes with OlapServer once for
 * the class. olapSource records point at those cubes through the values in paramsrc_tag. source
 * saves a record from a number, a type code and extra name/value pairs. olapSource builds one with
 * an optional dimension filter row.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.olap.server.OlapServer;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.model.impl.DataSourceConfigModel;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequestParam;
import kd.fi.psa.common.base.olap.driver.epm.EpmOlapRequestParam;

/** Data-source lookups, its stored filter as a QFilter, its model, its OLAP parameters and dimensions. */
class FAFDataSourceConfigHelperTest {

    /** Periods 1, 2 and 12 of period type DSCPT. */
    private static final String FILTER = "{\"filterRow\":["
            + "{\"fieldName\":\"periodtype.number\",\"compareType\":\"105\",\"value\":[{\"value\":\"DSCPT\"}]},"
            + "{\"fieldName\":\"periodnumber\",\"compareType\":\"in\",\"value\":[{\"value\":\"1\"},{\"value\":\"2\"}],"
            + "\"leftBracket\":\"(\",\"logic\":\"OR\"},"
            + "{\"fieldName\":\"periodnumber\",\"compareType\":\">=\",\"value\":[{\"value\":\"12\"}],\"rightBracket\":\")\"}]}";


    @BeforeAll
    static void seed() {
        // The EPM cube is created with 7402 and 7401, the same values the EPM paramsrc below gives
        // as system and dataset. Its dimensions Entity and Account are what getDimensionFromId
        // should return.
        OlapServer.createCube("DSC_EPM", 7402L, "EPM74", 7401L)
                .dimension(91L, "Entity", "Entity", "epm_entitymembertree")
                .dimension(92L, "Account", "Account", "epm_accountmembertree");
        // The BCM cube is DSC_BCM with 7403, matching the cube and system named in the BCM
        // paramsrc below.
        OlapServer.createCube("DSC_BCM", 7403L, "BCM74", null)
                .dimension(93L, "Scenario", "Scenario", "bcm_scenemembertree");
    }

    private static Object source(String number, String type, Object... more) {
        // The array is sized for the six fixed slots plus the extras, and the extras are copied in
        // after them, so save receives one flat list of names and values. For that reason more
        // must itself alternate names and values.
        Object[] fields = Arrays.copyOf(new Object[]{"number", number, "name", number + "n", "datasource_type", type},
                6 + more.length);
        System.arraycopy(more, 0, fields, 6, more.length);
        return save("psa_datasourceconfig", fields).getPkValue();
    }

    /**
     * A null dimNumber adds no entryentity row, so the source has no member filter.
     */
    private static long olapSource(String number, String type, String paramsrc, String dimNumber, String memberTag) {
        DynamicObject ds = BusinessDataServiceHelper.newDynamicObject("psa_datasourceconfig");
        ds.set("number", number);
        ds.set("name", number + " source");
        ds.set("datasource_type", type);
        ds.set("paramsrc_tag", paramsrc);
        if (dimNumber != null) {
            DynamicObject row = ds.getDynamicObjectCollection("entryentity").addNew();
            row.set("dimensionnum", dimNumber);
            row.set("dimensiontext_tag", memberTag);
        }
        SaveServiceHelper.save(new DynamicObject[]{ds});
        return ds.getLong("id");
    }

    /**
     * Sorted and joined with commas so the assertion does not depend on the collection's order.
     */
    private static String numbers(Collection<OlapServerDimemsionMetaInfo> dims) {
        return dims.stream().map(OlapServerDimemsionMetaInfo::getNumber).sorted().collect(Collectors.joining(","));
    }

    @Test
    void storedFilterSelectsTheSourceRecords() {
        DynamicObject type = save("bd_period_type", "number", "DSCPT");
        List<Object> expected = new ArrayList<>();
        // Saves twelve 1995 periods of type DSCPT. The ids of periods 1, 2 and 12 are expected
        // back in the order they were saved.
        for (int m = 1; m <= 12; m++) {
            Object id = save("bd_period", "periodtype", type, "periodyear", 1995, "periodnumber", m).getPkValue();
            if (m <= 2 || m == 12) {
                expected.add(id);
            }
        }
        // This period has number 1 but no period type. Only the type row of FILTER keeps it out of
        // the result.
        save("bd_period", "periodyear", 1995, "periodnumber", 1);
        // withFilter has type "3", an entity, a filter and a system in paramsrc. bookOnly has type
        // "2" and only an account-book type. none has type "1" and nothing else.
        Object withFilter = source("DSC1", "3", "entity_number", "bd_period", "entityfilter_tag", FILTER,
                "paramsrc_tag", "{\"system\":\"77\"}");
        DynamicObject book = save("bd_accountbookstype");
        Object bookOnly = source("DSC2", "2", "accountbookstype", book);
        Object none = source("DSC3", "1");

        // none has nothing to filter on and is expected to be missing from the map. The keys are
        // compared as a list, so they must keep argument order.
        Map<Long, QFilter> filters = FAFDataSourceConfigHelper.queryDataSourceFiltersByIds(withFilter, bookOnly, none);
        assertEquals(Arrays.asList(withFilter, bookOnly), new ArrayList<>(filters.keySet()));
        QFilter filter = FAFDataSourceConfigHelper.queryOneDataSourceFilterById((Long) withFilter);
        // The stored filter is applied to bd_period. The result shows the type row is combined
        // with the bracketed group, which matches periodnumber in 1 and 2 or at least 12.
        assertEquals(expected, ids(QueryServiceHelper.query("bd_period", "id", filter.toArray())));
        QFilter booktype = filters.get(bookOnly);
        // With only an account-book type, the filter is booktype equal to that book's key.
        assertEquals("booktype", booktype.getProperty());
        assertEquals(book.getPkValue(), booktype.getValue());

        assertEquals("bd_period", FAFDataSourceConfigHelper.queryEntityById(withFilter));
        assertNull(FAFDataSourceConfigHelper.queryEntityById(none));
        // The system id is read as text from paramsrc_tag, and is null when the source has none.
        assertEquals("77", FAFDataSourceConfigHelper.querySystemId((Long) withFilter));
        assertNull(FAFDataSourceConfigHelper.querySystemId((Long) none));
    }

    @Test
    void systemSourcesAndTheConfigurationModel() {
        // Only the issystem record is listed, formatted as its name followed by its number in
        // parentheses.
        Object sys = source("DSC4", "1", "issystem", true);
        Object own = source("DSC5", "7");
        assertEquals(Collections.singletonList("DSC4n(DSC4)"),
                FAFDataSourceConfigHelper.filterIsSystemDataSourceNameNumberListAmountPrimaryKeys(new Object[]{sys, own}));

        // own is reloaded and given two entry rows. Only the account row carries member text.
        DynamicObject ds = BusinessDataServiceHelper.loadSingle(own, "psa_datasourceconfig");
        ds.getDynamicObjectCollection("entryentity").addNew().set("dimensionnum", "org");
        DynamicObject row = ds.getDynamicObjectCollection("entryentity").addNew();
        row.set("dimensionnum", "account");
        row.set("dimensiontext_tag", "[{\"number\":\"1001\"},{\"number\":\"1002\"}]");
        SaveServiceHelper.save(new DynamicObject[]{ds});
        DataSourceConfigModel model = FAFDataSourceConfigHelper.getDataSource((Long) own);
        // Type code "7" resolves to INV_PERIODBALANCE, and this type gets no OLAP request
        // parameter.
        assertEquals(DataSourceTypeEnum.INV_PERIODBALANCE, model.getDataSourceTypeEnum());
        assertNull(model.getOlapRequestParam());
        List<DataSourceConfigModel.FilterEntry> entries = model.getFilterEntries();
        // The org row has no member text and yields no filter entry, so account is the only entry.
        assertEquals(1, entries.size());
        assertEquals("account", entries.get(0).getDimNumber());
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), entries.get(0).getMemberNumbers());
    }

    @Test
    void unknownSourceTypeIsRefused() {
        // Type code "9" is expected to be refused with a KDBizException whose message contains the
        // code.
        Object odd = source("DSC6", "9");
        KDBizException e = assertThrows(KDBizException.class, () -> FAFDataSourceConfigHelper.getDataSource((Long) odd));
        assertTrue(e.getMessage().contains("9"), e.getMessage());
    }

    @Test
    void olapDimensionsOfADataSource() {
        // The paramsrc values mirror the cubes made in seed. The type "1" source with empty
        // paramsrc yields an empty dimension list rather than an error.
        long epm = olapSource("DSCO1", DataSourceTypeEnum.EPM.getCode(), "{\"system\":7402,\"model\":7411,\"dataset\":7401}", null, null);
        long bcm = olapSource("DSCO2", DataSourceTypeEnum.BCM.getCode(), "{\"system\":7403,\"orgview\":7412,\"cube\":\"DSC_BCM\"}", null, null);
        long other = olapSource("DSCO3", "1", "", null, null);
        assertEquals("Account,Entity", numbers(FAFDataSourceConfigHelper.getDimensionFromId(epm)));
        assertEquals("Scenario", numbers(FAFDataSourceConfigHelper.getDimensionFromId(bcm)));
        assertTrue(FAFDataSourceConfigHelper.getDimensionFromId(other).isEmpty());
    }

    @Test
    void loadsOlapParametersAndMemberFilters() {
        // The member text lists E1 twice; the set of member numbers keeps it once.
        long epm = olapSource("DSCO4", DataSourceTypeEnum.EPM.getCode(), "{\"system\":7402,\"model\":7411,\"dataset\":7401}",
                "Entity", "[{\"number\":\"E1\"},{\"number\":\"E2\"},{\"number\":\"E1\"}]");
        DataSourceConfigModel model = FAFDataSourceConfigHelper.getDataSource(epm);
        assertEquals(DataSourceTypeEnum.EPM, model.getDataSourceTypeEnum());
        EpmOlapRequestParam param = (EpmOlapRequestParam) model.getOlapRequestParam();
        // The EPM parameters come from paramsrc: system becomes the module id, model the model id,
        // and dataset the dataset id.
        assertEquals(7402L, param.getModuleId());
        assertEquals(7411L, param.getModelId());
        assertEquals(7401L, param.getDatasetId());
        assertEquals("Entity", model.getFilterEntries().get(0).getDimNumber());
        assertEquals(new HashSet<>(Arrays.asList("E1", "E2")), model.getFilterEntries().get(0).getMemberNumbers());

        long bcm = olapSource("DSCO5", DataSourceTypeEnum.BCM.getCode(), "{\"system\":7403,\"orgview\":7412,\"cube\":\"DSC_BCM\"}",
                "Scenario", "");
        // A model can also be filled straight from a loaded record. BCM parameters take the cube
        // catalogue from cube and the org view id from orgview.
        DataSourceConfigModel bcmModel = new DataSourceConfigModel();
        bcmModel.loadFromDynamicObject(BusinessDataServiceHelper.loadSingle(bcm, "psa_datasourceconfig"));
        BcmOlapRequestParam bcmParam = (BcmOlapRequestParam) bcmModel.getOlapRequestParam();
        assertEquals("DSC_BCM", bcmParam.getCubeCatelog());
        assertEquals(7412L, bcmParam.getOrgViewId());
        assertTrue(bcmModel.getFilterEntries().isEmpty());
    }
}
