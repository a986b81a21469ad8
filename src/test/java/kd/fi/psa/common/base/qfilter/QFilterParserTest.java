/*
 * Checks that QFilterParser turns the rows of a FilterCondition into a QFilter on psa_dimension
 * that queries and renders as SQL correctly. It covers the default joining of rows, explicit
 * brackets with OR, date values, and the cases that give null.
 */
package kd.fi.psa.common.base.qfilter;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

class QFilterParserTest {

    @Test
    void conditionParsesToEntityFilter() {
        // Saves three records so that the query results below can be checked exactly.
        for (String number : new String[]{"QFPARSE-1", "QFPARSE-2", "QFPARSE-3"}) {
            save("psa_dimension", "number", number, "name", "dim " + number);
        }
        SimpleFilterRow in = new SimpleFilterRow("number", "in", "QFPARSE-1", "QFPARSE-2", "QFPARSE-3");
        SimpleFilterRow not = new SimpleFilterRow("number", "!=", "QFPARSE-2");
        FilterCondition condition = new FilterCondition();
        condition.setFilterRow(Arrays.asList(in, not));
        // Rows with no logic set are joined by AND, so this is number in the three values and
        // number is not QFPARSE-2.
        QFilter filter = new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition);
        List<String> numbers = QueryServiceHelper.query("psa_dimension", "number", filter.toArray(), "number")
                .stream().map(r -> r.getString("number")).collect(Collectors.toList());
        // Only QFPARSE-2 is excluded, and the query sorts by number, so 1 and 3 remain in that
        // order.
        assertEquals(Arrays.asList("QFPARSE-1", "QFPARSE-3"), numbers);

        // (number = 1 OR number = 2) AND number in (2, 3): the SQL text keeps the brackets the filter is evaluated by
        SimpleFilterRow one = new SimpleFilterRow("number", "=", "QFPARSE-1");
        // The bracket opens on the first row and closes on the second, grouping the OR ahead of
        // the following AND.
        one.setLeftBracket("(");
        one.setLogic("OR");
        SimpleFilterRow two = new SimpleFilterRow("number", "=", "QFPARSE-2");
        two.setRightBracket(")");
        condition.setFilterRow(Arrays.asList(one, two, new SimpleFilterRow("number", "in", "QFPARSE-2", "QFPARSE-3")));
        filter = new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition);
        // Only QFPARSE-2 is in both the bracketed OR and the in list, so the query returns one
        // row.
        assertEquals(1, QueryServiceHelper.query("psa_dimension", "number", filter.toArray(), "number").size());
        assertEquals("(fnumber = 'QFPARSE-1' OR (fnumber = 'QFPARSE-2')) AND (fnumber in ('QFPARSE-2', 'QFPARSE-3'))",
                QFilterHelper.toSql(filter));
        // A date-only value for a date field is rendered with a midnight time part.
        condition.setFilterRow(Arrays.asList(new SimpleFilterRow("createtime", ">=", "2024-01-31")));
        assertEquals("fcreatetime >= '2024-01-31 00:00:00'", QFilterHelper.toSql(new QFilterParser(new EntityTypeWrapper("psa_dimension")).parse(condition)));
    }

    /**
     * A null condition, an empty condition, an unknown field, an unknown entity and a null wrapper
     * each make parse return null instead of throwing.
     */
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
