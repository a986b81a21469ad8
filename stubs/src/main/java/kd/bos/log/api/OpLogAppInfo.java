/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.log.api;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

/** An operation-log record that also names the operation key and a keyword. */
public class OpLogAppInfo extends AppLogInfo {
    private static final long serialVersionUID = 1L;

    private String opKey;

    public void setOpName(String opKey, String opName) {
        this.opKey = opKey;
        setOpName(opName);
    }

    public void setOpName(String opKey, MultiLangEnumBridge opName) {
        this.opKey = opKey;
        setOpName(opName == null ? null : opName.loadKDString());
    }

    public void setOpDesc(MultiLangEnumBridge desc, String... args) {
        setOpDescription(desc == null ? null : String.format(desc.loadKDString(), (Object[]) args));
    }

    public void setKeyWord(String keyWord) {
        this.modifyBillNo = keyWord;
    }

    public String getOpKey() {
        return opKey;
    }

    public String getKeyWord() {
        return modifyBillNo;
    }
}
