/*
 * One dimension field of a sync schema: the field's number and name and the kind of field.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;

public class SchemaDimensionEntryUnitDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldNumber;
    private String fieldName;
    private String fieldType;

    public SchemaDimensionEntryUnitDTO() {
    }

    public String getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(String fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
