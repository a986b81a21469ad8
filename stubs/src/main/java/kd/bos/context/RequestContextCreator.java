/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.context;

public class RequestContextCreator {

    /** The calling thread's context, to be carried to a pool thread. */
    public static RequestContext createForThreadPool() {
        return RequestContext.get();
    }

    /** Makes the given context current on the calling (pool) thread. */
    public static void restoreForThreadPool(RequestContext context) {
        if (context != null) {
            RequestContext.set(context);
        }
    }
}
