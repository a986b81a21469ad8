/*
 * Calls the platform's micro-services by cloud, app, service and method name, and checks the
 * required parameters of such a call. With a result class the raw answer (JSON text or an object)
 * is bound to that class; without one the raw answer is handed back as it came.
 */
package kd.fi.psa.common.base.util;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.util.JSONUtils;

public class IDataMServiceUtil {

    private IDataMServiceUtil() {
    }

    /**
     * 必要参数缺失时抛出异常
     * @param condition true 表示缺少必要参数
     */
    public static void throwException(boolean condition) {
        if (condition) {
            throw new KDBizException(ResManager.loadKDString("缺少必要的请求参数。", "IDataMServiceUtil_0", "fi-psa-common"));
        }
    }

    /**
     * 调用微服务
     * @param jsonObjectClassType 返回值类型，为空时返回原始结果
     * @return T
     */
    public static <T> T invokeBizService(Class<T> jsonObjectClassType, String cloudId, String appId, String serviceName,
            String methodName, Object... params) throws Exception {
        Object result = DispatchServiceHelper.invokeBizService(cloudId, appId, serviceName, methodName, params);
        if (jsonObjectClassType == null || result == null || jsonObjectClassType.isInstance(result)) {
            return (T) result;
        }
        return JSONUtils.cast(result instanceof String ? (String) result : JSON.toJSONString(result), jsonObjectClassType, true);
    }
}
