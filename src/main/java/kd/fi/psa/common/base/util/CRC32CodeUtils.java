/*
 * CRC32 check code of a byte array, as stored in the source-dimension CRC column of a mapping
 * scheme's entries.
 */
package kd.fi.psa.common.base.util;

import java.util.zip.CRC32;

public class CRC32CodeUtils {

    private CRC32CodeUtils() {
    }

    /**
     * @return the CRC32 of the bytes, from 0 to 2^32-1
     */
    public static long encode(byte[] bytes) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return crc32.getValue();
    }
}
