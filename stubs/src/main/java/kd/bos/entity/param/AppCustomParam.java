/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.param;

import java.util.Set;

/** Asks for some custom parameters of one application. */
public class AppCustomParam {
    private final String appId;
    private final Set<String> keys;

    public AppCustomParam(String appId, Set<String> keys) {
        this.appId = appId;
        this.keys = keys;
    }

    public String getAppId() {
        return appId;
    }

    public Set<String> getKeys() {
        return keys;
    }
}
