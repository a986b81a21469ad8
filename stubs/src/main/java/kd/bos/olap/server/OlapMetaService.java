/* Stand-in part of the BCM and EPM service stand-ins: reads dimension and member metadata from the
 * in-memory OlapServer and answers it in the services' JSON form {"v":[id,number,name(,dimEntityName)]}. */
package kd.bos.olap.server;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;

import kd.bos.exception.KDBizException;

abstract class OlapMetaService {
    private final boolean epm;

    OlapMetaService(boolean epm) {
        this.epm = epm;
    }

    /** The cubes of this service (EPM cubes are datasets) that pass the test. */
    List<OlapServer.Cube> cubes(Predicate<OlapServer.Cube> test) {
        return OlapServer.cubes().stream().filter(c -> (c.datasetId != null) == epm && test.test(c))
                .collect(Collectors.toList());
    }

    /** All dimensions of the matching cubes, keyed by their member entity (FormId). */
    Map<String, String> dimensionMetas(Predicate<OlapServer.Cube> test) {
        Map<String, String> result = new LinkedHashMap<>();
        cubes(test).forEach(c -> c.dimensions.values().forEach(d -> result.put(d.entityName, json(d))));
        return result;
    }

    String dimensionMeta(Long moduleId, String dimNumber) {
        return cubes(c -> Objects.equals(c.moduleId, moduleId)).stream().map(c -> c.dimensions.get(dimNumber))
                .filter(d -> d != null).findFirst().map(OlapMetaService::json).orElse(null);
    }

    /** Members of the dimension with the given id in the matching cubes, keyed by member number. */
    Map<String, String> members(Predicate<OlapServer.Cube> test, Long dimId) {
        OlapServer.Dimension dim = dimension(test, dimId);
        Map<String, String> result = new LinkedHashMap<>();
        dim.members.values().forEach(m -> result.put(m.number, JSON.toJSONString(
                Collections.singletonMap("v", Arrays.asList(m.id, m.number, m.name)))));
        return result;
    }

    OlapServer.Dimension dimension(Predicate<OlapServer.Cube> test, Long dimId) {
        return cubes(test).stream().flatMap(c -> c.dimensions.values().stream())
                .filter(d -> dimId != null && d.id == dimId).findFirst()
                .orElseThrow(() -> new KDBizException("Dimension id " + dimId + " does not exist"));
    }

    OlapServer.Cube cube(Predicate<OlapServer.Cube> test, Object key) {
        return cubes(test).stream().findFirst()
                .orElseThrow(() -> new KDBizException("OLAP cube " + key + " does not exist"));
    }

    private static String json(OlapServer.Dimension d) {
        return JSON.toJSONString(Collections.singletonMap("v", Arrays.asList(d.id, d.number, d.name, d.entityName)));
    }
}
