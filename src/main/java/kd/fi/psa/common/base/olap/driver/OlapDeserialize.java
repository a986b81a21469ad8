/*
 * Turns JSON strings returned by OLAP services into typed objects. Any parse failure becomes a
 * KDBizException whose message joins the localized text, the cause's message and the offending
 * input. Map values are parsed one at a time through the private single-string helper, and lists
 * go through SerializationUtils instead.
 */
package kd.fi.psa.common.base.olap.driver;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.util.JSONUtils;

public class OlapDeserialize {

    /**
     * The raw JSON is added to the error text, so the payload that failed to parse shows up in the
     * exception message.
     */
    private static <T> T deserialize(String jsonStr, Class<T> tClass) {
        try {
            return JSONUtils.cast(jsonStr, tClass, true);
        } catch (IOException e) {
            throw new KDBizException(e, new ErrorCode("", String.format(
                    ResManager.loadKDString("反序列化异常：%1$s。（%2$s）", "OlapDeserialize_0", "fi-psa-common",
                    new Object[0]), e.getMessage(), jsonStr)));
        }
    }

    /**
     * If any element fails, the whole list fails and no partial result is returned. A null list
     * also lands in this handler, because the NullPointerException from stream() is caught as an
     * Exception.
     */
    public static <T> List<T> deserializeToList(List<String> jsonList, Class<T> tClass) {
        try {
            return jsonList.stream()
                    .map(jsonStr -> SerializationUtils.fromJsonString(jsonStr, tClass))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            throw new KDBizException(e, new ErrorCode("", String.format(
                    ResManager.loadKDString("反序列化异常：%1$s。（%2$s）", "OlapDeserialize_0", "fi-psa-common",
                    new Object[0]), e.getMessage(), jsonList)));
        }
    }

    /**
     * Passes the identity function, so each value is the parsed object itself, stored under its
     * original String key.
     */
    public static <T> Map<String, T> deserializeOlapServerDimemsionMetaInfoMap(Map<String, String> jsonStrMap,
            Class<T> classz) {
        return deserializeOlapServerDimemsionMetaInfoMap(jsonStrMap, classz, t -> t);
    }

    private static <T, K, R> Map<K, R> deserializeOlapServerDimemsionMetaInfoMap(Map<K, String> jsonStrMap,
            Class<T> classz, Function<T, R> dataHandler) {
        // Null or empty input gives an empty mutable HashMap, never null.
        if (jsonStrMap == null || jsonStrMap.isEmpty()) {
            return new HashMap<>(0);
        }

        // The LinkedHashMap keeps the source map's iteration order.
        final Map<K, R> result = new LinkedHashMap<>(jsonStrMap.size());
        for (Map.Entry<K, String> en : jsonStrMap.entrySet()) {
            final T deserialize = deserialize(en.getValue(), classz);
            // A failed entry throws straight out of the loop, so callers never get a half-filled
            // map.
            result.put(en.getKey(), dataHandler.apply(deserialize));
        }
        return result;
    }

}
