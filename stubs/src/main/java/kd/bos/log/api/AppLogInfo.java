/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.log.api;

import java.io.Serializable;
import java.util.Date;

/** One application operation-log record. */
public class AppLogInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String bizObjID;
    protected String opName;
    protected String opDescription;
    protected String modifyBillNo;
    private Long userID;
    private Long orgID;
    private String clientIP;
    private String clientType;
    private String bizAppID;
    private Date opTime;

    public AppLogInfo() {
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBizAppID(String bizAppID) {
        this.bizAppID = bizAppID;
    }

    public void setBizObjID(String bizObjID) {
        this.bizObjID = bizObjID;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public void setOpDescription(String opDescription) {
        this.opDescription = opDescription;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    public Long getUserID() {
        return userID;
    }

    public String getBizAppID() {
        return bizAppID;
    }

    public String getBizObjID() {
        return bizObjID;
    }

    public String getOpName() {
        return opName;
    }

    public String getOpDescription() {
        return opDescription;
    }

    public Date getOpTime() {
        return opTime;
    }
}
