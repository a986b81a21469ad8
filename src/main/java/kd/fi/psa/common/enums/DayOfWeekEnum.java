/*
 * Numbers the days of the week from Sunday as 0 to Saturday as 6, and returns the localized day
 * name for such a number.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum DayOfWeekEnum {
    /**
     * 日历
     */
    Sunday(new MultiLangEnumBridge("星期日", "DayOfWeekEnum_0", "fi-psa-common"), 0),
    Monday(new MultiLangEnumBridge("星期一", "DayOfWeekEnum_1", "fi-psa-common"), 1),
    Tuesday(new MultiLangEnumBridge("星期二", "DayOfWeekEnum_2", "fi-psa-common"), 2),
    Wednesday(new MultiLangEnumBridge("星期三", "DayOfWeekEnum_3", "fi-psa-common"), 3),
    Thursday(new MultiLangEnumBridge("星期四", "DayOfWeekEnum_4", "fi-psa-common"), 4),
    Friday(new MultiLangEnumBridge("星期五", "DayOfWeekEnum_5", "fi-psa-common"), 5),
    Saturday(new MultiLangEnumBridge("星期六", "DayOfWeekEnum_6", "fi-psa-common"), 6);

    private MultiLangEnumBridge bridge;
    private int value;

    DayOfWeekEnum(MultiLangEnumBridge bridge, int value) {
        this.bridge = bridge;
        this.value = value;
    }

    public String getName() {
        return bridge.loadKDString();
    }


    public int getValue() {
        return value;
    }

    /**
     * Returns null for any value outside 0 to 6, such as -1 or 7. The loop stops at the first
     * match, and each value belongs to one day only.
     */
    public static String getName(int value) {
        String name = null;
        for (DayOfWeekEnum day : DayOfWeekEnum.values()) {
            if (day.getValue() == value) {
                name = day.getName();
                break;
            }
        }
        return name;
    }
}
