/*
 * Lets a code enum match either its own constant or its string code.
 */
package kd.fi.psa.common.diagnosis.enums;

public interface CodeEnum {
    String getCode();

    /**
     * A String is compared with getCode(). Anything else, including null, goes through equals, so
     * only the same constant matches.
     */
    default boolean eq(Object code) {
        if (code instanceof String) {
            return this.getCode().equals(code);
        }
        return this.equals(code);
    }


}
