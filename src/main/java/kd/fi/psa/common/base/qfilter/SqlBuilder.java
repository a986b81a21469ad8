/*
 * Collects SQL fragments in order and joins them into one string, inserting a space before any
 * fragment that does not already start with one.
 */
package kd.fi.psa.common.base.qfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * sql builder
 *
 */
public class SqlBuilder {

    private List<Seg> segs;

    /**
     * 构造函数
     */
    public SqlBuilder() {
        super();
        this.segs = new ArrayList<>(16);
    }

    /**
     * 添加
     *
     * @param sqlPart
     * @return
     */
    public SqlBuilder append(String sqlPart) {
        Seg seg = new Seg();

        seg.sqlPart = sqlPart;

        this.segs.add(seg);

        return this;
    }

    /**
     * to sql
     *
     * @return sql string
     */
    public String toSql() {
        StringBuilder sb = new StringBuilder();

        for (Seg seg : this.segs) {
            String sql = seg.toSql();

            // The first fragment gets a space too, so append("select a").append("from t") yields "
            // select a from t"; empty fragments add nothing.
            if (!sql.isEmpty() && sql.charAt(0) != ' ') {
                sb.append(' ');
            }

            sb.append(sql);
        }

        return sb.toString();
    }

    /**
     * SegmentOfSqlBuilder
     * 
     */
    private static class Seg {

        private String sqlPart;

        /**
         * 构造函数
         */
        Seg() {
            super();
        }

        private String toSql() {
            return this.sqlPart;
        }
    }
}
