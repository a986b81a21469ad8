/* Part of the in-memory stand-in of the kd.bos data layer (not a platform class): the store behind the service helpers. */
package kd.bos.orm.impl;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.VarcharProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

/**
 * Records per entity, kept as private copies whose references are pks. Loading gives fresh copies; queries
 * walk the stored records, one context per combination of the entry rows their fields use. Writes inside a
 * transaction (TX.required) are journalled so that a rollback restores the previous records.
 */
public final class MemStore {
    /**
     * All records live in static maps of this JVM. Unlike a database-backed store, they are not
     * shared with other processes and are lost when the process ends.
     */
    private static final Map<String, LinkedHashMap<Object, DynamicObject>> TABLES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1_000_000_000L);
    private static final ThreadLocal<Tx> TX = new ThreadLocal<>();

    private MemStore() {
    }

    public static long newId() {
        return IDS.incrementAndGet();
    }

    // ---------------------------------------------------------------- records

    private static LinkedHashMap<Object, DynamicObject> table(String entity) {
        LinkedHashMap<Object, DynamicObject> t = TABLES.get(entity);
        if (t == null) {
            MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
            t = new LinkedHashMap<>();
            TABLES.put(entity, t);
            if ("bos_entityobject".equals(entity)) {
                for (MainEntityType et : EntityMetadataCache.allTypes()) {
                    DynamicObject row = new DynamicObject(type);
                    row.set("id", et.getName());
                    row.set("number", et.getName());
                    if (type.getProperty("name") != null) {
                        row.set("name", et.getDisplayName());
                    }
                    t.put(et.getName(), row);
                }
            }
        }
        return t;
    }

    /** The pk in the form the entity stores it (Long or String), or null when empty. */
    private static Object normPk(MainEntityType type, Object pk) {
        if (pk instanceof DynamicObject) {
            pk = ((DynamicObject) pk).getPkValue();
        }
        if (pk == null) {
            return null;
        }
        if (type.getPrimaryKey() instanceof VarcharProp) {
            return pk.toString();
        }
        try {
            long id = DynamicProperty.toNumber(pk).longValue();
            return id == 0 ? null : id;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized DynamicObject load(String entity, Object pk) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        DynamicObject stored = table(entity).get(normPk(type, pk));
        return stored == null ? null : copy(stored);
    }

    /** The referenced record for a basedata value, or null when the entity or record is unknown. */
    public static DynamicObject loadReference(String entity, Object pk) {
        return EntityMetadataCache.exists(entity) ? load(entity, pk) : null;
    }

    /** Copies of the records matching all filters (null entries skipped), in insertion order. */
    public static synchronized List<DynamicObject> loadAll(String entity, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject stored : match(entity, filters)) {
            result.add(copy(stored));
        }
        return result;
    }

    public static synchronized List<Object> pks(String entity, QFilter[] filters) {
        List<Object> result = new ArrayList<>();
        for (DynamicObject stored : match(entity, filters)) {
            result.add(stored.getPkValue());
        }
        return result;
    }

    /** Gives new records (pk empty) and their entry rows ids, written back into the objects. */
    public static void assignIds(DynamicObject obj) {
        ensureId(obj, "id");
        assignRowIds(obj);
    }

    private static void ensureId(DynamicObject obj, String pkName) {
        Object pk = obj.getPkValue();
        if (pk == null || "".equals(pk) || (pk instanceof Number && ((Number) pk).longValue() == 0)) {
            obj.set(pkName, newId());
        }
    }

    private static void assignRowIds(DynamicObject obj) {
        for (IDataEntityProperty p : obj.getDataEntityType().getProperties()) {
            if (p instanceof EntryProp) {
                DynamicObjectCollection rows = obj.getDynamicObjectCollection(p.getName());
                boolean mul = "mulbasedata".equals(((EntryProp) p).getKind());
                boolean unset = !mul && rows.stream().allMatch(row -> row.getInt("seq") == 0);
                int seq = 0;
                for (DynamicObject row : rows) {
                    seq++;
                    if (mul) {
                        ensureId(row, "pkid");
                    } else {
                        ensureId(row, "id");
                        if (unset) {
                            row.set("seq", seq);
                        }
                        assignRowIds(row);
                    }
                }
            }
        }
    }

    public static synchronized void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            assignIds(obj);
        }
        for (DynamicObject obj : objs) {
            MainEntityType type = (MainEntityType) obj.getDataEntityType();
            Object pk = normPk(type, obj.getPkValue());
            put(type.getName(), pk, copy(obj));
        }
    }

    public static synchronized int delete(String entity, QFilter[] filters) {
        List<DynamicObject> matched = match(entity, filters);
        for (DynamicObject stored : matched) {
            put(entity, stored.getPkValue(), null);
        }
        return matched.size();
    }

    private static void put(String entity, Object pk, DynamicObject stored) {
        LinkedHashMap<Object, DynamicObject> t = table(entity);
        // A write inside a transaction goes straight into the shared table, so other threads see
        // it before the outermost end. A database transaction at the usual isolation levels hides
        // uncommitted changes from other sessions.
        DynamicObject old = stored == null ? t.remove(pk) : t.put(pk, stored);
        Tx tx = TX.get();
        if (tx != null) {
            tx.journal.push(new Object[]{entity, pk, old});
        }
    }

    /** A deep copy whose references are pks and blank texts ""; entries and multi-select rows are copied too. */
    private static DynamicObject copy(DynamicObject src) {
        DynamicObjectType type = src.getDataEntityType();
        DynamicObject dst = new DynamicObject(type);
        Map<String, Object> from = src.getDataStorage();
        Map<String, Object> to = dst.getDataStorage();
        for (IDataEntityProperty p : type.getProperties()) {
            Object v = from.get(p.getName());
            if (p instanceof BasedataProp) {
                v = v instanceof DynamicObject ? ((BasedataProp) p).convert(((DynamicObject) v).getPkValue()) : v;
            } else if (p instanceof EntryProp) {
                DynamicObjectCollection rows = (DynamicObjectCollection) to.get(p.getName());
                if (v != null) {
                    for (DynamicObject row : (DynamicObjectCollection) v) {
                        rows.add(copy(row));
                    }
                }
                continue;
            } else if (v instanceof LocaleString) {
                v = ((DynamicProperty) p).convert(v);
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            } else if (v instanceof String && ((String) v).trim().isEmpty()) {
                // The platform stores an empty text as " " and reads it back as "": blank text is kept as "".
                v = "";
            }
            to.put(p.getName(), v);
        }
        return dst;
    }

    // ---------------------------------------------------------------- transactions

    private static final class Tx {
        int depth;
        boolean rollback;
        final Deque<Object[]> journal = new ArrayDeque<>();
    }

    public static void begin() {
        Tx tx = TX.get();
        if (tx == null) {
            tx = new Tx();
            TX.set(tx);
        }
        tx.depth++;
    }

    public static void markRollback() {
        Tx tx = TX.get();
        if (tx != null) {
            tx.rollback = true;
        }
    }

    /** Ends one level; the outermost end undoes the journalled writes when a rollback was marked. */
    public static synchronized void end() {
        Tx tx = TX.get();
        if (tx == null || --tx.depth > 0) {
            return;
        }
        // A rollback here only restores this store's maps from the journal. It reaches no other
        // resource that the platform's transaction would cover.
        TX.remove();
        if (tx.rollback) {
            for (Object[] w : tx.journal) {
                LinkedHashMap<Object, DynamicObject> t = table((String) w[0]);
                if (w[2] == null) {
                    t.remove(w[1]);
                } else {
                    t.put(w[1], (DynamicObject) w[2]);
                }
            }
        }
    }

    // ---------------------------------------------------------------- queries

    /** One header record with the entry rows (by collection path) that a query context uses. */
    private static final class Ctx {
        final DynamicObject head;
        final Map<String, DynamicObject> rows = new HashMap<>();

        Ctx(DynamicObject head) {
            this.head = head;
        }
    }

    private static List<QFilter> filters(QFilter[] filters) {
        List<QFilter> list = new ArrayList<>();
        if (filters != null) {
            for (QFilter f : filters) {
                if (f != null) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static List<DynamicObject> match(String entity, QFilter[] qFilters) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        List<QFilter> fs = filters(qFilters);
        Set<String> paths = new LinkedHashSet<>();
        for (QFilter f : fs) {
            filterPaths(f, paths);
        }
        List<String> colls = collections(type, paths);
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject head : new ArrayList<>(table(entity).values())) {
            for (Ctx ctx : expand(head, colls)) {
                if (test(fs, path -> resolve(ctx, path))) {
                    result.add(head);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Flat rows keyed by the select items ("a.b.c" stays as is; "x as y" and "x y" give y): one row per
     * combination of the entry rows the select and filters use that passes the filters; then ordered and cut to top.
     */
    public static synchronized DynamicObjectCollection query(String entity, String select, QFilter[] qFilters, String orderBy, int top) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        List<QFilter> fs = filters(qFilters);
        List<String[]> items = new ArrayList<>(); // {path, key}
        for (String item : select.split(",")) {
            String s = item.trim();
            if (s.isEmpty()) {
                continue;
            }
            String[] parts = s.split("\\s+");
            String key = parts[parts.length - 1];
            items.add(new String[]{parts[0], key});
        }
        List<String[]> order = new ArrayList<>(); // {path, "desc"|"asc"}
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            for (String o : orderBy.split(",")) {
                String[] parts = o.trim().split("\\s+");
                order.add(new String[]{parts[0], parts.length > 1 ? parts[1].toLowerCase() : "asc"});
            }
        }
        Set<String> paths = new LinkedHashSet<>();
        for (QFilter f : fs) {
            filterPaths(f, paths);
        }
        for (String[] item : items) {
            paths.add(item[0]);
        }
        List<String> colls = collections(type, paths);
        DynamicObjectType rowType = new DynamicObjectType(entity);
        for (String[] item : items) {
            if (rowType.getProperty(item[1]) == null) {
                rowType.addProperty(new DynamicProperty(item[1], "raw"));
            }
        }
        List<Object[]> found = new ArrayList<>(); // {row, ctx}
        for (DynamicObject head : new ArrayList<>(table(entity).values())) {
            for (Ctx ctx : expand(head, colls)) {
                if (test(fs, path -> resolve(ctx, path))) {
                    DynamicObject row = new DynamicObject(rowType);
                    for (String[] item : items) {
                        row.getDataStorage().put(item[1], resolve(ctx, item[0]));
                    }
                    found.add(new Object[]{row, ctx});
                }
            }
        }
        if (!order.isEmpty()) {
            found.sort((a, b) -> {
                for (String[] o : order) {
                    int c = compare(sortValue(a, o[0]), sortValue(b, o[0]));
                    if (c != 0) {
                        return "desc".equals(o[1]) ? -c : c;
                    }
                }
                return 0;
            });
        }
        DynamicObjectCollection result = new DynamicObjectCollection(rowType);
        for (Object[] f : found) {
            if (top > 0 && result.size() >= top) {
                break;
            }
            result.add((DynamicObject) f[0]);
        }
        return result;
    }

    private static Object sortValue(Object[] found, String path) {
        DynamicObject row = (DynamicObject) found[0];
        return row.containsProperty(path) ? row.getDataStorage().get(path) : resolve((Ctx) found[1], path);
    }

    private static void filterPaths(QFilter f, Set<String> paths) {
        paths.add(f.getProperty());
        for (QFilter.QFilterNest n : f.getNests(false)) {
            filterPaths(n.getFilter(), paths);
        }
    }

    /** The entry paths ("entry", "entry.subentry", "mulbasedata") the given field paths go through. */
    private static List<String> collections(MainEntityType type, Collection<String> paths) {
        Set<String> colls = new LinkedHashSet<>();
        for (String path : paths) {
            DynamicObjectType t = type;
            String coll = "";
            for (String seg : path.split("\\.")) {
                DynamicProperty p = t.getProperty(seg);
                if (!(p instanceof EntryProp)) {
                    break;
                }
                coll = coll.isEmpty() ? seg : coll + "." + seg;
                colls.add(coll);
                t = ((EntryProp) p).getDynamicCollectionItemPropertyType();
            }
        }
        List<String> sorted = new ArrayList<>(colls);
        sorted.sort(Comparator.comparingInt(s -> s.split("\\.").length));
        return sorted;
    }

    private static List<Ctx> expand(DynamicObject head, List<String> colls) {
        List<Ctx> ctxs = new ArrayList<>();
        ctxs.add(new Ctx(head));
        for (String coll : colls) {
            int dot = coll.lastIndexOf('.');
            String parentPath = dot < 0 ? null : coll.substring(0, dot);
            String name = coll.substring(dot + 1);
            List<Ctx> next = new ArrayList<>();
            for (Ctx ctx : ctxs) {
                DynamicObject parent = parentPath == null ? ctx.head : ctx.rows.get(parentPath);
                List<DynamicObject> rows = parent == null ? Collections.emptyList()
                        : (DynamicObjectCollection) parent.getDataStorage().get(name);
                if (rows.isEmpty()) {
                    next.add(ctx);
                }
                for (DynamicObject row : rows) {
                    Ctx c = new Ctx(ctx.head);
                    c.rows.putAll(ctx.rows);
                    c.rows.put(coll, row);
                    next.add(c);
                }
            }
            ctxs = next;
        }
        return ctxs;
    }

    /** The value of a field path in a context: references give their pk (0 when empty), multi-language text its text. */
    private static Object resolve(Ctx ctx, String path) {
        if (path.matches("\\d+")) {
            return new BigDecimal(path);
        }
        String[] segs = path.split("\\.");
        DynamicObject cur = ctx.head;
        String coll = "";
        boolean viaRef = false;
        for (int i = 0; i < segs.length; i++) {
            if (cur == null) {
                return null;
            }
            String seg = segs[i];
            boolean last = i == segs.length - 1;
            DynamicProperty p = cur.getDataEntityType().getProperty(seg);
            if (p == null && seg.endsWith("_id") && last) {
                p = cur.getDataEntityType().getProperty(seg.substring(0, seg.length() - 3));
                if (p instanceof BasedataProp) {
                    Object v = cur.getDataStorage().get(p.getName());
                    return v == null ? ((BasedataProp) p).emptyPk() : v;
                }
            }
            if (p == null) {
                throw new KDBizException("Field " + path + " not found in " + ctx.head.getDataEntityType().getName());
            }
            Object v = cur.getDataStorage().get(seg);
            if (p instanceof EntryProp) {
                coll = coll.isEmpty() ? seg : coll + "." + seg;
                DynamicObjectCollection rows = (DynamicObjectCollection) v;
                cur = viaRef ? (rows.isEmpty() ? null : rows.get(0)) : ctx.rows.get(coll);
                if (last) {
                    return cur == null ? null : cur.getPkValue();
                }
            } else if (p instanceof BasedataProp) {
                if (last) {
                    return v == null ? ((BasedataProp) p).emptyPk() : v;
                }
                String target = ((BasedataProp) p).getBaseEntityId();
                cur = v == null || !EntityMetadataCache.exists(target) ? null
                        : table(target).get(normPk(EntityMetadataCache.getDataEntityType(target), v));
                viaRef = true;
                coll = "";
            } else if (last) {
                return v instanceof LocaleString ? v.toString() : v;
            } else {
                throw new KDBizException("Field " + path + " goes through " + seg + ", which is not a reference");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- filter evaluation

    private static boolean test(List<QFilter> fs, Function<String, Object> values) {
        for (QFilter f : fs) {
            if (!test(f, values)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(QFilter f, Function<String, Object> values) {
        boolean r = testOne(f, values.apply(f.getProperty()));
        for (QFilter.QFilterNest n : f.getNests(false)) {
            r = n.isAnd() ? r && test(n.getFilter(), values) : r || test(n.getFilter(), values);
        }
        return r;
    }

    private static boolean testOne(QFilter f, Object a) {
        Object b = f.getValue();
        switch (f.getCP()) {
            case "=":
                return b == null ? isEmpty(a) : equal(a, b);
            case "!=":
            case "<>":
                return b == null ? !isEmpty(a) : !equal(a, b);
            case ">":
                return a != null && compare(a, b) > 0;
            case ">=":
                return a != null && compare(a, b) >= 0;
            case "<":
                return a != null && compare(a, b) < 0;
            case "<=":
                return a != null && compare(a, b) <= 0;
            case "in":
                return in(a, b);
            case "not in":
                return !in(a, b);
            case "like":
                return a != null && like(a, b);
            case "not like":
                return a == null || !like(a, b);
            case "is null":
                return isEmpty(a);
            case "is not null":
                return !isEmpty(a);
            default:
                throw new KDBizException("Unsupported compare type: " + f.getCP());
        }
    }

    private static boolean isEmpty(Object a) {
        return a == null || "".equals(a);
    }

    private static boolean like(Object a, Object b) {
        String regex = ("" + b).replace("\\", "\\\\").replaceAll("([\\[\\]().*+?^$|{}])", "\\\\$1")
                .replace("%", ".*").replace("_", ".");
        return Pattern.compile(regex, Pattern.DOTALL).matcher(a.toString()).matches();
    }

    private static boolean in(Object a, Object b) {
        Collection<?> values;
        if (b instanceof Collection) {
            values = (Collection<?>) b;
        } else if (b != null && b.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(b); i++) {
                list.add(Array.get(b, i));
            }
            values = list;
        } else {
            values = Collections.singletonList(b);
        }
        for (Object v : values) {
            if (v == null ? isEmpty(a) : equal(a, v)) {
                return true;
            }
        }
        return false;
    }

    private static Object plain(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof LocaleString || v instanceof Character || v instanceof Enum) {
            return v.toString();
        }
        if (v instanceof Date || v instanceof java.time.temporal.Temporal) {
            return DynamicProperty.toDate(v).getTime();
        }
        return v;
    }

    private static boolean equal(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return DynamicProperty.toBoolean(a) == DynamicProperty.toBoolean(b);
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return DynamicProperty.toNumber(a).compareTo(DynamicProperty.toNumber(b)) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        // Text compares as the database does: trailing blanks do not count, so an empty text (stored " ") equals " ".
        return a.toString().replaceAll(" +$", "").equals(b.toString().replaceAll(" +$", ""));
    }

    /** Orders nulls first, numbers and dates by value, the rest by text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return DynamicProperty.toNumber(a).compareTo(DynamicProperty.toNumber(b));
            } catch (NumberFormatException e) {
                return a.toString().compareTo(b.toString());
            }
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
