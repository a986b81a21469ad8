/*
 * Enterprise types for reports, each with a three-digit code, a localizable name and a URL that
 * every constant leaves null.
 */
package kd.fi.psa.common.base.enums;

/**
 * @Description 企业类型
 */
public enum ReportComTypeEnum {

    GENERAL_ENTERPRISES("001", new MultiLangEnumBridge(
            "一般企业","ReportComTypeEnum_0", "fi-psa-common" ), null),

    COMMERCIAL_BANKS("002", new MultiLangEnumBridge(
            "商业银行","ReportComTypeEnum_1", "fi-psa-common" ), null),

    SECURITIES_COMPANIES("003", new MultiLangEnumBridge(
            "证券公司","ReportComTypeEnum_2", "fi-psa-common" ), null),

    INSURANCE_COMPANIES("004", new MultiLangEnumBridge(
            "保险公司","ReportComTypeEnum_3", "fi-psa-common" ), null);

    /** 编码 */
    private String code;
    /** 名称 */
    private MultiLangEnumBridge name;
    /** url */
    private String url;

    /**
     * 构造方法
     * @param code
     * @param name
     * @param url
     */
    ReportComTypeEnum(String code, MultiLangEnumBridge name, String url){
        this.url = url;
        this.code = code;
        this.name = name;
    }

    //---------------getter&setter-------------------

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are singletons, so these setters change the value for every user of the
     * constant in the JVM, not for a copy.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Resolves the name through the bridge's loadKDString on each call, so the text is never
     * cached in the enum.
     */
    public String getName() {
        return name.loadKDString();
    }

    public void setName(MultiLangEnumBridge name) {
        this.name = name;
    }

    /**
     * Null unless setUrl has been called, since every constant passes null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
