/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.orm.query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A condition "property cp value" with nested conditions joined by and/or; and/or add to this filter and return
 * it. Evaluated in memory by the stand-in store (kd.bos.orm.impl.MemStore): the nests are applied left to right.
 * A property made of digits is a literal (QFilter.of("1=1")).
 */
public class QFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Pattern TERM = Pattern.compile(
            "^([\\w.]+)\\s*(>=|<=|!=|<>|=|>|<)\\s*(.*)$", Pattern.DOTALL);
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase().replaceAll("\\s+", " ");
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        if (filter != null) {
            nests.add(new QFilterNest(filter, true));
        }
        return this;
    }

    public QFilter or(QFilter filter) {
        if (filter != null) {
            nests.add(new QFilterNest(filter, false));
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /** The nested conditions; deep also gives the nests of the nests. */
    public List<QFilterNest> getNests(boolean deep) {
        List<QFilterNest> all = new ArrayList<>();
        for (QFilterNest n : nests) {
            all.add(n);
            if (deep) {
                all.addAll(n.getFilter().getNests(true));
            }
        }
        return all;
    }

    /** Parses "p op value" terms joined by "and"; a value is ? (the next parameter) or a number. */
    public static QFilter of(String expr, Object... params) {
        QFilter result = null;
        int next = 0;
        for (String t : expr.trim().split("(?i)\\s+and\\s+")) {
            Matcher m = TERM.matcher(t);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported filter expression: " + t);
            }
            String v = m.group(3).trim();
            QFilter f = new QFilter(m.group(1), m.group(2), "?".equals(v) ? params[next++] : new BigDecimal(v));
            result = result == null ? f : result.and(f);
        }
        return result;
    }

    /**
     * SQL-like text in the order the store evaluates: nests apply left to right, so the text before an AND that
     * follows an OR is bracketed; lists print as (v1, v2), text and dates quoted.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(property).append(' ').append(cp);
        if (value instanceof Collection || value instanceof Object[]) {
            List<String> items = new ArrayList<>();
            for (Object v : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value)) {
                items.add(literal(v));
            }
            sb.append(" (").append(String.join(", ", items)).append(')');
        } else if (!cp.startsWith("is")) {
            sb.append(' ').append(literal(value));
        }
        boolean or = false;
        for (QFilterNest n : nests) {
            if (n.isAnd() && or) {
                sb.insert(0, '(').append(')');
            }
            or = !n.isAnd();
            sb.append(n.isAnd() ? " AND (" : " OR (").append(n.getFilter()).append(')');
        }
        return sb.toString();
    }

    private static String literal(Object v) {
        if (v instanceof java.util.Date) {
            v = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) v);
        } else if (v instanceof java.time.temporal.Temporal) {
            v = v.toString();
        }
        return v instanceof String ? "'" + ((String) v).replace("'", "''") + "'" : String.valueOf(v);
    }

    public static class QFilterNest implements Serializable {
        private static final long serialVersionUID = 1L;
        private final QFilter filter;
        private final boolean and;

        public QFilterNest(QFilter filter, boolean and) {
            this.filter = filter;
            this.and = and;
        }

        public QFilter getFilter() {
            return filter;
        }

        public boolean isAnd() {
            return and;
        }
    }
}
