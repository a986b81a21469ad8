/*
 * Checks the metadata fields built by FieldLang constants: for each kind of field, the class
 * created, the key and column name, the label, the defaults and sizes, the base entity reference,
 * and the combo options.
 */
package kd.fi.psa.common.base.designer.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.businessfield.CreateDateField;
import kd.bos.metadata.entity.commonfield.BigIntField;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.TextField;

class FieldLangTest {

    @Test
    void systemFieldsOfEachKind() {
        // The del field is created as a BigIntField with the key del and the column fdel.
        Field<?> del = FieldLang.del.createField();
        assertTrue(del instanceof BigIntField);
        assertEquals("del", del.getKey());
        assertEquals("fdel", del.getFieldName());
        assertEquals("标记删除", del.getName().toString());
        // del defaults to zero and is not required, as checked below.
        assertEquals(BigDecimal.ZERO, ((BigIntField) del).getDefValue());

        // importbatch is a text field of at most 50 characters whose default is a single space.
        TextField importbatch = (TextField) FieldLang.importbatch.createField();
        assertEquals(50, importbatch.getMaxLength());
        assertEquals(" ", importbatch.getDefValue());

        // The base entity is kept as its metadata id, and the name property comes along.
        BasedataField index = (BasedataField) FieldLang.index_pk.createField();
        assertEquals("psa_fasindex", index.getBaseEntityId());
        assertEquals("name", index.getDisplayProp());
        assertEquals("name", index.getRefProps().get(0).getName());

        // Combo options are copied, in order, from psa_indexmodel.valuetype.
        ComboField valueType = (ComboField) FieldLang.index_valuetype.createField();
        // A maximum length of 2 fits two-character values such as "01".
        assertEquals(2, valueType.getMaxLength());
        // All six options of psa_indexmodel.valuetype are copied.
        assertEquals(6, valueType.getItems().size());
        assertEquals("01", valueType.getItems().get(0).getValue());
        assertEquals("实际数", valueType.getItems().get(0).getCaption().toString());
        // Sequence numbers start at zero, so the sixth option has seq 5.
        assertEquals(5, valueType.getItems().get(5).getSeq());

        DecimalField value = (DecimalField) FieldLang.index_value.createField();
        // The value field allows 38 digits with 10 after the decimal point, and it may be null.
        assertEquals(38, value.getPrecision());
        assertEquals(10, value.getScale());
        assertTrue(value.isEnableNull());
        assertTrue(FieldLang.createtime.createField() instanceof CreateDateField);
        // Each call creates a new field, and createtime is required while del is not.
        assertTrue(FieldLang.createtime.createField().isMustInput());
        assertFalse(FieldLang.del.createField().isMustInput());
        // _markpass is created as a large text field.
        assertTrue(FieldLang._markpass.createField() instanceof LargeTextField);
    }
}
