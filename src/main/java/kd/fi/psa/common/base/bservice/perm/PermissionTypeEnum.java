/*
 * Maps include and exclude authorization modes to stored codes and translatable labels for the
 * permissiontype field, with UNDEFINED for unknown codes.
 */
package kd.fi.psa.common.base.bservice.perm;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.entity.ValueMapItem;
import kd.bos.util.StringUtils;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

/**
 * 授权方式枚举
 *
 */
public enum PermissionTypeEnum implements FAFCodeEnum {

    /**
     * Include is stored as "1" and exclude as "0".
     */
    IN("1", new MultiLangEnumBridge("包含", "PermissionTypeEnum_0", "fi-psa-common")),
    NOT_IN("0", new MultiLangEnumBridge("排除", "PermissionTypeEnum_1", "fi-psa-common")),
    UNDEFINED("N", null);

    public static final String fieldName = "permissiontype";

    private final String code;

    private final MultiLangEnumBridge text;

    private PermissionTypeEnum(String code, MultiLangEnumBridge text) {
        this.code = code;
        this.text = text;
    }

    /**
     * An unknown or null code gives UNDEFINED rather than null.
     */
    public static PermissionTypeEnum getEnum(String code) {
        for (PermissionTypeEnum value : PermissionTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return UNDEFINED;
    }

    /**
     * UNDEFINED's empty text filters it out, so only IN and NOT_IN become items.
     */
    public static List<ValueMapItem> toValueMapItems() {
        return Arrays.stream(values()).filter(v -> StringUtils.isNotEmpty(v.getText())).map(
                FAFCodeEnum::toValueMapItem).collect(Collectors.toList());
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getText() {
        // A missing bridge yields "" instead of throwing.
        if (text == null) {
            return "";
        }
        return this.text.loadKDString();
    }

}
