/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;

/** No resource bundles here: the default text is the text, formatted only when arguments are given. */
public class ResManager {
    public static String loadKDString(String defaultText, String resId, String sysType, Object... args) {
        if (defaultText == null || args == null || args.length == 0) {
            return defaultText;
        }
        return String.format(defaultText, args);
    }

    public static LocaleString getLocaleString(String defaultText, String resId, String sysType) {
        return new LocaleString(loadKDString(defaultText, resId, sysType));
    }
}
