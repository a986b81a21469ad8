/*
 * The FAF work-task manager: the parallel task manager with the FAF thread pools of its parent.
 */
package kd.fi.psa.common.base.engine.task;

public class FAFWorkTaskManager extends IDataWorkTaskManager {

    FAFWorkTaskManager() {
        super();
    }
}
