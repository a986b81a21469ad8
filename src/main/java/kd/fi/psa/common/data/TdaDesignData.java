/*
 * Serializable carrier for two lists of Object arrays, dataindex and rows, plus a parameter map;
 * each setter stores the reference it receives and each getter returns that same reference, so
 * outside changes to a list or the map show through.
 */
package kd.fi.psa.common.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TdaDesignData implements Serializable {
    private static final long serialVersionUID = 4567683453423450751L;

    private List<Object[]> dataindex;
    private List<Object[]> rows;

    private Map<String, Object> diagramParamMap;

    public Map<String, Object> getDiagramParamMap() {
        return diagramParamMap;
    }

    public void setDiagramParamMap(Map<String, Object> diagramParamMap) {
        this.diagramParamMap = diagramParamMap;
    }

    public List<Object[]> getDataindex() {
        return dataindex;
    }

    public void setDataindex(List<Object[]> dataindex) {
        this.dataindex = dataindex;
    }

    public List<Object[]> getRows() {
        return rows;
    }

    public void setRows(List<Object[]> rows) {
        this.rows = rows;
    }
}
