/*
 * Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * Turns a FilterCondition into a QFilter on an entity. Every row's field path must exist on the
 * entity (header or entry fields, dotted through references), or buildFilter throws. Rows are
 * joined by their logic with AND binding tighter than OR, and brackets group rows. Values given as
 * text are converted to the field's kind (dates parsed from "yyyy-MM-dd[ HH:mm:ss]"); "in" and
 * "not in" take all values of the row, the other comparisons the first one.
 */
package kd.bos.entity.filter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.ItemClassProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {

    private final MainEntityType entityType;
    private final FilterCondition filterCondition;
    private QFilter qFilter;
    private String filterString;

    /** Tokens of the condition while building: "(", ")", "AND", "OR" or an Integer row index. */
    private List<Object> tokens;
    private int pos;
    private List<QFilter> rowFilters;
    private List<String> rowTexts;

    public FilterBuilder(MainEntityType entityType, FilterCondition filterCondition) {
        this.entityType = entityType;
        this.filterCondition = filterCondition;
    }

    /**
     * Builds the QFilter and the filter text; an empty condition gives a null QFilter and an empty
     * text. The flag is accepted for the platform's signature; both results are always built.
     */
    public void buildFilter(boolean flag) {
        List<SimpleFilterRow> rows = filterCondition == null || filterCondition.getFilterRow() == null
                ? new ArrayList<>() : filterCondition.getFilterRow();
        rowFilters = new ArrayList<>();
        rowTexts = new ArrayList<>();
        tokens = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            SimpleFilterRow row = rows.get(i);
            rowFilters.add(buildRow(row));
            rowTexts.add(rowText(rowFilters.get(i)));
            addBrackets(row.getLeftBracket(), "(");
            tokens.add(i);
            addBrackets(row.getRightBracket(), ")");
            if (i < rows.size() - 1) {
                tokens.add("OR".equalsIgnoreCase(trim(row.getLogic())) ? "OR" : "AND");
            }
        }
        if (rows.isEmpty()) {
            qFilter = null;
            filterString = "";
            return;
        }
        pos = 0;
        Object[] result = parseOr();
        if (pos != tokens.size()) {
            throw new KDBizException("Unbalanced brackets in the filter condition.");
        }
        qFilter = (QFilter) result[0];
        filterString = (String) result[1];
    }

    public QFilter getQFilter() {
        return qFilter;
    }

    public String getFilterString() {
        return filterString;
    }

    private Object[] parseOr() {
        Object[] left = parseAnd();
        while (pos < tokens.size() && "OR".equals(tokens.get(pos))) {
            pos++;
            Object[] right = parseAnd();
            left = new Object[] {((QFilter) left[0]).or((QFilter) right[0]), left[1] + " OR " + right[1]};
        }
        return left;
    }

    private Object[] parseAnd() {
        Object[] left = parseFactor();
        while (pos < tokens.size() && "AND".equals(tokens.get(pos))) {
            pos++;
            Object[] right = parseFactor();
            left = new Object[] {((QFilter) left[0]).and((QFilter) right[0]), left[1] + " AND " + right[1]};
        }
        return left;
    }

    private Object[] parseFactor() {
        if (pos >= tokens.size()) {
            throw new KDBizException("Unbalanced brackets in the filter condition.");
        }
        Object token = tokens.get(pos++);
        if ("(".equals(token)) {
            Object[] inner = parseOr();
            if (pos >= tokens.size() || !")".equals(tokens.get(pos))) {
                throw new KDBizException("Unbalanced brackets in the filter condition.");
            }
            pos++;
            return new Object[] {inner[0], "(" + inner[1] + ")"};
        }
        if (!(token instanceof Integer)) {
            throw new KDBizException("Unbalanced brackets in the filter condition.");
        }
        int i = (Integer) token;
        return new Object[] {rowFilters.get(i), rowTexts.get(i)};
    }

    private void addBrackets(String brackets, String bracket) {
        if (brackets == null) {
            return;
        }
        for (char c : brackets.toCharArray()) {
            if (c == bracket.charAt(0)) {
                tokens.add(bracket);
            }
        }
    }

    private QFilter buildRow(SimpleFilterRow row) {
        String field = trim(row.getFieldName());
        String cp = trim(row.getCompareType());
        if (field == null || cp == null) {
            throw new KDBizException("A filter row needs a field and a compare type.");
        }
        DynamicProperty property = resolve(field);
        cp = cp.toLowerCase().replaceAll("\\s+", " ");
        // Stored conditions name the compare type by code; the app's own data shows 105 for "equals".
        cp = "105".equals(cp) ? "=" : cp;
        List<Object> values = new ArrayList<>();
        if (row.getValue() != null) {
            for (FilterValue v : row.getValue()) {
                values.add(convert(property, v == null ? null : v.getValue()));
            }
        }
        if (cp.startsWith("is ")) {
            return new QFilter(field, cp, null);
        }
        if ("in".equals(cp) || "not in".equals(cp)) {
            return new QFilter(field, cp, values);
        }
        return new QFilter(field, cp, values.isEmpty() ? null : values.get(0));
    }

    /** The property the dotted path ends on; throws for a segment the entity does not have. */
    private DynamicProperty resolve(String path) {
        DynamicObjectType type = entityType;
        DynamicProperty property = null;
        for (String seg : path.split("\\.")) {
            if (type == null) {
                throw new KDBizException(String.format("Field %s does not exist on entity %s.", path, entityType.getName()));
            }
            IDataEntityProperty p = type == entityType ? entityType.getAllFields().get(seg) : type.getProperty(seg);
            if (!(p instanceof DynamicProperty)) {
                throw new KDBizException(String.format("Field %s does not exist on entity %s.", path, entityType.getName()));
            }
            property = (DynamicProperty) p;
            if (property instanceof EntryProp) {
                type = ((EntryProp) property).getDynamicCollectionItemPropertyType();
            } else if (property instanceof BasedataProp && !(property instanceof ItemClassProp)) {
                type = EntityMetadataCache.getDataEntityType(((BasedataProp) property).getBaseEntityId());
            } else {
                type = null;
            }
        }
        return property;
    }

    private static Object convert(DynamicProperty property, Object value) {
        if (value == null) {
            return null;
        }
        String kind = property.getKind();
        if (("date".equals(kind) || "datetime".equals(kind)) && value instanceof String) {
            String text = ((String) value).trim();
            try {
                return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
            } catch (ParseException e) {
                throw new KDBizException(String.format("Date value %s of field %s is not a date.", text, property.getName()));
            }
        }
        if ("boolean".equals(kind)) {
            return DynamicProperty.toBoolean(value);
        }
        return value;
    }

    private static String rowText(QFilter f) {
        Object v = f.getValue();
        if (f.getCP().startsWith("is ")) {
            return f.getProperty() + " " + f.getCP().toUpperCase();
        }
        StringBuilder sb = new StringBuilder(f.getProperty()).append(' ').append(f.getCP().toUpperCase()).append(' ');
        if (v instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object o : (List<?>) v) {
                items.add(literal(o));
            }
            sb.append('(').append(String.join(", ", items)).append(')');
        } else {
            sb.append(literal(v));
        }
        return sb.toString();
    }

    private static String literal(Object v) {
        if (v instanceof String) {
            return "'" + ((String) v).replace("'", "''") + "'";
        }
        if (v instanceof Date) {
            return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v) + "'";
        }
        return String.valueOf(v);
    }

    private static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
