/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dlock;

/** What is known about one held lock. */
public class DLockInfo {
    private final String desc;

    DLockInfo(String desc) {
        this.desc = desc;
    }

    /** The description given to DLock.create by the holder. */
    public String getDesc() {
        return desc;
    }
}
