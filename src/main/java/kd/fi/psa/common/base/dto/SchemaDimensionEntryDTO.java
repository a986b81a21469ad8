/*
 * Groups a schema's dimension entries by field kind: base data and assistant fields are keyed by a
 * string to lists of SchemaDimensionEntryUnitDTO, and text and date fields are held as flat lists.
 * The class only holds data and sets no defaults, so every collection is null until its setter
 * runs.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SchemaDimensionEntryDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    Map<String, List<SchemaDimensionEntryUnitDTO>> baseDataFieldMap;

    //辅助资料字段
    Map<String, List<SchemaDimensionEntryUnitDTO>> assistantFieldMap;

    List<SchemaDimensionEntryUnitDTO> textFieldList;

    /**
     * Reached through getDateFieldList and setDateFieldList despite the capitalised field name.
     * Serialization succeeds only if the collections passed in and their unit DTOs are themselves
     * serializable.
     */
    List<SchemaDimensionEntryUnitDTO> DateFieldList;

    public Map<String, List<SchemaDimensionEntryUnitDTO>> getBaseDataFieldMap() {
        return baseDataFieldMap;
    }

    public void setBaseDataFieldMap(Map<String, List<SchemaDimensionEntryUnitDTO>> baseDataFieldMap) {
        this.baseDataFieldMap = baseDataFieldMap;
    }

    public Map<String, List<SchemaDimensionEntryUnitDTO>> getAssistantFieldMap() {
        return assistantFieldMap;
    }

    public void setAssistantFieldMap(Map<String, List<SchemaDimensionEntryUnitDTO>> assistantFieldMap) {
        this.assistantFieldMap = assistantFieldMap;
    }

    public List<SchemaDimensionEntryUnitDTO> getTextFieldList() {
        return textFieldList;
    }

    public void setTextFieldList(List<SchemaDimensionEntryUnitDTO> textFieldList) {
        this.textFieldList = textFieldList;
    }

    public List<SchemaDimensionEntryUnitDTO> getDateFieldList() {
        return DateFieldList;
    }

    public void setDateFieldList(List<SchemaDimensionEntryUnitDTO> dateFieldList) {
        DateFieldList = dateFieldList;
    }
}
