/*
 * Declares a logger for synchronization task logging and contains no other members.
 */
package kd.fi.psa.common.base.helper;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 同步数据任务日志通用Helper
 */
public class FAFSyncTaskLogHelper{
    private static final Log logger = LogFactory.getLog(FAFSyncTaskLogHelper.class);

}
