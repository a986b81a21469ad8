/*
 * Serializable holder that pairs a formula expression with its translated text, its index
 * arguments and a description. Every field is a plain property with no checks, defaults or derived
 * values, so any of them stays null until set.
 */
package kd.fi.psa.common.base.fas.dto;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public class FAFFormulaResultDTO implements Serializable {
    public static final long serialVersionUID = 1L;
    private String formulaExpress; 
    private String formulaExpressTranslationDesc;
    /**
     * The setter stores the caller's collection itself, so later changes to that collection show
     * through this object.
     */
    private DynamicObjectCollection indexArgs; 
    private String desc;
    public String getFormulaExpressTranslationDesc() {
        return formulaExpressTranslationDesc;
    }

    public void setFormulaExpressTranslationDesc(String formulaExpressTranslationDesc) {
        this.formulaExpressTranslationDesc = formulaExpressTranslationDesc;
    }
    
    public String getFormulaExpress() {
        return formulaExpress;
    }

    public void setFormulaExpress(String formulaExpress) {
        this.formulaExpress = formulaExpress;
    }

    public DynamicObjectCollection getIndexArgs() {
        return indexArgs;
    }

    public void setIndexArgs(DynamicObjectCollection indexArgs) {
        this.indexArgs = indexArgs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
