/*
 * Maps data-permission types to stored codes and translatable labels for the datapermtype field,
 * with UNDEFINED as the fallback for unknown codes.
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
 * 数据权限类型枚举
 *
 */
public enum DataPermTypeEnum implements FAFCodeEnum {

    ALL("A", new MultiLangEnumBridge("全部", "DataPermTypeEnum_0", "fi-psa-common")),
    MEMBER_ONLY("B", new MultiLangEnumBridge("仅成员", "DataPermTypeEnum_1", "fi-psa-common")),
    MEMBER_AND_SUMMARY("C", new MultiLangEnumBridge("按成员和不区分", "DataPermTypeEnum_2", "fi-psa-common")),
    SUMMARY("D", new MultiLangEnumBridge("不区分", "DataPermTypeEnum_3", "fi-psa-common")),
    /**
     * Having no text, getText returns "" for this constant, so toValueMapItems leaves it out of
     * selectable options.
     */
    UNDEFINED("N", null);

    public static final String fieldName = "datapermtype";

    private final String code;
    private final MultiLangEnumBridge text;

    @Override
    public String getFieldName() {
        return fieldName;
    }

    private DataPermTypeEnum(String code, MultiLangEnumBridge text) {
        this.code = code;
        this.text = text;
    }

    /**
     * An unknown or null code gives UNDEFINED rather than null, so callers need no null check.
     */
    public static DataPermTypeEnum getEnum(String code) {
        for (DataPermTypeEnum value : DataPermTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return UNDEFINED;
    }

    /**
     * Only constants with non-empty text become items, which in the shown constants means A to D.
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
        if (text == null) {
            return "";
        }
        return this.text.loadKDString();
    }

}
