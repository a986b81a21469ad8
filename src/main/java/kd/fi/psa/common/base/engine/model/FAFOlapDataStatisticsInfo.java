/*
 * Detail-row counts of an OLAP query: the total, the count per main-dimension member and, when a
 * split dimension was queried, the count per main member and split member.
 */
package kd.fi.psa.common.base.engine.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class FAFOlapDataStatisticsInfo implements Serializable {

    private static final long serialVersionUID = -1393017232649383504L;

    private long totalCount;
    private final Map<String, Long> mainMemberCounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Long>> comboCounts = new LinkedHashMap<>();

    void addRow(String mainMember, String splitMember) {
        totalCount++;
        mainMemberCounts.merge(mainMember, 1L, Long::sum);
        if (splitMember != null) {
            comboCounts.computeIfAbsent(mainMember, k -> new LinkedHashMap<>()).merge(splitMember, 1L, Long::sum);
        }
    }

    public long getTotalCount() {
        return totalCount;
    }

    /** 主维度成员 -> 明细数 */
    public Map<String, Long> getMainMemberCounts() {
        return mainMemberCounts;
    }

    /** 主维度成员 -> (拆分维度成员 -> 明细数) */
    public Map<String, Map<String, Long>> getComboCounts() {
        return comboCounts;
    }
}
