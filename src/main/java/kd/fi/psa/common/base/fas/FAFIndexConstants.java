/*
 * Shared constants for the indicator module: a default precision and the map keys under which a
 * result stores its row metadata and cache entries.
 */
package kd.fi.psa.common.base.fas;

/**
 * 指标模块 常量
 *
 */
public class FAFIndexConstants {
    
    public final static Integer EMPTY_PRECISION = 20;
    
    public final static String MK_RESULT_ROWMETA="rowMeta";
    public final static String MK_RESULT_CACHEID="cacheId";
    public final static String MK_RESULT_CACHEKEY = "cacheKey";
}
