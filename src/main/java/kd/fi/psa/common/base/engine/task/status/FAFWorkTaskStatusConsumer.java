/*
 * Keeps the latest status message of each running FAF work task, keyed by task id, so that the
 * task's progress can be shown while it runs.
 */
package kd.fi.psa.common.base.engine.task.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FAFWorkTaskStatusConsumer {

    private static final FAFWorkTaskStatusConsumer INSTANCE = new FAFWorkTaskStatusConsumer();

    private final Map<Long, String> statusMessages = new ConcurrentHashMap<>();

    private FAFWorkTaskStatusConsumer() {
    }

    public static FAFWorkTaskStatusConsumer getInstance() {
        return INSTANCE;
    }

    /**
     * 更新任务状态消息；任务ID为空时忽略
     */
    public void updateCachedWorkTaskStatusEvent(Long taskId, String message) {
        if (taskId != null && message != null) {
            statusMessages.put(taskId, message);
        }
    }

    public String getCachedWorkTaskStatusMessage(Long taskId) {
        return taskId == null ? null : statusMessages.get(taskId);
    }
}
