/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.ItemClassProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.entity.property.VarcharProp;
import kd.bos.exception.KDBizException;

/**
 * Entity metadata read from the schema files on the classpath: every kd-entities/*.txt, in name order, e.g.
 * kd-entities/psa.txt (the app's entities, src/main/resources) and kd-entities/platform.txt (platform and other
 * apps' entities, stubs/src/main/resources). A part may add its own file; the first declaration of an entity
 * decides its kind, later ones add fields.
 * <pre>
 * entity &lt;number&gt; basedata|bill|main [pk=string] [unique=number,system] [label=Text]
 *   &lt;field&gt; text|multilang|integer|long|decimal|boolean|date|datetime|combo|flex [default=v] [items=v:Text,v:Text]
 *   &lt;field&gt; basedata|mulbasedata &lt;entity&gt;
 *   &lt;field&gt; itemclass &lt;field naming the entity&gt;
 *   &lt;field&gt; entry            (its fields follow, indented deeper; a subentry nests the same way)
 * </pre>
 * Every header and entry row gets an "id" (long unless pk=string) and entry rows a "seq". An entity named again
 * gets the further fields added. Lines starting with # are comments.
 */
public class EntityMetadataCache {
    private static final String DIR = "kd-entities";
    private static final String[] FILES = {"platform.txt", "psa.txt"};
    private static Map<String, MainEntityType> types;

    public static MainEntityType getDataEntityType(String number) {
        MainEntityType t = all().get(number);
        if (t == null) {
            throw new KDBizException("Entity metadata not found: " + number);
        }
        return t;
    }

    /** Entity ids are their numbers here, as in bos_entityobject. */
    public static MainEntityType getDataEntityTypeById(String id) {
        return getDataEntityType(id);
    }

    public static boolean exists(String number) {
        return all().containsKey(number);
    }

    public static Collection<MainEntityType> allTypes() {
        return Collections.unmodifiableCollection(all().values());
    }

    /**
     * Entity types come only from the kd-entities schema text files on the classpath, read once on
     * first use and then held for the life of the class. The platform class instead serves the
     * entity metadata deployed to the platform.
     */
    private static synchronized Map<String, MainEntityType> all() {
        if (types == null) {
            Map<String, MainEntityType> loaded = new LinkedHashMap<>();
            try {
                for (URL url : schemaFiles()) {
                    try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                        parse(r, loaded);
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the entity schema", e);
            }
            types = loaded;
        }
        return types;
    }

    /** Every *.txt of the kd-entities directories on the classpath (by name), or the two known files inside jars. */
    private static List<URL> schemaFiles() throws IOException, URISyntaxException {
        List<URL> urls = new ArrayList<>();
        ClassLoader cl = EntityMetadataCache.class.getClassLoader();
        Enumeration<URL> dirs = cl.getResources(DIR);
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (!"file".equals(dir.getProtocol())) {
                continue;
            }
            File[] files = new File(dir.toURI()).listFiles((d, n) -> n.endsWith(".txt"));
            Arrays.sort(files);
            for (File f : files) {
                urls.add(f.toURI().toURL());
            }
        }
        if (urls.isEmpty()) {
            for (String file : FILES) {
                urls.addAll(Collections.list(cl.getResources(DIR + "/" + file)));
            }
        }
        return urls;
    }

