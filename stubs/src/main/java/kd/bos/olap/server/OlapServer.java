/* Stand-in for the OLAP server behind kd.bos.olap: an in-memory server with cubes, dimensions, members and
 * cells. The platform has no API to fill an OLAP cube, so createCube/dimension/member/cell are the seeding calls. */
package kd.bos.olap.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OlapServer {

    private static final Map<String, Cube> CUBES = new ConcurrentHashMap<>();

    private OlapServer() {
    }

    /**
     * Creates (or replaces) a cube. A BCM cube has no dataset id; an EPM cube is the dataset datasetId of
     * the model moduleId. Each cube gets its own connect serial and credentials.
     */
    public static Cube createCube(String catalog, long moduleId, String moduleNumber, Long datasetId) {
        Cube cube = new Cube(catalog, moduleId, moduleNumber, datasetId);
        CUBES.put(catalog, cube);
        return cube;
    }

    public static Cube getCube(String catalog) {
        return CUBES.get(catalog);
    }

    public static Collection<Cube> cubes() {
        return CUBES.values();
    }

    public static Cube findBySerial(String connectSerial) {
        for (Cube cube : CUBES.values()) {
            if (cube.connectSerial.equals(connectSerial)) {
                return cube;
            }
        }
        return null;
    }

    public static final class Member {
        public final long id;
        public final String number;
        public final String name;

        Member(long id, String number, String name) {
            this.id = id;
            this.number = number;
            this.name = name;
        }
    }

    public static final class Dimension {
        public final long id;
        public final String number;
        public final String name;
        public final String entityName;
        public final Map<String, Member> members = new LinkedHashMap<>();

        Dimension(long id, String number, String name, String entityName) {
            this.id = id;
            this.number = number;
            this.name = name;
            this.entityName = entityName;
        }
    }

    public static final class Cube {
        public final String catalog;
        public final long moduleId;
        public final String moduleNumber;
        public final Long datasetId;
        public final String connectSerial = "olap-" + UUID.randomUUID();
        public final String userName;
        public final String password = UUID.randomUUID().toString();
        public final Map<String, Dimension> dimensions = new LinkedHashMap<>();
        final Set<String> measures = new LinkedHashSet<>();
        /** cell coordinates (dimension -> member number) -> measure values */
        final Map<Map<String, String>, Map<String, Object>> cells = new LinkedHashMap<>();

        Cube(String catalog, long moduleId, String moduleNumber, Long datasetId) {
            this.catalog = catalog;
            this.moduleId = moduleId;
            this.moduleNumber = moduleNumber;
            this.datasetId = datasetId;
            this.userName = "olap_" + catalog;
        }

        public synchronized Cube dimension(long id, String number, String name, String entityName) {
            dimensions.put(number, new Dimension(id, number, name, entityName));
            return this;
        }

        public synchronized Cube member(String dimNumber, long id, String number, String name) {
            dim(dimNumber).members.put(number, new Member(id, number, name));
            return this;
        }

        /** Defines a measure of the cube, as its metadata does; a cell given a value of a new measure defines it too. */
        public synchronized Cube measure(String name) {
            measures.add(name);
            return this;
        }

        /** Sets a measure value of the cell at the given coordinates, given as dimension, member, dimension, member... */
        public synchronized Cube cell(String measure, Object value, String... dimMemberPairs) {
            Map<String, String> coords = new LinkedHashMap<>();
            for (int i = 0; i + 1 < dimMemberPairs.length; i += 2) {
                checkMember(dim(dimMemberPairs[i]), dimMemberPairs[i + 1]);
                coords.put(dimMemberPairs[i], dimMemberPairs[i + 1]);
            }
            measures.add(measure);
            cells.computeIfAbsent(coords, k -> new LinkedHashMap<>()).put(measure, value);
            return this;
        }

        private Dimension dim(String number) {
            Dimension dimension = dimensions.get(number);
            if (dimension == null) {
                throw new IllegalArgumentException("Dimension " + number + " does not exist in cube " + catalog);
            }
            return dimension;
        }

        private static void checkMember(Dimension dimension, String member) {
            if (!dimension.members.containsKey(member)) {
                throw new IllegalArgumentException("Member " + member + " does not exist in dimension " + dimension.number);
            }
        }

        /**
         * Runs a select: cells not matching every filter are left out, the others are grouped by the selected
         * dimensions (in the order given) and each measure is summed (null when no cell of the group has it).
         * A row holds the dimensions' member numbers, then the measures (none for a distinct select).
         * A dimension, measure or filter member the cube lacks makes the select fail.
         */
        public synchronized List<Object[]> select(List<String> dims, List<String> measureList,
                Map<String, Set<String>> filters, boolean distinct) {
            dims.forEach(this::dim);
            for (String measure : measureList) {
                if (!measures.contains(measure)) {
                    throw new IllegalArgumentException("Measure " + measure + " does not exist in cube " + catalog);
                }
            }
            filters.forEach((d, members) -> members.forEach(m -> checkMember(dim(d), m)));
            List<String> outMeasures = distinct ? new ArrayList<>(0) : measureList;
            Map<List<String>, Object[]> rows = new LinkedHashMap<>();
            for (Map.Entry<Map<String, String>, Map<String, Object>> cell : cells.entrySet()) {
                Map<String, String> coords = cell.getKey();
                if (!filters.entrySet().stream().allMatch(f -> f.getValue().contains(coords.get(f.getKey())))
                        || !coords.keySet().containsAll(dims)) {
                    continue;
                }
                List<String> key = new ArrayList<>(dims.size());
                dims.forEach(d -> key.add(coords.get(d)));
                Object[] row = rows.computeIfAbsent(key, k -> {
                    Object[] r = new Object[dims.size() + outMeasures.size()];
                    k.toArray(r);
                    return r;
                });
                for (int i = 0; i < outMeasures.size(); i++) {
                    Object value = cell.getValue().get(outMeasures.get(i));
                    if (value != null) {
                        BigDecimal add = new BigDecimal(value.toString());
                        Object old = row[dims.size() + i];
                        row[dims.size() + i] = old == null ? add : ((BigDecimal) old).add(add);
                    }
                }
            }
            return new ArrayList<>(rows.values());
        }
    }
}
