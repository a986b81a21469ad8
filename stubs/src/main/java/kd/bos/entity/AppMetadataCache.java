/*
 * Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * Applications are the bos_devportal_bizapp records (pk = app id, "number" = app number). The app
 * this library belongs to, "psa", is installed with the library itself, so it is known even before
 * any record is saved (its id is then INSTALLED_PSA_APP_ID); a saved bos_devportal_bizapp record
 * numbered "psa" takes precedence.
 */
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AppMetadataCache {

    /** Id of the installed "psa" app when no bos_devportal_bizapp record describes it. */
    private static final String INSTALLED_PSA_APP_ID = "psa";

    private AppMetadataCache() {
    }

    /** The app with this number, or null when there is none. */
    public static AppInfo getAppInfo(String appNumber) {
        if (appNumber == null) {
            return null;
        }
        DynamicObject row = QueryServiceHelper.queryOne("bos_devportal_bizapp", "id,number",
                new QFilter[] {new QFilter("number", "=", appNumber)});
        if (row != null) {
            return new AppInfo(row.getString("id"));
        }
        if ("psa".equals(appNumber)) {
            return new AppInfo(INSTALLED_PSA_APP_ID);
        }
        return null;
    }
}
