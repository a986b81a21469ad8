/*
 * Holds the three arguments of ResManager.loadKDString (a default description, a resource id and a
 * system type), so an enum constant can carry its label and resolve the text only when
 * loadKDString is called. It is Serializable with a fixed serialVersionUID, and its no-arg
 * constructor and setters let it be built empty and filled in later.
 */
package kd.fi.psa.common.base.enums;

import java.io.Serializable;

import kd.bos.dataentity.resource.ResManager;

/**
 * @Description 枚举多语言
 */
public class MultiLangEnumBridge implements Serializable {

    private static final long serialVersionUID = 4030582712741991630L;

    private String description;
    private String resourceID;
    private String systemType;

    public MultiLangEnumBridge() {

    }

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    /**
     * The text is looked up again on every call rather than cached in the object.
     */
    public String loadKDString() {
        return ResManager.loadKDString(this.getDescription(),this.getResourceID(),
                this.getSystemType());
    }

    //---------------getter&setter----------------

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
