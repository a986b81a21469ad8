/*
 * Checks that QFilterHelper turns an ORM filter on entity properties into one on table columns
 * (for example, number becomes fnumber) and renders it as SQL text, and that andConcat joins
 * filters while tolerating a null first filter.
 */
package kd.fi.psa.common.base.qfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.orm.query.QFilter;

class QFilterHelperTest {

    @Test
    void ormFilterBecomesColumnFilter() {
        QFilter orm = new QFilter("number", "=", "D01");
        // Nesting an AND inside the OR checks that the rendered SQL keeps the grouping brackets.
        orm.or(new QFilter("name", "like", "%利润%").and(new QFilter("id", "in", Arrays.asList(1L, 2L))));
        QFilter sql = QFilterHelper.toSqlQFilter(orm);
        assertEquals("fnumber", sql.getProperty());
        assertEquals("fnumber = 'D01' OR (fname like '%利润%' AND (fid in (1, 2)))", QFilterHelper.toSql(orm));
        // the source filter is left as it was
        assertEquals("number = 'D01' OR (name like '%利润%' AND (id in (1, 2)))", orm.toString());
        // A null filter renders as an empty string but converts to null.
        assertEquals("", QFilterHelper.toSql(null));
        assertNull(QFilterHelper.toSqlQFilter(null));

        QFilter b = new QFilter("enable", "=", "1");
        // With no first filter, the second is returned unchanged.
        assertSame(b, QFilterHelper.andConcat(null, b));
        QFilter a = new QFilter("number", "=", "x");
        // The second filter is appended to the first in place, and the first object is returned.
        assertSame(a, QFilterHelper.andConcat(a, b));
        assertEquals("number = 'x' AND (enable = '1')", a.toString());
    }
}
