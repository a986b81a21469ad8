/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.exception;

public class BosErrorCode {
    public static final ErrorCode reportQueryError = new ErrorCode("bos.reportQueryError", "%s");
}
