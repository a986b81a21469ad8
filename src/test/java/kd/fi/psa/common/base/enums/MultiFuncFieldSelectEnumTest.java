/*
 * Tests MultiFuncFieldSelectEnum. Each code names a DefaultField subclass, an instance built from
 * it by reflection reports that same enum constant as its type, and code lookup rejects wrong case
 * and null with KDBizException.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.designer.field.DefaultField;

/** Multi-function field default-value holders. */
class MultiFuncFieldSelectEnumTest {

    @Test
    void codeResolvesToAHolderClassWhoseInstancesCarryThatType() throws Exception {
        // The text and date holders take only a value string, and getType must return the very
        // constant, so the check uses assertSame.
        for (String code : new String[]{"text", "date"}) {
            MultiFuncFieldSelectEnum kind = MultiFuncFieldSelectEnum.getEnumByCode(code);
            DefaultField holder = kind.getClazz().getConstructor(String.class).newInstance("v");
            assertSame(kind, holder.getType());
        }
        // The combo kinds need an option map as a second constructor argument, and the value "1"
        // used below is a key of that map.
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("1", "one");
        for (String code : new String[]{"combo", "mulcombo"}) {
            MultiFuncFieldSelectEnum kind = MultiFuncFieldSelectEnum.getEnumByCode(code);
            DefaultField holder = kind.getClazz().getConstructor(String.class, LinkedHashMap.class)
                    .newInstance("1", options);
            assertSame(kind, holder.getType());
        }
    }

    @Test
    void unknownOrNullCodeThrows() {
        // Lookup is case-sensitive, so "Text" is unknown, and the exception message carries the
        // rejected code.
        KDBizException e = assertThrows(KDBizException.class, () -> MultiFuncFieldSelectEnum.getEnumByCode("Text"));
        assertTrue(e.getMessage().contains("Text"));
        assertThrows(KDBizException.class, () -> MultiFuncFieldSelectEnum.getEnumByCode(null));
    }
}
