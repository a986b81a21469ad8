/*
 * Builds a business dimension's key and display name by prefixing the given number or name; empty
 * input gives null for the key and an empty string for the name.
 */
package kd.fi.psa.common.base.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;

/**
 * 业务维度前缀辅助类
 */
public class BizVoucherHelper {
    public static final String PREFIX = "dim_";

    public static String addPrefix(String number) {
        return StringUtils.isEmpty(number) ? null : PREFIX + number;
    }
    public static String addNamePrefix(String name){
        return StringUtils.isEmpty(name) ? "" : String.format(ResManager.loadKDString("业务维度_%s", "BizVoucherHelper_0", "fi-psa-common"), name);
    }

}
