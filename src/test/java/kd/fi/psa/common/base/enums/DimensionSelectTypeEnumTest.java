/*
 * Tests DimensionSelectTypeEnum lookup by code, which fails with KDBizException on the unknown
 * "4", and its conversion to form combo items.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.form.field.ComboItem;

class DimensionSelectTypeEnumTest {

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> DimensionSelectTypeEnum.getEnumByCode("4"));
    }

    @Test
    void formOptions() {
        // MAPPING_DIM, code "A", becomes a hidden combo item, while code "2" stays visible; its
        // show-control keys hold only "dimensionfieldname".
        ComboItem hidden = DimensionSelectTypeEnum.MAPPING_DIM.toComboItem();
        assertEquals("A", hidden.getValue());
        assertEquals("映射关系源维度", hidden.getCaption().toString());
        assertFalse(hidden.isItemVisible());
        assertTrue(DimensionSelectTypeEnum.getEnumByCode("2").toComboItem().isItemVisible());
        assertArrayEquals(new String[]{"dimensionfieldname"}, DimensionSelectTypeEnum.MAPPING_DIM.getShowControlKey());
    }
}
