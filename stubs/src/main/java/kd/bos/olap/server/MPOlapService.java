/* Stand-in for the EPM micro-service MPOlapService (cloud epm, app eb): only the methods kd.fi.psa.common calls,
 * in its argument orders, answered from the OlapServer stand-in's EPM cubes (a cube per dataset of a model). */
package kd.bos.olap.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.encrypt.Encrypter;
import kd.bos.encrypt.EncrypterFactory;

public class MPOlapService extends OlapMetaService {

    public MPOlapService() {
        super(true);
    }

    /** A dataset id of 0 means every dataset of the model. */
    public Map<String, String> loadModuleAllDimensionMetas(Long moduleId, Long datasetId) {
        return dimensionMetas(c -> Objects.equals(c.moduleId, moduleId) && (datasetId == 0L || c.datasetId.equals(datasetId)));
    }

    public String loadModuleDimensionMeta(Long moduleId, String dimNumber) {
        return dimensionMeta(moduleId, dimNumber);
    }

    public Map<String, String> loadDimensionMembers(Long moduleId, String dimEntityName, Long dimId, Long datasetId) {
        return members(c -> Objects.equals(c.moduleId, moduleId) && (datasetId == 0L || c.datasetId.equals(datasetId)), dimId);
    }

    /** User name, password and connect serial all come AES-encrypted. */
    public Map<String, String> getOlapConnectionInformation(Long datasetId) {
        OlapServer.Cube cube = cube(c -> c.datasetId.equals(datasetId), datasetId);
        Encrypter aes = EncrypterFactory.getAesEncrypter();
        Map<String, String> info = new HashMap<>();
        info.put("username", aes.encrypt(cube.userName));
        info.put("password", aes.encrypt(cube.password));
        info.put("connectSerial", aes.encrypt(cube.connectSerial));
        return info;
    }
}
