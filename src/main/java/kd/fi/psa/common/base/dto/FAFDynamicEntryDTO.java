/*
 * Carries a dynamic entry grid: column descriptors, row data, a style map and display flags.
 * setData converts millisecond Long values into Date objects in every column whose descriptor
 * starts with "4", so columns must be set before data for the conversion to happen. The
 * all-arguments constructor stores the data as given, without converting it.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FAFDynamicEntryDTO implements Serializable {

    private static final long serialVersionUID = 7596943019820881257L;
    private boolean treeEntry;
    /**
     * 是否展示序号列
     */
    private boolean showSeq;
    private String entryKey;
    /**
     * Each element describes one column, and setData reads its element 0 as the column type code.
     */
    private String [][] columns;
    /**
     * Rows of values indexed by column position, so index i in a row belongs to columns[i].
     */
    private Object[][] data;
    private Map<String,String> dataStyle;
    // 同类值相同处理
    private Map<Integer,Integer> supSonMap;

    public FAFDynamicEntryDTO() {
    }

    /**
     * Assigns data directly instead of calling setData, so Long values in "4" columns stay as raw
     * milliseconds.
     */
    public FAFDynamicEntryDTO(boolean treeEntry, boolean showSeq, String entryKey, String[][] columns, Object[][] data, Map<String, String> dataStyle, Map<Integer, Integer> supSonMap) {
        this.treeEntry = treeEntry;
        this.showSeq = showSeq;
        this.entryKey = entryKey;
        this.columns = columns;
        this.data = data;
        this.dataStyle = dataStyle;
        this.supSonMap = supSonMap;
    }

    public boolean isTreeEntry() {
        return treeEntry;
    }

    public void setTreeEntry(boolean treeEntry) {
        this.treeEntry = treeEntry;
    }

    public boolean isShowSeq() {
        return showSeq;
    }

    public void setShowSeq(boolean showSeq) {
        this.showSeq = showSeq;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public String[][] getColumns() {
        return columns;
    }

    public void setColumns(String[][] columns) {
        this.columns = columns;
    }

    public Object[][] getData() {
        return data;
    }

    /**
     * Finds the positions of the "4" columns first, then replaces the Long values at those
     * positions in every row. When columns or data is null, the array is stored unchanged.
     */
    public void setData(Object[][] data) {

        //毫秒数转为时间格式
        if (null != columns && data != null) {
            List<Integer> dateColumnIndexes = new ArrayList<>(8);
            for (int i=0; i<columns.length; i++) {
                if ("4".equals(columns[i][0])) {
                    dateColumnIndexes.add(i);
                }
            }
            for (int i=0; i<data.length; i++) {
                for (Integer columnIndex : dateColumnIndexes) {
                    // Values that are not Long, such as null or an existing Date, are left as they
                    // are. The replacement writes into the caller's array, so the caller sees the
                    // converted values too.
                    if (data[i][columnIndex] instanceof Long) {
                        data[i][columnIndex] = new Date((Long)data[i][columnIndex]);
                    }
                }
            }
        }
        this.data = data;
    }

    public Map<String, String> getDataStyle() {
        return dataStyle;
    }

    public void setDataStyle(Map<String, String> dataStyle) {
        this.dataStyle = dataStyle;
    }

    public Map<Integer, Integer> getSupSonMap() {
        return supSonMap;
    }

    public void setSupSonMap(Map<Integer, Integer> supSonMap) {
        this.supSonMap = supSonMap;
    }
}
