/*
 * Maps each event code to the fully qualified names of an action class and its parameter class.
 * The names are held as plain strings, so this enum does not reference those classes directly.
 * Lookup is by exact code.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.bos.exception.KDBizException;

public enum IndexActionEnum {

    INIT("init", "kd.fi.psa.formplugin.valuetree.event.InitEventAction", "kd.fi.psa.business.diagnosis.index.param.EventParam"),
    INDEXRELATION("indexrelation", "kd.fi.psa.formplugin.valuetree.event.IndexRelationEventAction", "kd.fi.psa.business.diagnosis.index.param.IndexRelationEventParam"),
    SAVE("save", "kd.fi.psa.formplugin.valuetree.event.SaveEventAction", "kd.fi.psa.business.diagnosis.index.param.SaveEventParam"),
    /**
     * SUBMIT has its own action class but shares the SaveEventParam parameter class with SAVE.
     */
    SUBMIT("submit", "kd.fi.psa.formplugin.valuetree.event.SubmitEventAction", "kd.fi.psa.business.diagnosis.index.param.SaveEventParam"),
    SHOW_MESSAGE("showMessage", "kd.fi.psa.formplugin.valuetree.event.ShowMessageEventAction", "kd.fi.psa.business.diagnosis.index.param.ShowMessageEventParam"),
    OPEN_INDEX_MODEL("openIndexModel", "kd.fi.psa.formplugin.valuetree.event.OpenIndexModelEventAction", "kd.fi.psa.business.diagnosis.index.param.OpenIndexModelEventParam");

    private final String code;

    private final String eventClassName;

    private final String paramClassName;

    IndexActionEnum(String code, String eventClassName, String paramClassName) {
        this.code = code;
        this.eventClassName = eventClassName;
        this.paramClassName = paramClassName;
    }

    public String getCode() {
        return code;
    }

    public String getEventClassName() {
        return eventClassName;
    }

    public String getParamClassName() {
        return paramClassName;
    }

    /**
     * Matching is exact and case-sensitive. "showMessage" finds SHOW_MESSAGE, while "showmessage"
     * or null throws a KDBizException that names the code.
     */
    public static IndexActionEnum getEnumByCode(String code) {
        for (IndexActionEnum enums : IndexActionEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit IndexActionEnum by " + code);
    }
}
