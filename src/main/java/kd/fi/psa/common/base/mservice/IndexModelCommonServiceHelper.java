/*
 * Derives the physical table number of an index model (psa_indexmodel) from its stored tablenumber
 * suffix. getTableNumber(Object) loads the model from cache and hands it to
 * getTableNumber(DynamicObject). That method calls getTableNumberView and turns a blank result
 * into a localized business exception naming the model.
 */
package kd.fi.psa.common.base.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class IndexModelCommonServiceHelper {

	public static String getTableNumber(Object modelPkvalue) {
		DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(modelPkvalue,
				"psa_indexmodel");
		return getTableNumber(dynamicObject);
	}

	public static String getTableNumber(DynamicObject model) {
		String tablenumber = getTableNumberView(model);
		if (StringUtils.isBlank(tablenumber)) {
			throw new KDBizException(String.format(
					ResManager.loadKDString("指标模型“%s”数据表不存在或未创建。", "IndexModelCommonServiceHelper_0", "fi-psa-common"),
					model.getString("name")));
		}
		return tablenumber;
	}

	public static String getTableNumberView(DynamicObject model) {
		String tableNumberEndfix = model.getString("tablenumber");
		// An empty suffix yields "" rather than a bare "psa_dyi", so getTableNumber can detect a
		// missing table; a suffix of "1" gives "psa_dyi1".
		if (StringUtils.isNotEmpty(tableNumberEndfix)) {
			return String.format("psa_dyi%s", tableNumberEndfix);
		} else {
			return "";
		}
	}

	public static String getTableNameView(DynamicObject model) {
		return model.getString("tablename");
	}
}
