/*
 * Resolves the table numbers and table names of an analysis model (psa_analysismodel). It chooses
 * between ClickHouse and default-database fields by the DataBaseType that DataBaseType.getEnum
 * derives from the model. Loading by primary key goes through the cache, and getTableNumber throws
 * a localized business exception when the resolved number is blank. The _d variants append "_d" to
 * that checked number, and isShardingEntity separately checks whether an entity's table has an
 * enabled sharding config.
 */
package kd.fi.psa.common.base.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.xdb.XDBConfig;
import kd.bos.xdb.sharding.config.ShardingConfig;
import kd.fi.psa.common.base.common.FAFUtils;
import kd.fi.psa.common.base.designer.enums.DataBaseType;

/**
 * 模型配置
 * 
 *
 */
public class ModelCommonServiceHelper {

	/**
	 * 根据模型加载到缓存的主键获取对应的数据
	 * 
	 * @param modelPkvalue
	 * @return
	 */
	public static String getTableNumber(Object modelPkvalue) {
		DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(modelPkvalue,
				"psa_analysismodel");
		return getTableNumber(dynamicObject);
	}

	/**
	 * 根据已加载的模型动态对象获取模型的数据表入库对象
	 * 
	 * @param model
	 * @return
	 */
	public static String getTableNumber(DynamicObject model) {
		String tablenumber = getTableNumberView(model);
		if (StringUtils.isBlank(tablenumber)) {
			throw new KDBizException(String.format(
					ResManager.loadKDString("分析模型“%s”数据表不存在或未创建。", "ModelCommonServiceHelper_0", "fi-psa-common"),
					model.getString("name")));
		}
		return tablenumber;
	}

	public static String getTableNumber_d(Object modelPkvalue) {
		return String.format("%s_d", getTableNumber(modelPkvalue));
	}

	/**
	 * 根据分析维度获取_d表
	 * 
	 * @param model
	 * @return
	 */
	public static String getTableNumber_d(DynamicObject model) {
		// Because getTableNumber throws on a blank number, this never returns a bare "_d".
		return String.format("%s_d", getTableNumber(model));
	}

	public static String getTableNumberView(DynamicObject model) {
		return getTableNumberView(DataBaseType.getEnum(model), model);
	}

	/**
	 * 根据数据库类型获取各自的视图表编码
	 * 
	 * @param dbType
	 * @param model
	 *            必须加载 tablenumber tablenumberCK
	 * @return
	 */
	public static String getTableNumberView(DataBaseType dbType, DynamicObject model) {
		// Stays null for any database type other than ClickHouse or DEFAULT, which leads to the
		// empty-string return below; a tablenumberck of "abc" on ClickHouse gives "psa_abc".
		String tableNumberEndfix = null;
		if (DataBaseType.ClickHouse.eq(dbType)) {
			tableNumberEndfix = model.getString("tablenumberck");
		} else if (DataBaseType.DEFAULT.eq(dbType)) {
			tableNumberEndfix = model.getString("tablenumber");
		}
		if (StringUtils.isNotEmpty(tableNumberEndfix)) {
			return String.format("psa_%s", tableNumberEndfix);
		} else {
			return "";
		}
	}

	@Deprecated
	public static String getTableNameView(Object modelPkvalue) {
		DynamicObject dymModel = BusinessDataServiceHelper.loadSingleFromCache(modelPkvalue,
				"psa_analysismodel");
		return getTableNameView(dymModel);
	}

	/**
	 * 根据模型获得数据库数据表名称
	 * 
	 * @param model
	 * @return
	 */
	public static String getTableNameView(DynamicObject model) {
		// Any failure, including one from DataBaseType.getEnum, is passed to FAFUtils.bizExption
		// and whatever that returns is thrown.
		try {
			return getTableNameView(DataBaseType.getEnum(model), model);
		} catch (Exception e) {
			throw FAFUtils.bizExption(e);
		}
	}

	/**
	 * 传入数据模型已加载 tableName tableNameCK
	 * 
	 * @param dbType
	 * @param model
	 * @return
	 */
	public static String getTableNameView(DataBaseType dbType, DynamicObject model) {
		if (DataBaseType.ClickHouse.eq(dbType)) {
			return model.getString("tablenameck");
		} else if (DataBaseType.DEFAULT.eq(dbType)) {
			return model.getString("tablename");
		} else {
			return "";
		}
	}
	
	/**
	 * 是否分库分表的单据
	 * 
	 * @return
	 */
	public static boolean isShardingEntity(String entityNumber) {
		// The config is looked up under the entity number prefixed with "t_"; a missing config
		// counts as not sharded.
		ShardingConfig tableConfig = XDBConfig.getShardingConfigProvider()
				.getConfig("t_" + entityNumber);
		return tableConfig != null && tableConfig.isEnabled();
	}
}
