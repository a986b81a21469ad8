/*
 * Ties each data source code, "1" to "7", to the form id its data lives in. It also converts a
 * source into the import and OLAP service enums. Only BCM and EPM have counterparts in the static
 * conversions, which return null for every other source. getImportSystemSourceTypeEnum maps
 * BIZVOUCHER as well.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum DataSourceTypeEnum {
    /**
     * Codes run "1" to "7" in declaration order. The second argument is what getFormId returns;
     * for example, VOUCHER gives "gl_voucher".
     */
    BIZVOUCHER("1", "ai_bizvoucher"), VOUCHER("2", "gl_voucher"), TEMPPORARY("3", "psa_dsanalysisdata"),
    GLBALANCE("4","gl_balance"),BCM("5","bcm"),EPM("6","epm"),INV_PERIODBALANCE("7","im_inv_periodbalance") ;

    private final String code;

    private final String formId;

    DataSourceTypeEnum(String code, String formId) {
        this.code = code;
        this.formId = formId;
    }
    /**
     * Exact match on the code. A null or unknown code throws KDBizException rather than returning
     * null.
     */
    public static  DataSourceTypeEnum getEnum(String code) {
        for (DataSourceTypeEnum value : DataSourceTypeEnum.values()) {
            if(value.getCode().equals(code)){
                return value;
            }
        }
        throw new KDBizException("DataSourceTypeEnum: "+ code+" not exist");
    }

    /**
     * Null input returns null, and so does any source other than BCM or EPM, so callers must check
     * before use. The switch has no default branch, so unmatched cases fall through to the final
     * return.
     */
    public static ImportSystemSourceTypeEnum transDataSourceEnumToImportEnum(DataSourceTypeEnum dataSourceTypeEnum) {
        if (dataSourceTypeEnum != null) {
            switch (dataSourceTypeEnum) {
                case BCM:
                    return ImportSystemSourceTypeEnum.BCM;
                case EPM:
                    return ImportSystemSourceTypeEnum.EPM;
            }
        }
        return null;
    }

    /**
     * Input is a DataSourceTypeEnum. BCM and EPM map to the OlapFromServiceEnum constants of the
     * same name, and null or any other source gives null.
     */
    public static OlapFromServiceEnum transImportEnumToOlapEnum(DataSourceTypeEnum dataSourceTypeEnum) {
        if (dataSourceTypeEnum != null) {
            switch (dataSourceTypeEnum) {
                case BCM:
                    return OlapFromServiceEnum.BCM;
                case EPM:
                    return OlapFromServiceEnum.EPM;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * Same mapping as transDataSourceEnumToImportEnum, plus BIZVOUCHER to ASSTACT. VOUCHER,
     * TEMPPORARY, GLBALANCE and INV_PERIODBALANCE give null.
     */
    public ImportSystemSourceTypeEnum getImportSystemSourceTypeEnum() {
        switch (this) {
            case BCM:
                return ImportSystemSourceTypeEnum.BCM;
            case EPM:
                return ImportSystemSourceTypeEnum.EPM;
            case BIZVOUCHER:
                return ImportSystemSourceTypeEnum.ASSTACT;
            default:
                return null;
        }
    }

    public String getFormId() {
        return formId;
    }
}
