/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * The current context is per thread; the current user is the one the caller set. */
package kd.bos.context;

public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private long currUserId;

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

    public RequestContext copy() {
        RequestContext copy = new RequestContext();
        copy.currUserId = currUserId;
        return copy;
    }
}
