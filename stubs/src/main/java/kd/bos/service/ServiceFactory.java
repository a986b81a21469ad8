/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;

/** Hands out the in-process platform services, one instance per service interface. */
public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(ILogService.class, new LogService());
    }

    public static <T> T getService(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            throw new IllegalArgumentException("no service " + serviceClass.getName());
        }
        return serviceClass.cast(service);
    }

    /** The log service: keeps every record it is given, in order. */
    public static final class LogService implements ILogService {
        private final List<AppLogInfo> logs = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void addLog(AppLogInfo logInfo) {
            if (logInfo == null) {
                throw new IllegalArgumentException("logInfo is null");
            }
            logs.add(logInfo);
        }

        /** The records kept so far (a copy). */
        public List<AppLogInfo> getLogs() {
            synchronized (logs) {
                return new ArrayList<>(logs);
            }
        }
    }
}
