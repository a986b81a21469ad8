/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.context;

/** The current request of the calling thread (a thread that set none shares one process context), with the user and
 * org the caller sets (login IP and client are fixed). Pool threads take the submitter's through RequestContextCreator. */
public class RequestContext {
    private static final RequestContext PROCESS = new RequestContext();
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(() -> PROCESS);
    private long currUserId;
    private long orgId;
    private final String loginIP = "127.0.0.1";
    private final String client = "web";

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static void set(RequestContext context) {
        CURRENT.set(context);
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
