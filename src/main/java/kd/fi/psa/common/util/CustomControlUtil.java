/*
 * Copies a model's columns and rows into a second TdaDesignData, converting each cell by its
 * column's type code. The target gets the source's column list unchanged. Its rows are rebuilt as
 * a header row of column names followed by one converted row per source row. Conversion is
 * positional, so cell i belongs to column i.
 */
package kd.fi.psa.common.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.ext.fi.bei.util.EmptyUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.psa.common.data.TdaDesignData;

public class CustomControlUtil {

	private static final Log logger = LogFactory.getLog(CustomControlUtil.class);

	public static void transIBADataService(TdaDesignData ibaDataModel, TdaDesignData tdaDesignData) {
		List<Object[]> ibaColumns = ibaDataModel.getDataindex();

		List<Object[]> modelRows = ibaDataModel.getRows();

		List<Object[]> data = new LinkedList<>();
		addColumnName(data,ibaColumns);
		// With no source rows the method returns before touching tdaDesignData, so the target
		// keeps whatever it held.
		if (EmptyUtil.isEmpty(modelRows)) {
			logger.warn("transIBADataService modelRows empty.");
			return;
		}

		logger.info("transIBADataService epmColumns: " + ibaColumns.size() + " tdaColumns: "
				+ ibaColumns.size() + " modelRowsSize: " + modelRows.size() + "#"
				+ modelRows.get(0).length);

		tdaDesignData.setDataindex(ibaColumns);
		for (Object[] modelRow : modelRows) {
			// Each output row is sized by the column list, so every source row needs at least that
			// many cells or the indexing below fails.
			Object[] dataRow = new Object[ibaColumns.size()];
			for (int index = 0; index < ibaColumns.size(); index++) {
				Object[] column = ibaColumns.get(index);
				// column[2] holds the data type: 2 = decimal, 5 = date
				Integer dataType = (Integer) column[2];
				Object value = modelRow[index];
				// Empty cells become BigDecimal.ZERO in decimal columns and an empty string in
				// every other column, so no empty value is passed through.
				if (EmptyUtil.isEmpty(value)) {
					value = dataType == 2 ? BigDecimal.ZERO : "";
					dataRow[index] = value;
				} else {
					switch (dataType) {
					case 2: {
						if (!(value instanceof BigDecimal))
							value = new BigDecimal(String.valueOf(value));
					}
						break;

					case 5: {
						// A Long is taken as epoch milliseconds, cut to the day and printed as
						// yyyy-MM-dd, so a mid-afternoon timestamp keeps only its date. Any other
						// date value is only stringified.
						if (value instanceof Long) {
							Date dateValue = new Date((Long) value);
							Date truncateDate = DateUtils.truncateDate(dateValue);
							value = DateUtils.formatString(truncateDate, "yyyy-MM-dd");
						} else {
							value = String.valueOf(value);
						}
					}
						break;

					default: {
						value = String.valueOf(value);
					}
						break;
					}
					dataRow[index] = value;
				}
			}
			data.add(dataRow);
		}
		tdaDesignData.setRows(data);
	}

	/**
	 * The header takes element 1 of each column descriptor. With no columns, no header row is
	 * added.
	 */
	private static void addColumnName(List<Object[]> data, List<Object[]> columns) {
		if (ObjectUtils.isEmpty(columns)) {
			return;
		}
		Object[] row = new Object[columns.size()];
		for (int i = 0; i < columns.size(); i++) {
			row[i] = columns.get(i)[1];
		}
		data.add(row);
	}
}
