/*
 * Counts the rows of an OLAP query per main-dimension member, and per main/split member pair. Each
 * dimension comes as (dimension number, role), role 1 for the main and 2 for the split dimension;
 * the columns are found from the query: its dimensions first, then its measures. With
 * ignoreMeasureNull, rows whose FMONEY is null are not counted.
 */
package kd.fi.psa.common.base.engine.model;

import kd.bos.olap.dataSources.OlapDataReader;
import kd.bos.olap.dataSources.SelectCommandInfo;
import kd.fi.psa.common.base.model.impl.IDataMapEntry;

public class FAFOlapDataStatisticsTask {

    private static final String MEASURE = "FMONEY";

    private final boolean ignoreMeasureNull;
    private final IDataMapEntry<String, Integer>[] dims;

    @SafeVarargs
    public FAFOlapDataStatisticsTask(boolean ignoreMeasureNull, IDataMapEntry<String, Integer>... dims) {
        this.ignoreMeasureNull = ignoreMeasureNull;
        this.dims = dims;
    }

    public FAFOlapDataStatisticsInfo processOlapQueryReader(SelectCommandInfo queryInfo, OlapDataReader dataReader) {
        int mainIndex = -1;
        int splitIndex = -1;
        for (IDataMapEntry<String, Integer> dim : dims) {
            int index = queryInfo.getDimensions().indexOf(dim.getKey());
            if (dim.getValue() == 1) {
                mainIndex = index;
            } else if (dim.getValue() == 2) {
                splitIndex = index;
            }
        }
        int measureIndex = queryInfo.getMeasures().indexOf(MEASURE);
        if (measureIndex >= 0) {
            measureIndex += queryInfo.getDimensions().size();
        }
        FAFOlapDataStatisticsInfo info = new FAFOlapDataStatisticsInfo();
        Object[] row = new Object[queryInfo.getDimensions().size() + queryInfo.getMeasures().size()];
        while (dataReader.next()) {
            dataReader.getValues(row);
            if (ignoreMeasureNull && (measureIndex < 0 || row[measureIndex] == null)) {
                continue;
            }
            info.addRow(String.valueOf(row[mainIndex]), splitIndex < 0 ? null : String.valueOf(row[splitIndex]));
        }
        return info;
    }
}
