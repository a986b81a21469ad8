/*
 * Checks that AppCacheServiceHelper.get always hands back text. Stored values return as strings,
 * and a removed key or a blank value reads as "" rather than null.
 */
package kd.fi.psa.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AppCacheServiceHelperTest {

    @Test
    void appCacheKeepsValuesUntilRemoved() {
        AppCacheServiceHelper.put("appcache.k", "v1");
        assertEquals("v1", AppCacheServiceHelper.get("appcache.k"));
        // A non-string value such as 42 is read back as its text "42".
        AppCacheServiceHelper.put("appcache.n", 42);
        assertEquals("42", AppCacheServiceHelper.get("appcache.n"));
        AppCacheServiceHelper.remove("appcache.k");
        assertEquals("", AppCacheServiceHelper.get("appcache.k"));
        // A value of only whitespace reads back as "".
        AppCacheServiceHelper.put("appcache.blank", "  ");
        assertEquals("", AppCacheServiceHelper.get("appcache.blank"));
    }
}
