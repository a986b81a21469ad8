/*
 * Resource project names; COMMON and BUSINESS match the project strings passed literally to
 * ResManager.loadKDString in these files.
 */
package kd.fi.psa.common.diagnosis.constant;

public class ResourceConstant {

    public static final String FORM = "fi-psa-formplugin";

    public static final String COMMON = "fi-psa-common";

    public static final String OP = "fi-psa-opplugin";

    public static final String BUSINESS = "fi-psa-business";

    public static final String UPGRADE = "fi-psa-upgradeservice";

}
