/*
 * Checked exception whose message is the user-facing reason a model lock failed.
 */
package kd.fi.psa.common.base.bservice.lock;

/**
 * 获取分布锁异常
 *
 */
public class LockException extends Exception {
    private static final long serialVersionUID = -6177541437934769176L;

    public LockException(String message) {
        super(message);
    }
}
