/*
 * Exercises FAFAnalysisModelHelper's read paths over analysis models built with TestData. Each
 * test creates its own system with system(), adds dimensions (and in the last test a measure and a
 * dimension mapping), binds them into models through model() with an entry code per dimension,
 * then checks what the helper reads back. The first test covers lookups that depend on those entry
 * codes. The second covers the base-data filter and entity derived from a dimension's settings.
 * The third covers the import-system source resolved from dimension mappings.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimMapping;
import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.measure;
import static kd.fi.psa.common.TestData.model;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

class FAFAnalysisModelHelperTest {

    @Test
    void necessityQueriesReadOneRowPerMatchingEntry() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        DynamicObject day = dimension(sys, "day", "5", null, null);
        DynamicObject acct = dimension(sys, "acct", "1", "bd_accountview", null);
        DynamicObject free = dimension(sys, "free", "3", null, null);
        // m1 binds four dimensions with entry codes "0", "1", "2" and empty. m2 binds only acct
        // ("2") and org ("0"), listed out of order, so the two models differ in which codes they
        // carry.
        DynamicObject m1 = model(sys, new Object[][]{{org, "0"}, {day, "1"}, {acct, "2"}, {free, ""}});
        DynamicObject m2 = model(sys, new Object[][]{{acct, "2"}, {org, "0"}});
        Long id1 = (Long) m1.getPkValue();
        Long id2 = (Long) m2.getPkValue();

        // queryOrgAndPeriodDimension is expected to keep only entries coded "0" or "1", keyed by
        // model id and then by dimension id. m1 yields org and day, m2 yields only org, and acct
        // ("2") and free (empty code) are dropped.
        Map<Long, Map<Long, String>> expected = new HashMap<>();
        expected.put(id1, new HashMap<>());
        expected.get(id1).put((Long) org.getPkValue(), "0");
        expected.get(id1).put((Long) day.getPkValue(), "1");
        expected.put(id2, new HashMap<>());
        expected.get(id2).put((Long) org.getPkValue(), "0");
        assertEquals(expected, FAFAnalysisModelHelper.queryOrgAndPeriodDimension(new Long[]{id1, id2}));
        // The necessity set for m1 is every dimension with a non-empty entry code, so free is the
        // only one left out.
        assertEquals(new HashSet<>(Arrays.asList(org.getPkValue(), day.getPkValue(), acct.getPkValue())),
                FAFAnalysisModelHelper.queryModelNecessityDimension(id1));

        // Among m1's dimensions only day has type code "5", so it is the row expected here, read
        // through dotted field paths.
        DynamicObject time = FAFAnalysisModelHelper.queryModelNecessityTimeDimension(id1);
        assertEquals("5", time.getString("dimension_entry.dimension.dimensiontype"));
        assertEquals(0L, time.getLong("dimension_entry.dimension.group"));
        // queryModelDateDimensionList takes no system, so it can include models from other tests.
        // The checks therefore look for m1's id present and m2's absent instead of comparing the
        // whole list; m2 holds no type "5" dimension.
        assertTrue(FAFAnalysisModelHelper.queryModelDateDimensionList().stream().anyMatch(r -> id1.equals(r.get("id"))));
        assertTrue(FAFAnalysisModelHelper.queryModelDateDimensionList().stream().noneMatch(r -> id2.equals(r.get("id"))));
        assertEquals(m1.getString("tablenumber"), FAFAnalysisModelHelper.queryTableNumber(id1));
        // Both models belong to sys, so exactly 2 are expected.
        assertEquals(2, FAFAnalysisModelHelper.queryModelByAnaSystem(sys.getPkValue()).size());
        // acct comes first in m2's dimension map because it was listed first when m2 was built.
        assertEquals("acct", FAFAnalysisModelHelper.queryDimensionAndMeasureById(id2).get("dimensionmapentry")[0].getString("number"));
    }

    @Test
    void baseFilterAndEntityFollowTheDimensionType() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        // typefield and group on a base-data dimension become the property and value of its base
        // filter.
        org.set("typefield", "orgtype");
        org.set("group", 77L);
        save(org);
        DynamicObject asst = dimension(sys, "asst", "2", null, null);
        asst.set("assistantsource", 88L);
        save(asst);
        DynamicObject model = FAFAnalysisModelHelper.loadAnalysisModel(model(sys, new Object[][]{{org, "0"}, {asst, "2"}}).getPkValue());

        // The codes passed here are entry codes: "0" resolves to org and "2" to asst.
        QFilter orgFilter = FAFAnalysisModelHelper.getBaseQFilter(model, "0");
        assertEquals("orgtype", orgFilter.getProperty());
        assertEquals(77L, orgFilter.getValue());
        assertEquals(88L, FAFAnalysisModelHelper.getBaseQFilter(model, "2").getValue());
        // No entry in this model carries code "1". The filter returned then has property "1" and
        // selects as many bos_org rows as no filter at all.
        assertEquals("1", FAFAnalysisModelHelper.getBaseQFilter(model, "1").getProperty());
        assertEquals(QueryServiceHelper.query("bos_org", "id", null).size(),
                QueryServiceHelper.query("bos_org", "id", FAFAnalysisModelHelper.getBaseQFilter(model, "1").toArray()).size());
        // org takes its entity from its dimension source. The assistant dimension has no source
        // and maps to the assistant-data detail entity.
        assertEquals("bos_org", FAFAnalysisModelHelper.getBaseEntityId(model, "0"));
        assertEquals("bos_assistantdata_detail", FAFAnalysisModelHelper.getBaseEntityId(model, "2"));
        // A code that no entry holds gives null.
        assertNull(FAFAnalysisModelHelper.getDimension(model, "9"));
    }

    @Test
    void systemSourceComesFromTheFirstMappedDimensionOrMeasure() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        // ent gets an EPM mapping with 9001 and 9002; org and amount get none.
        DynamicObject ent = dimension(sys, "entity", "1", "bos_org", "3");
        dimMapping("psa_epmdimmapping", ent, 9001L, 9002L);
        DynamicObject amount = measure(sys, "amount", "1", 2, null);
        // ent sits under code "9", outside the org and period codes, yet still counts as a mapped
        // dimension of the model.
        Long mapped = (Long) model(sys, new Object[][]{{org, "0"}, {ent, "9"}}, amount).getPkValue();
        // The source type comes from the mapping table used (EPM), and item2 is 9001, the first id
        // passed to dimMapping.
        Tuple<ImportSystemSourceTypeEnum, Long> info = FAFAnalysisModelHelper.getModelSystemSourceInfo(mapped);
        assertEquals(ImportSystemSourceTypeEnum.EPM, info.item1);
        assertEquals(9001L, info.item2);
        // A model with no mapped dimension yields null, not a default source.
        assertNull(FAFAnalysisModelHelper.getModelSystemSourceInfo((Long) model(sys, new Object[][]{{org, "0"}}, amount).getPkValue()));
    }
}
