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
            "^([\\w.]+)\\s*(>=|<=|!=|<>|=|>|<|not\\s+in\\b|in\\b|not\\s+like\\b|like\\b|is\\s+not\\s+null|is\\s+null)\\s*(.*)$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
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

    /**
     * Parses "p op value" terms joined by and/or; values are ?, 'text', numbers or (v, ...) lists for in.
     * Parentheses group terms.
     */
    public static QFilter of(String expr, Object... params) {
        return parse(expr.trim(), params, new int[1]);
    }

    private static QFilter parse(String expr, Object[] params, int[] next) {
        List<String> parts = new ArrayList<>();
        List<Boolean> ands = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        String lower = expr.toLowerCase();
        for (int i = 0; i < expr.length(); i++) {
            char c = expr.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && Character.isWhitespace(c)) {
                for (String op : new String[]{"and", "or"}) {
                    if (lower.startsWith(op, i + 1) && i + 1 + op.length() < expr.length()
                            && Character.isWhitespace(expr.charAt(i + 1 + op.length()))) {
                        parts.add(expr.substring(start, i).trim());
                        ands.add("and".equals(op));
                        start = i + 1 + op.length();
                        i = start;
                        break;
                    }
                }
            }
        }
        parts.add(expr.substring(start).trim());
        QFilter result = term(parts.get(0), params, next);
        for (int i = 1; i < parts.size(); i++) {
            QFilter f = term(parts.get(i), params, next);
            if (ands.get(i - 1)) {
                result.and(f);
            } else {
                result.or(f);
            }
        }
        return result;
    }

    private static QFilter term(String t, Object[] params, int[] next) {
        if (t.startsWith("(") && t.endsWith(")")) {
            return parse(t.substring(1, t.length() - 1).trim(), params, next);
        }
        Matcher m = TERM.matcher(t);
        if (!m.matches()) {
            throw new IllegalArgumentException("Unsupported filter expression: " + t);
        }
        String cp = m.group(2).toLowerCase().replaceAll("\\s+", " ");
        String v = m.group(3).trim();
        if (cp.startsWith("is")) {
            return new QFilter(m.group(1), cp, null);
        }
        if (v.startsWith("(") && v.endsWith(")")) {
            List<Object> list = new ArrayList<>();
            for (String item : v.substring(1, v.length() - 1).split(",")) {
                list.add(literal(item.trim(), params, next));
            }
            return new QFilter(m.group(1), cp, list);
        }
        return new QFilter(m.group(1), cp, literal(v, params, next));
    }

    private static Object literal(String v, Object[] params, int[] next) {
        if ("?".equals(v)) {
            return params[next[0]++];
        }
        if (v.startsWith("'") && v.endsWith("'") && v.length() >= 2) {
            return v.substring(1, v.length() - 1);
        }
        if ("null".equalsIgnoreCase(v)) {
            return null;
        }
        return new BigDecimal(v);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(property).append(' ').append(cp);
        if (value instanceof Collection) {
            sb.append(" (").append(value).append(')');
        } else if (value instanceof Object[]) {
            sb.append(" (").append(Arrays.toString((Object[]) value)).append(')');
        } else if (value instanceof String) {
            sb.append(" '").append(value).append('\'');
        } else if (!cp.startsWith("is")) {
            sb.append(' ').append(value);
        }
        for (QFilterNest n : nests) {
            sb.append(n.isAnd() ? " AND (" : " OR (").append(n.getFilter()).append(')');
        }
        return sb.toString();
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
