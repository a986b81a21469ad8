/*
 * Image paths for analysis page header backgrounds, up and down trend icons, and high, middle and
 * low text badges.
 */
package kd.fi.psa.common.constant;

public class AnlsImgConstants
{
    public static final String HOMETOP_BL = "/kingdee/tmc/images/pc/tda/bg/tda_blue_hometop_new.png";

    public static final String NAVIGATION_HOMETOP_BL = "/kingdee/fi/images/psa/blue_navigationhometop.jpg";

    /**
     * These paths begin with ./ and are therefore relative, while the two header paths above begin
     * with / and are rooted.
     */
    public static final String BACKGROUNDIMGUP = "./kingdee/tmc/images/pc/tda/icon/up.png";

    public static final String BACKGROUNDIMGDOWN = "./kingdee/tmc/images/pc/tda/icon/down.png";

    public static final String TXT_HIGH = "./kingdee/fi/images/psa/txt_high.png";

    public static final String TXT_MIDDLE = "./kingdee/fi/images/psa/txt_middle.png";

    public static final String TXT_LOW = "./kingdee/fi/images/psa/txt_low.png";
}
