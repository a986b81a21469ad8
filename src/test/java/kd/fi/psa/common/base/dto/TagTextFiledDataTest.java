/*
 * Exercises TagTextFiledData, which pairs a text field with a companion field named by the key
 * plus "_tag" that holds its value. pickValue reads both from a form model, optionally from the
 * current row of an entry. callBackValue accepts a dialog result of several kinds, fillValue
 * writes the text and value back, and datachange reports whether the model differs from what was
 * picked. The tests run against an anonymous model built on the "tagtext_form" metadata.
 */
package kd.fi.psa.common.base.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.exception.KDBizException;

class TagTextFiledDataTest {

    /**
     * AbstractFormDataModel is abstract, so an empty anonymous subclass is enough to get a working
     * model over the cached "tagtext_form" entity type.
     */
    private static AbstractFormDataModel newForm() {
        return new AbstractFormDataModel(EntityMetadataCache.getDataEntityType("tagtext_form")) {
        };
    }

    /**
     * Builds rows with primary keys 100 + i and names prefix + i; rows(2, "org") gives ids 101,
     * 102 and names org1, org2.
     */
    private static ListSelectedRowCollection rows(int count, String namePrefix) {
        ListSelectedRowCollection rows = new ListSelectedRowCollection();
        for (int i = 1; i <= count; i++) {
            ListSelectedRow row = new ListSelectedRow(100L + i);
            row.setName(namePrefix + i);
            rows.add(row);
        }
        return rows;
    }

    @Test
    void roundTripWithAListDialog() {
        AbstractFormDataModel model = newForm();
        // pickValue reads "old" from "remark" as the text and "1" from "remark_tag" as the value.
        model.setValue("remark", "old");
        model.setValue("remark_tag", "1");
        TagTextFiledData data = new TagTextFiledData("remark").pickValue(model);
        assertEquals("old", data.getText());
        assertEquals("1", data.getValue());

        // A list selection is joined with commas: the names become the text and the primary keys
        // become the value.
        data.callBackValue(rows(2, "org"));
        data.fillValue(model);
        assertEquals("org1,org2", model.getValue("remark"));
        assertEquals("101,102", model.getValue("remark_tag"));
        // After fillValue replaced the picked "old" and "1", datachange reports a change.
        assertTrue(data.datachange(model));
    }

    @Test
    void entryRowIsReadAndWrittenBack() {
        AbstractFormDataModel model = newForm();
        // Two entry rows are created and row 1 is made current, so the setValue without an index
        // writes there, and pickValue with the entry key records that row index.
        model.createNewEntryRow("condentry");
        model.createNewEntryRow("condentry");
        model.setValue("cond", "first", 0);
        model.setEntryCurrentRowIndex("condentry", 1);
        model.setValue("cond", "second");
        TagTextFiledData data = new TagTextFiledData("cond").pickValue(model, "condentry");
        assertEquals(Integer.valueOf(1), data.getRowIndex());
        assertEquals("second", data.getText());

        Map<String, String> result = new HashMap<>();
        result.put("value", "{\"a\":1}");
        result.put("text", "a = 1");
        // A map result supplies the value and the text under separate "value" and "text" keys.
        data.callBackValue(result);
        data.fillValue(model);
        assertEquals("a = 1", model.getValue("cond", 1));
        assertEquals("{\"a\":1}", model.getValue("cond_tag", 1));
        // Row 0 keeps its text "first" and its tag stays an empty string, so only the picked row
        // is written.
        assertEquals("first", model.getValue("cond", 0));
        assertEquals("", model.getValue("cond_tag", 0));
    }

    @Test
    void eachKindOfDialogResult() {
        // Long selections: the value keeps every id, the text is cut to 197 characters plus "...".
        TagTextFiledData data = new TagTextFiledData("remark");
        // The names name1 to name150 joined together run far past 200 characters, so the text
        // becomes 197 characters plus "...", 200 in all, while the value keeps all 150 ids.
        data.callBackValue(rows(150, "name"));
        assertEquals(150, data.getValue().split(",").length);
        assertEquals(200, data.getText().length());
        assertTrue(data.getText().endsWith("..."));
        // An empty selection leaves the values as they are.
        data.callBackValue(new ListSelectedRowCollection());
        assertEquals(200, data.getText().length());

        // JSON of another instance: value and text are copied.
        TagTextFiledData other = new TagTextFiledData("remark");
        other.setValue("7");
        other.setText("seven");
        // A JSON string of another instance is read as an object, unlike the plain text case
        // further down.
        data.callBackValue(JSON.toJSONString(other));
        assertEquals("7", data.getValue());
        assertEquals("seven", data.getText());

        // Plain text: it becomes both value and text, cut to 200 characters.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            longText.append("0123456789");
        }
        // A 300-character string is kept whole as the value, but as the text it is cut to 200
        // characters.
        data.callBackValue(longText.toString());
        assertEquals(300, data.getValue().length());
        assertEquals(200, data.getText().length());

        // Another instance: value, text and row are copied.
        other.setRowIndex(3);
        // Passing an instance copies its row index as well, here 3.
        data.callBackValue(other);
        assertEquals("seven", data.getText());
        assertEquals(Integer.valueOf(3), data.getRowIndex());

        // null leaves the value "7" from the instance copy, while an unsupported type such as an
        // Integer raises KDBizException.
        data.callBackValue(null);
        assertEquals("7", data.getValue());
        assertThrows(KDBizException.class, () -> data.callBackValue(42));
    }

    @Test
    void valueParsedAsAType() {
        // The two-argument constructor sets the value number. getValueT parses the value JSON into
        // the given class; with no value set, it still returns an object, whose value is null.
        TagTextFiledData data = new TagTextFiledData("remark", "remark_value");
        assertEquals("remark_value", data.getValuenumber());
        assertNull(data.getValueT(TagTextFiledData.class).getValue());
        data.setValue("{\"text\":\"t\",\"value\":\"v\"}");
        TagTextFiledData parsed = data.getValueT(TagTextFiledData.class);
        assertEquals("v", parsed.getValue());
        assertEquals("t", parsed.getText());
    }
}