    private static void parse(BufferedReader r, Map<String, MainEntityType> loaded) throws IOException {
        Deque<Object[]> stack = new ArrayDeque<>(); // {indent, DynamicObjectType}
        String line;
        while ((line = r.readLine()) != null) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            int indent = line.indexOf(text.charAt(0));
            String[] tok = text.split("\\s+");
            Map<String, String> opt = new LinkedHashMap<>();
            for (String t : tok) {
                int eq = t.indexOf('=');
                if (eq > 0) {
                    opt.put(t.substring(0, eq), t.substring(eq + 1));
                }
            }
            if ("entity".equals(tok[0])) {
                MainEntityType t = loaded.get(tok[1]);
                if (t == null) {
                    t = "basedata".equals(tok[2]) ? new BasedataEntityType(tok[1])
                            : "bill".equals(tok[2]) ? new BillEntityType(tok[1]) : new MainEntityType(tok[1]);
                    t.addProperty("string".equals(opt.get("pk")) ? new VarcharProp("id", "text") : new LongProp("id"));
                    loaded.put(tok[1], t);
                }
                if (opt.containsKey("unique")) {
                    t.setUniqueFields(opt.get("unique").split(","));
                }
                if (opt.containsKey("label")) {
                    t.setDisplayName(new LocaleString(opt.get("label").replace('_', ' ')));
                }
                stack.clear();
                stack.push(new Object[]{indent, t});
                continue;
            }
            while (stack.size() > 1 && (Integer) stack.peek()[0] >= indent) {
                stack.pop();
            }
            DynamicObjectType owner = (DynamicObjectType) stack.peek()[1];
            DynamicProperty existing = owner.getProperty(tok[0]);
            if (existing != null) {
                if (existing instanceof EntryProp && !(existing instanceof MulBasedataProp)) {
                    stack.push(new Object[]{indent, ((EntryProp) existing).getDynamicCollectionItemPropertyType()});
                }
                continue;
            }
            DynamicProperty p = newProperty(tok, owner, stack, indent);
            if (opt.containsKey("default")) {
                p.setDefaultValue(opt.get("default"));
            }
            if (opt.containsKey("label")) {
                p.setDisplayName(new LocaleString(opt.get("label").replace('_', ' ')));
                if (p instanceof EntryProp) {
                    ((EntryProp) p).getDynamicCollectionItemPropertyType().setDisplayName(p.getDisplayName());
                }
            }
            if (p instanceof ComboProp && opt.containsKey("items")) {
                for (String item : opt.get("items").split(",")) {
                    String[] vt = item.split(":", 2);
                    ((ComboProp) p).addComboItem(vt[0], (vt.length > 1 ? vt[1] : vt[0]).replace('_', ' '));
                }
            }
            owner.addProperty(p);
        }
    }

    private static DynamicProperty newProperty(String[] tok, DynamicObjectType owner, Deque<Object[]> stack, int indent) {
        String name = tok[0];
        switch (tok[1]) {
            case "text":
                return new VarcharProp(name, "text");
            case "date":
                return new DateProp(name, "date");
            case "datetime":
                return new DateTimeProp(name, "datetime");
            case "combo":
                return new ComboProp(name);
            case "flex":
                return new FlexProp(name, "long");
            case "basedata":
                return new BasedataProp(name, tok[2]);
            case "itemclass":
                return new ItemClassProp(name);
            case "mulbasedata": {
                DynamicObjectType row = new DynamicObjectType(owner.getName() + "." + name);
                row.setPrimaryKeyName("pkid");
                row.addProperty(new LongProp("pkid"));
                row.addProperty(new BasedataProp("fbasedataid", tok[2]));
                row.setParent(owner);
                return new MulBasedataProp(name, row);
            }
            case "entry":
            case "subentry": {
                EntryType row = "entry".equals(tok[1]) ? new EntryType(name) : new SubEntryType(name);
                row.addProperty(new LongProp("id"));
                row.addProperty(new IntegerProp("seq"));
                row.setParent(owner);
                stack.push(new Object[]{indent, row});
                return "entry".equals(tok[1]) ? new EntryProp(name, "entry", row) : new SubEntryProp(name, row);
            }
            case "long":
                return new LongProp(name);
            case "integer":
                return new IntegerProp(name);
            case "decimal":
                return new DecimalProp(name);
            case "boolean":
                return new BooleanProp(name);
            case "multilang":
                return new MuliLangTextProp(name);
            default:
                throw new IllegalArgumentException("Unknown field kind in entity schema: " + String.join(" ", tok));
        }
    }
}
