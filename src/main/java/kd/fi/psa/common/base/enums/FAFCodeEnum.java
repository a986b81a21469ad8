/*
 * Shared contract for string-coded enums. An implementer supplies getCode and gets default text,
 * comparison and value-map conversion built on it.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;

public interface FAFCodeEnum {

    String getCode();

    default String getText(){
        return getCode();
    }

    /**
     * An implementer that needs eq to read a DynamicObject must override this, because the default
     * throws.
     */
    default String getFieldName(){
        throw new KDBizException("not define fieldName.");
    }

    /**
     * A String matches by code, and a DynamicObject by the value in the field getFieldName names.
     * Anything else uses plain equals, so a null argument returns false.
     */
    default boolean eq(Object obj){
        if(obj instanceof String){
            return getCode().equals(obj);
        }

        if(obj instanceof DynamicObject){
            return getCode().equals(((DynamicObject)obj).getString(getFieldName()));
        }

        return this.equals(obj);
    }

    /**
     * The item's name is getText, which is the code itself unless an implementer overrides it.
     */
    default ValueMapItem toValueMapItem() {
        ValueMapItem item = new ValueMapItem();
        item.setValue(this.getCode());
        item.setName(new LocaleString(this.getText()));
        return item;
    }
}
