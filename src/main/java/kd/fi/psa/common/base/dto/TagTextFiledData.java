/*
 * Carries a text field's shown text and its hidden real value between a form's data model and an
 * edit dialog. pickValue reads both fields from the model, either from the head or from an entry's
 * current row, and callBackValue folds the dialog's close result back in. fillValue then writes
 * text and value to the same row, or to the head when rowIndex is null. The value holds either a
 * comma-joined id list or JSON that getValueT parses into a given type, and the shown text is cut
 * to about 200 characters.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.common.FAFUtils;

/**
 * 文本编辑dto
 */
public class TagTextFiledData implements Serializable {

    public static final String ACTIONID_SET_VALUE_BYDIALOG = "actionid_set_value_by_dialog";

    private static final long serialVersionUID = 5724147110201845897L;


    /**
     * Created once per instance and handed out directly by getParams, so callers add entries to
     * this same map.
     */
    private final Map<String, Object> params = new HashMap<>();

    /**
     * 文本框名称
     */
    private String textnumber;

    /**
     * 隐藏的真实值字段名称 一般会跟上_tag
     */
    private String valuenumber;

    /**
     * 分录标识
     */
    private String entryentity;

    /**
     * 当前行
     */
    private Integer rowIndex;

    /**
     * 文本描述
     */
    private String text;

    /**
     * 隐藏的真实值
     */
    private String value;

    /**
     * 编辑窗口的描述
     */
    private String caption;

    /**
     * 状态
     */
    private String status = OperationStatus.ADDNEW.name();

    public TagTextFiledData() {

    }

    /**
     * Derives the hidden field name by suffix; for example, "remark" gives "remark_tag".
     */
    public TagTextFiledData(String textnumber) {
        this.textnumber = textnumber;
        this.valuenumber = textnumber + "_tag";
    }

    public TagTextFiledData(String textnumber, String valuenumber) {
        this.textnumber = textnumber;
        this.valuenumber = valuenumber;
    }

    /**
     * Returns the argument itself when it is already this type, or a new instance parsed from its
     * JSON text, leaving this one untouched. If parsing throws, this instance is filled instead
     * and returned. For example, the non-JSON string "abc" sets value and text to "abc".
     */
    public TagTextFiledData cast(Object returnData) {
        if (returnData == null) {
            return null;
        }
        if (returnData instanceof TagTextFiledData) {
            return (TagTextFiledData) returnData;
        }
        try {
            return SerializationUtils.fromJsonString(returnData.toString(), TagTextFiledData.class);
        } catch (Exception ex) {
            setValue(String.valueOf(returnData));
            setText(trimText(getValue()));
        }
        return this;
    }

    /**
     * An empty or null value yields a fresh instance through the class's no-argument constructor.
     * A class that cannot be built that way raises KDBizException with the reflection error as its
     * cause.
     */
    public <T> T getValueT(Class<T> clazz) {
        String value = getValue();
        if (StringUtils.isNotEmpty(value)) {
            return SerializationUtils.fromJsonString(value, clazz);
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new KDBizException(new ErrorCode("pa.exception", "pa.exception"), e);
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTextnumber() {
        return textnumber;
    }

    public void setTextnumber(String textnumber) {
        this.textnumber = textnumber;
    }

    public String getValuenumber() {
        return valuenumber;
    }

    public void setValuenumber(String valuenumber) {
        this.valuenumber = valuenumber;
    }

    public String getEntryentity() {
        return entryentity;
    }

    public void setEntryentity(String entryentity) {
        this.entryentity = entryentity;
    }

    public Integer getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(Integer rowIndex) {
        this.rowIndex = rowIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public TagTextFiledData pickValue(IDataModel model) {
        this.text = (String) model.getValue(textnumber);
        this.value = (String) model.getValue(valuenumber);
        return this;
    }

    /**
     * Records the entry's current row so that a later fillValue writes back to that same row.
     */
    public TagTextFiledData pickValue(IDataModel model, String entryentity) {
        this.entryentity = entryentity;
        this.rowIndex = model.getEntryCurrentRowIndex(entryentity);
        this.text = (String) model.getValue(textnumber, this.rowIndex);
        this.value = (String) model.getValue(valuenumber, this.rowIndex);
        return this;
    }

    /**
     * rowIndex decides the target: when it is set, both fields go to that entry row, and otherwise
     * to the head.
     */
    public void fillValue(IDataModel model) {
        if (this.rowIndex != null) {
            model.setValue(textnumber, text, rowIndex);
            model.setValue(valuenumber, value, rowIndex);
        } else {
            model.setValue(textnumber, text);
            model.setValue(this.valuenumber, this.value);
        }
    }

    /**
     * Returns true when the model's hidden value equals this one. It reads the head-level field
     * only, even when rowIndex is set.
     */
    public boolean datachange(IDataModel model) {
        Object modelValue = model.getValue(valuenumber);
        return Objects.equals(modelValue, value);
    }

    /**
     * Dispatches on the close result's type. A null or empty selection leaves the current text and
     * value as they are, and an unsupported type throws.
     */
    public void callBackValue(Object returnData) {
        if (returnData == null) {
            return;
        }
        if (returnData instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection data = (ListSelectedRowCollection) returnData;
            if (data.isEmpty()) {
                return;
            }
            // The hidden value keeps the ids of every selected row, while the shown text below
            // uses at most the first 100 names.
            String idcollect = data.stream().map(row -> String.valueOf(row.getPrimaryKeyValue()))
                    .collect(Collectors.joining(","));
            setValue(idcollect);

            String desccollect = data.stream().limit(100).map(ListSelectedRow::getName)
                    .collect(Collectors.joining(","));
            setValue(idcollect);
            // For example, 150 selected rows exceed 100, so "..." is appended even when the names
            // are short. If 30 names join to 250 characters, the first 197 are kept plus "...",
            // which gives 200 characters.
            if (data.size() > 100 || desccollect.length() > 200) {
                desccollect = desccollect.substring(0, Math.min(197, desccollect.length())) + "...";
            }
            setText(desccollect);
        } else if (returnData instanceof Map) {
            // Expects "value" and "text" keys; a missing key sets that field to null.
            Map<String, String> map = FAFUtils.cast(returnData);
            setValue(map.get("value"));
            setText(map.get("text"));
        } else if (returnData instanceof String) {
            // A JSON string parses into another instance, whose value and text are copied here. A
            // non-JSON string has already filled this instance inside cast, so it copies onto
            // itself. Either way the text is then cut to 200 characters.
            TagTextFiledData cast = cast(returnData);
            setValue(cast.getValue());
            setText(trimText(cast.getText()));
        } else if (returnData instanceof TagTextFiledData) {
            setValue(((TagTextFiledData) returnData).getValue());
            setText(((TagTextFiledData) returnData).getText());
            setRowIndex(((TagTextFiledData) returnData).getRowIndex());
        } else {
            throw new KDBizException("not support this closedCallBack returnData");
        }
    }

    /**
     * Keeps null as null and cuts the text to its first 200 characters without adding "...",
     * unlike the list branch.
     */
    private String trimText(String text) {
        return text != null && text.length() > 200 ? text.substring(0, 200) : text;
    }
}
