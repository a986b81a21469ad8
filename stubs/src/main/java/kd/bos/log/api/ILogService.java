/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.log.api;

/** The platform's operation-log service. */
public interface ILogService {
    void addLog(AppLogInfo logInfo);
}
