/*
 * Stand-in for the kd.bos platform class of this name: one row of a FilterCondition. fieldName is
 * a property path of the entity ("number", "org.number"); compareType is the comparison ("=",
 * "!=", "<>", ">", ">=", "<", "<=", "in", "not in", "like", "is null", "is not null"); value holds
 * the compared values (several for "in"); leftBracket and rightBracket hold "(" and ")"
 * characters opened before and closed after the row; logic ("AND" or "OR", AND when blank) joins
 * the row to the next one.
 */
package kd.bos.entity.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleFilterRow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private String compareType;
    private List<FilterValue> value = new ArrayList<>();
    private String leftBracket;
    private String rightBracket;
    private String logic;

    public SimpleFilterRow() {
    }

    public SimpleFilterRow(String fieldName, String compareType, Object... values) {
        this.fieldName = fieldName;
        this.compareType = compareType;
        for (Object v : values) {
            this.value.add(new FilterValue(v));
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public List<FilterValue> getValue() {
        return value;
    }

    public void setValue(List<FilterValue> value) {
        this.value = value;
    }

    public String getLeftBracket() {
        return leftBracket;
    }

    public void setLeftBracket(String leftBracket) {
        this.leftBracket = leftBracket;
    }

    public String getRightBracket() {
        return rightBracket;
    }

    public void setRightBracket(String rightBracket) {
        this.rightBracket = rightBracket;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }
}
