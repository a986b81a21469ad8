/*
 * Rewrites an ORM QFilter tree into a filter on column names by prefixing each property with "f",
 * copying its comparison and value, and rebuilding its and/or nests recursively. toSql renders the
 * result as a string, and andConcat joins two filters while tolerating a null first one.
 */
package kd.fi.psa.common.base.qfilter;

import java.util.List;

import kd.bos.orm.query.QFilter;

// 将Orm端的QFilter对象转换成SqlServer端的QFilter对象
public final class QFilterHelper {

    public static QFilter andConcat(QFilter filterA, QFilter filterB) {
        // When filterA is null the result is filterB, which may itself be null.
        return filterA != null ? filterA.and(filterB) : filterB;
    }

    /**
     * @param ormQFilter
     * @return sqlServer端的QFilter对象。
     * Note：
     * 目前只处理and/or的嵌套关系。
     */
    public static QFilter toSqlQFilter(QFilter ormQFilter) {
        if (ormQFilter == null) {
            return null;
        }

        // SQL端字段名为ORM属性名加"f"前缀
        QFilter sqlQFilter = new QFilter("f" + ormQFilter.getProperty(),
                ormQFilter.getCP(),
                ormQFilter.getValue());

        // Each nested filter is converted by a recursive call and then joined with its original
        // and/or relation; for example, property number with a nested or on name becomes fnumber
        // or fname.
        List<QFilter.QFilterNest> nestList = ormQFilter.getNests(false);
        if (nestList == null) {
            return sqlQFilter;
        }

        for (QFilter.QFilterNest nest : nestList) {
            QFilter filter = nest.getFilter();
            if (nest.isAnd()) {
                sqlQFilter.and(toSqlQFilter(filter));
            } else {
                sqlQFilter.or(toSqlQFilter(filter));
            }
        }

        return sqlQFilter;
    }

    public static String toSql(QFilter ormQFilter) {
        QFilter sqlQFilter = toSqlQFilter(ormQFilter);
        // A null input yields an empty string rather than null.
        if (sqlQFilter == null) {
            return "";
        }

        return sqlQFilter.toString();
    }
}
