/*
 * Sync log statuses with int values (0 in progress, 1 success, 2 failure), each carrying a
 * localizable name.
 */
package kd.fi.psa.common.base.enums;

public enum  SyncDataLogStatusEnum {
    SUCCESS(1, new MultiLangEnumBridge("成功", "SyncDataLogStatusEnum_0", "fi-psa-common")),
    FAIL(2,  new MultiLangEnumBridge("失败", "SyncDataLogStatusEnum_1", "fi-psa-common")),
    /**
     * ING is declared last yet has value 0, so ordinal() and getValue() differ for every constant.
     */
    ING(0, new MultiLangEnumBridge("同步中", "SyncDataLogStatusEnum_2",  "fi-psa-common"));

    private int value;
    private MultiLangEnumBridge name;

    SyncDataLogStatusEnum(int value, MultiLangEnumBridge name){
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
