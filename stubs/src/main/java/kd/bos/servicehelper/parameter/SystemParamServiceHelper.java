/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.param.AppCustomParam;
import kd.bos.entity.param.AppParam;

/**
 * In-process application parameters: custom parameters (text per app and key) and app parameters
 * (a value per app, org and key). The platform sets them from its parameter forms; here the two
 * save calls stand for those forms.
 */
public class SystemParamServiceHelper {

    private static final Map<String, Map<String, String>> CUSTOM = new ConcurrentHashMap<>();
    private static final Map<AppParam, Map<String, Object>> APP = new ConcurrentHashMap<>();

    /** The requested keys that are set for the app; absent keys are absent. Never null. */
    public static Map<String, String> loadAppCustomParameterFromCache(AppCustomParam param) {
        Map<String, String> stored = CUSTOM.getOrDefault(param.getAppId(), new HashMap<>());
        Map<String, String> result = new HashMap<>();
        for (String key : param.getKeys()) {
            if (stored.containsKey(key)) {
                result.put(key, stored.get(key));
            }
        }
        return result;
    }

    /** The value of key in the app's parameters for the org, or null. */
    public static Object loadAppParameterFromCache(AppParam param, String key) {
        Map<String, Object> values = APP.get(param);
        return values == null ? null : values.get(key);
    }

    /** Seeding call: sets (or with a null value removes) one custom parameter of an app. */
    public static void saveAppCustomParameter(String appId, String key, String value) {
        Map<String, String> values = CUSTOM.computeIfAbsent(appId, k -> new ConcurrentHashMap<>());
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Seeding call: sets (or with a null value removes) one app parameter. */
    public static void saveAppParameter(AppParam param, String key, Object value) {
        Map<String, Object> values = APP.computeIfAbsent(param, k -> new ConcurrentHashMap<>());
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
