/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity;

import java.io.Serializable;

/** The metadata of one business application: its id. */
public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public AppInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The same id as getId: callers use either name. */
    public String getAppId() {
        return id;
    }
}
