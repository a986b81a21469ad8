/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.context;

/** The current request: one for the process, with the user and org the caller sets (login IP and client are fixed). */
public class RequestContext {
    private static volatile RequestContext current = new RequestContext();
    private long currUserId;
    private long orgId;
    private final String loginIP = "127.0.0.1";
    private final String client = "web";

    public static RequestContext get() {
        return current;
    }

    public static void set(RequestContext context) {
        current = context;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public String getClient() {
        return client;
    }
}
