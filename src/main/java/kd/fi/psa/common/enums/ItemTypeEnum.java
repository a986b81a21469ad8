/*
 * Names three item types by code and resolves a code back to its constant, throwing on anything
 * unknown.
 */
package kd.fi.psa.common.enums;

import kd.bos.exception.KDBizException;

public enum ItemTypeEnum {

  /**
   * 基础资料
   */
  BASE_DATA("1"),
  /**
   * 辅助资料
   */
  ASSISTANT_DATA("2"),
  /**
   * 文本
   */
  TEXT("3");

  ItemTypeEnum(String code) {
    this.code = code;
  }

  /**
   * 代码
   */
  private final String code;

  public String getCode() {
    return code;
  }

  public static ItemTypeEnum getEnumByCode(String code) {
    // A null or unmatched code ends in a KDBizException naming that code, never in a null return.
    for (ItemTypeEnum enums : ItemTypeEnum.values()) {
      if (enums.getCode().equals(code)) {
        return enums;
      }
    }
    throw new KDBizException("not exit ItemTypeEnum by " + code);
  }
}
