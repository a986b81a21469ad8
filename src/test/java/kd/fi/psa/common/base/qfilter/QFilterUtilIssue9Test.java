package kd.fi.psa.common.base.qfilter;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

class QFilterUtilIssue9Test {

    @Test
    void ormFilterBecomesColumnFilter() {
        QFilter orm = new QFilter("number", "=", "D01");
        orm.or(new QFilter("name", "like", "%利润%").and(new QFilter("id", "in", Arrays.asList(1L, 2L))));
        QFilter sql = QFilterHelper.toSqlQFilter(orm);
        assertEquals("fnumber", sql.getProperty());
        assertEquals("fnumber = 'D01' OR (fname like '%利润%' AND (fid in (1, 2)))", QFilterHelper.toSql(orm));
        // the source filter is left as it was
        assertEquals("number = 'D01' OR (name like '%利润%' AND (id in (1, 2)))", orm.toString());
        assertEquals("", QFilterHelper.toSql(null));
        assertNull(QFilterHelper.toSqlQFilter(null));

        QFilter b = new QFilter("enable", "=", "1");
        assertSame(b, QFilterHelper.andConcat(null, b));
        QFilter a = new QFilter("number", "=", "x");
        assertSame(a, QFilterHelper.andConcat(a, b));
        assertEquals("number = 'x' AND (enable = '1')", a.toString());
    }

    @Test
    void entityWrapperAnswersWithoutThrowing() {
        EntityTypeWrapper dim = new EntityTypeWrapper("psa_dimension");
        assertTrue(dim.isEntityTypeValid());
        assertEquals("id", dim.getPrimaryKey().getName());
        assertTrue(dim.containsProperty("number"));
        assertFalse(dim.containsProperty("Number"));
        assertFalse(dim.containsProperty(""));

        EntityTypeWrapper missing = new EntityTypeWrapper("psa_no_such_entity");
        assertFalse(missing.isEntityTypeValid());
        assertNull(missing.getPrimaryKey());
        assertFalse(missing.containsProperty("number"));
        assertEquals("psa_no_such_entity", missing.getEntityNumber());
    }

    @Test
    void sqlFragmentsAreSpaced() {
        assertEquals(" select fid from t_x where fid = ?",
                new SqlBuilder().append("select fid").append(" from t_x").append("").append("where fid = ?").toSql());
        assertEquals("", new SqlBuilder().toSql());
    }

    @Test
    void conditionParsesToEntityFilter() {
        for (String number : new String[]{"I9-QF-1", "I9-QF-2", "I9-QF-3"}) {
            save("psa_dimension", "number", number, "name", "dim " + number);
        }
        SimpleFilterRow in = new SimpleFilterRow("number", "in", "I9-QF-1", "I9-QF-2", "I9-QF-3");
        SimpleFilterRow not = new SimpleFilterRow("number", "!=", "I9-QF-2");
        FilterCondition condition = new FilterCondition();
        condition.setFilterRow(Arrays.asList(in, not));
        QFilter filter = new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition);
        List<String> numbers = QueryServiceHelper.query("psa_dimension", "number", filter.toArray(), "number")
                .stream().map(r -> r.getString("number")).collect(Collectors.toList());
        assertEquals(Arrays.asList("I9-QF-1", "I9-QF-3"), numbers);

        // (number = 1 OR number = 2) AND number in (2, 3): the SQL text keeps the brackets the filter is evaluated by
        SimpleFilterRow one = new SimpleFilterRow("number", "=", "I9-QF-1");
        one.setLeftBracket("(");
        one.setLogic("OR");
        SimpleFilterRow two = new SimpleFilterRow("number", "=", "I9-QF-2");
        two.setRightBracket(")");
        condition.setFilterRow(Arrays.asList(one, two, new SimpleFilterRow("number", "in", "I9-QF-2", "I9-QF-3")));
        filter = new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition);
        assertEquals(1, QueryServiceHelper.query("psa_dimension", "number", filter.toArray(), "number").size());
        assertEquals("(fnumber = 'I9-QF-1' OR (fnumber = 'I9-QF-2')) AND (fnumber in ('I9-QF-2', 'I9-QF-3'))",
                QFilterHelper.toSql(filter));
        condition.setFilterRow(Arrays.asList(new SimpleFilterRow("createtime", ">=", "2024-01-31")));
        assertEquals("fcreatetime >= '2024-01-31 00:00:00'", QFilterHelper.toSql(new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition)));
    }

    @Test
    void blankOrInvalidConditionsGiveNull() {
        QFilterParser parser = new QFilterParser(new EntityTypeWrapper("psa_dimension"));
        assertNull(parser.parse(null));
        assertNull(parser.parse(new FilterCondition()));
        FilterCondition unknownField = new FilterCondition();
        unknownField.setFilterRow(Arrays.asList(new SimpleFilterRow("no_such_field", "=", "x")));
        assertNull(parser.parse(unknownField));
        FilterCondition ok = new FilterCondition();
        ok.setFilterRow(Arrays.asList(new SimpleFilterRow("number", "=", "x")));
        assertNull(new QFilterParser(new EntityTypeWrapper("psa_no_such_entity")).parse(ok));
        assertNull(new QFilterParser(null).parse(ok));
    }
}
