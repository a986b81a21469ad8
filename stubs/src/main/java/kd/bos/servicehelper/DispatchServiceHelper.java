/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * Dispatches a micro-service call by cloud, app, service and method name to the in-process service
 * stand-ins (BCM BCMToFSAMsService and EPM MPOlapService, answering from the OlapServer stand-in). */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.KDBizException;
import kd.bos.olap.server.BCMToFSAMsService;
import kd.bos.olap.server.MPOlapService;

public class DispatchServiceHelper {
    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("fi/bcm/BCMToFSAMsService", new BCMToFSAMsService());
        SERVICES.put("epm/eb/MPOlapService", new MPOlapService());
    }

    public static <T> T invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        Object service = SERVICES.get(cloudId + "/" + appId + "/" + serviceName);
        int count = params == null ? 0 : params.length;
        if (service != null) {
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == count) {
                    try {
                        return (T) method.invoke(service, params);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new KDBizException(cause.getMessage());
                    } catch (ReflectiveOperationException | IllegalArgumentException e) {
                        throw new KDBizException("Bad arguments for " + serviceName + "." + methodName + ": " + e);
                    }
                }
            }
        }
        throw new KDBizException(String.format("Service %s/%s/%s has no method %s with %s parameters", cloudId, appId,
                serviceName, methodName, count));
    }
}
