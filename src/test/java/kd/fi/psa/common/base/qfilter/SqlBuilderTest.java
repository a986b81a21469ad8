/*
 * Checks that SqlBuilder joins SQL fragments with single spaces.
 */
package kd.fi.psa.common.base.qfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SqlBuilderTest {

    @Test
    void sqlFragmentsAreSpaced() {
        // A space goes before each fragment unless it already starts with one, and empty fragments
        // are skipped; an empty builder gives "".
        assertEquals(" select fid from t_x where fid = ?",
                new SqlBuilder().append("select fid").append(" from t_x").append("").append("where fid = ?").toSql());
        assertEquals("", new SqlBuilder().toSql());
    }
}
