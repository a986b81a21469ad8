/*
 * Contract for code-valued enums: implementors supply getCode and may override getText and
 * getFieldName. The defaults use these to compare against strings or entity rows and to build a
 * ValueMapItem whose value is the code and whose name is the text.
 */
package kd.fi.psa.common.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;

public interface CodeEnum {
    /**
     * 编码值
     * @return code
     */
    String getCode();

    /**
     * 描述
     * @return text
     */
    default String getText(){
        return getCode();
    }
    /**
     * 字段名称
     */
    default  String getFieldName(){
        // Implementors must override this before passing a DynamicObject to eq; otherwise eq
        // throws here.
        throw new KDBizException("not define fieldName.");
    };
    /**
     * 是否相等
     */
    default boolean eq(Object code) {
        if(code instanceof String) {
            return getCode().equals(code);
        }else if(code instanceof DynamicObject){
            DynamicObject dynamicObject = (DynamicObject) code;
            return getCode().equals(dynamicObject.getString(getFieldName()));
        }else {
            // Any other argument, including null, falls back to equals, which for enum
            // implementors is identity.
            return this.equals(code);
        }
    };
    default ValueMapItem toValueMapItem(){
        ValueMapItem item = new ValueMapItem();
        item.setValue(getCode());
        item.setName(new LocaleString(getText()));
        return item;
    }
}
