/*
 * Names the value types a data service can declare and converts type codes into numeric Qing field
 * types. One converter accepts the enum's own codes and the other accepts report field type names.
 * Both throw KDBizException for unknown or blank input instead of returning a default.
 */
package kd.fi.psa.common.enums;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.qing.QingFieldType;
import kd.bos.exception.KDBizException;

/**
 * 数据产品类型
 *
 */
public enum DataServiceTypeEnum {

    /**
     * Codes are case-sensitive and mixed: the first three are lower case and the last three are
     * capitalised, so "date" is not a valid code here.
     */
    STRING("string"), INT("int"), NUMBER("number"), DATE("Date"), DATETIME("Datetime"), BOOLEAN("Boolean");
    private final String code;

    DataServiceTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null code matches nothing, because each constant's code is the receiver of equals. It
     * therefore throws rather than returning null.
     */
    public static DataServiceTypeEnum getEnumByCode(String code) {
        for (DataServiceTypeEnum enums : DataServiceTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit DataServiceTypeEnum by " + code);
    }

    /**
     * Accepts exactly the six codes of the constants above. For example, "Datetime" gives the
     * DateTime number, while "datetime" throws.
     */
    public static int getQingFieldType(String code) {
        if (StringUtils.isNotBlank(code)) {
            switch (code) {
                case "string" :
                    return QingFieldType.String.toNumber();
                case "int" :
                    return QingFieldType.Int.toNumber();
                case "number" :
                    return QingFieldType.Number.toNumber();
                case "Date" :
                    return QingFieldType.Date.toNumber();
                case "Datetime" :
                    return QingFieldType.DateTime.toNumber();
                case "Boolean" :
                    return QingFieldType.Boolean.toNumber();
                default :
                    throw new KDBizException("not exit DataServiceTypeEnum by " + code);
            }
        } else {
            throw new KDBizException("not exit DataServiceTypeEnum by " + code);
        }
    }

    /**
     * Several report types collapse onto one Qing type: "bigint", "decimal" and "amount" all
     * become Number, and "qty" and "baseunitqty" become Int. "basedata" maps to BaseData, which no
     * constant here represents, and there is no date-time case.
     */
    public static int getQingFieldTypeByRpFieldType(String reportFieldType) {
        if (StringUtils.isNotBlank(reportFieldType)) {
            switch (reportFieldType) {
                case "text" :
                    return QingFieldType.String.toNumber();
                case "integer" :
                case "qty" :
                case "baseunitqty" :
                    return QingFieldType.Int.toNumber();
                case "bigint" :
                case "decimal" :
                case "amount" :
                    return QingFieldType.Number.toNumber();
                case "date" :
                    return QingFieldType.Date.toNumber();
                case "boolean" :
                    return QingFieldType.Boolean.toNumber();
                case "basedata" :
                    return QingFieldType.BaseData.toNumber();
                default :
                    throw new KDBizException("not exit reportFieldType by " + reportFieldType);
            }
        } else {
            throw new KDBizException("not exit reportFieldType by " + reportFieldType);
        }
    }

}
