/* Stand-in for the BCM micro-service BCMToFSAMsService (cloud fi, app bcm): only the methods kd.fi.psa.common
 * calls, in its argument orders, answered from the OlapServer stand-in's BCM cubes (cubes without a dataset id). */
package kd.bos.olap.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.encrypt.EncrypterFactory;

public class BCMToFSAMsService extends OlapMetaService {

    public BCMToFSAMsService() {
        super(false);
    }

    public Map<String, String> loadModuleAllDimensionMetas(Long moduleId) {
        return dimensionMetas(c -> Objects.equals(c.moduleId, moduleId));
    }

    public String loadModuleDimensionMeta(Long moduleId, String dimNumber) {
        return dimensionMeta(moduleId, dimNumber);
    }

    public Map<String, String> loadDimensionMembers(Long moduleId, Long orgViewId, String dimEntityName, Long dimId,
            Object p5, Object p6, boolean p7, Object p8) {
        return members(c -> Objects.equals(c.moduleId, moduleId), dimId);
    }

    public Map<String, Long> loadDimensionMemberNumberId(String dimEntityName, Long dimId, Set<Long> ids, boolean p4) {
        Map<String, Long> result = new HashMap<>();
        dimension(c -> true, dimId).members.values().stream().filter(m -> ids.contains(m.id))
                .forEach(m -> result.put(m.number, m.id));
        return result;
    }

    /** The password comes as "OlapPwd_" + its AES text, the other values as plain text. */
    public Map<String, String> getOlapConnectionInformation(String cubeCatelog, Object p2) {
        OlapServer.Cube cube = cube(c -> c.catalog.equals(cubeCatelog), cubeCatelog);
        Map<String, String> info = new HashMap<>();
        info.put("address", "olap://" + cube.catalog);
        info.put("username", cube.userName);
        info.put("password", "OlapPwd_" + EncrypterFactory.getAesEncrypter().encrypt(cube.password));
        info.put("connectSerial", cube.connectSerial);
        return info;
    }

    public String getModelNumber(Long moduleId) {
        return cubes(c -> Objects.equals(c.moduleId, moduleId)).stream().map(c -> c.moduleNumber).findFirst().orElse(null);
    }
}
