/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Locale;

/** Texts by locale ("zh_CN", "en_US", ...); it prints the current locale's text, else the default one. */
public class LocaleString extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_LOCALE = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String text) {
        setLocaleValue(text);
    }

    public static String currentLocale() {
        return Locale.getDefault().toString();
    }

    public String getLocaleValue() {
        String v = get(currentLocale());
        return v != null ? v : get(DEFAULT_LOCALE);
    }

    public void setLocaleValue(String text) {
        put(DEFAULT_LOCALE, text);
        put(currentLocale(), text);
    }

    public void setItem(String locale, String text) {
        put(locale, text);
    }

    @Override
    public String toString() {
        String v = getLocaleValue();
        return v == null ? "" : v;
    }
}
