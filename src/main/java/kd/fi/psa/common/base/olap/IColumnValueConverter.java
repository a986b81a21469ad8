/*
 * Contract for converting an OLAP engine's dimension or auxiliary field value to a target type,
 * where one source value may map to several categories selected by index. Implementations must be
 * Serializable so they can be passed between servers. defaultConvert always uses category index 0.
 */
package kd.fi.psa.common.base.olap;

import java.io.Serializable;

/**
 * <b>OLAP列动态转换处理类</b><br>
 * 
 * 1.特别说明:实现类需要采用SERIALIZABLE方式, 需要序列化到各服务器做为传输标识类<br>
 * 2.自定义类: 如有一些自定义转换需求, 可在数据转换类实现自定义的转换转换器<br>
 * 
 * @param <T>
 *            原始类型
 * @param <R>
 *            目标类型
 */
public abstract interface IColumnValueConverter<T, R> extends Serializable {

	/**
	 * 指定转换原始字段值(RangeValue)
	 * 
	 * @param categoryIndex
	 *            DISTINCT索引
	 * @param fromObjectValue
	 *            引擎计算的辅助或维度字段值
	 * @param controlParam
	 *            定义辅助字段控制字段
	 * @return 转换目标类型
	 */
	public R convert(final int categoryIndex, T fromObjectValue, Object... controlParam);

	/**
	 * 无需调用category, 直接采用默认值
	 * 
	 * @param fromObjectValue
	 * @param controlParam
	 * @return
	 */
	public default R defaultConvert(T fromObjectValue, Object... controlParam) {
		return convert(0, fromObjectValue, controlParam);
	}

	/**
	 * <b>获取选取类别数</b><br>
	 * 
	 * 该方法运行非线程安全, 即一次只能调用一次, 多线程调用无意义<br>
	 * 
	 * @param categoryIndex
	 *            对于某些需要返回多个类别的数值可动态设置选取类别, 默认仅数据或大于等于1类别
	 * @return 类别数
	 */
	public int getCategoryCnt(int categoryIndex);
}
