/*
 * Base for serializable models exchanged between services as a positional array under the JSON key
 * "v" instead of named keys. Subclasses declare the array length through getArraySize. They fill
 * the array by overriding appendSerializedArray, which getV calls on a fresh null-filled array,
 * and read it back by overriding updateValueArray, which setV calls after a length check. The
 * getters convert loosely typed slots, such as strings holding numbers, into Date, Long, Integer,
 * BigDecimal or Boolean, and toJSONArray unwraps a {"v":[...]} payload on the receiving side.
 */
package kd.fi.psa.common.base.olap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.exception.KDBizException;

/**
 * 基础mservice Job JSON 模型类<br>
 * 以简化后的JSON数据格式为基准, V(Value)数据结构简化JSON数据传输
 * 
 *
 */
public abstract class BaseMServiceJsonModel implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -8165314269932568534L;

	/**
	 * 非序列化传输对象, 不参与JSON序列化与反序列化, 仅运行时JAVA计算获得
	 * 
	 * @return
	 */
	@JSONField(serialize = false)
	@JsonIgnore
	protected abstract int getArraySize();

	/**
	 * 追加序列化返回的VArray值<br>
	 * 用于在基础返回报文上追加额外的属性<br>
	 * 
	 * @return
	 */
	protected Object[] appendSerializedArray(Object[] targetArray) {
		// The default returns the array untouched, so a subclass that does not override this
		// serializes only nulls.
		return targetArray;
	}

	/**
	 * 到后台时更新V返回的数组值<br>
	 * 用于在返回基础报文上获取额外的属性<br>
	 */
	protected void updateValueArray(Object[] v) {
	}

	/**
	 * 获取对象序列化V数组<br>
	 * 1.自定义序列化顺序值<br>
	 * 2.根据自定义序列化顺序值, 获取指定索引的类变量数据<br>
	 * 3.场景: 数据<b>不适用JSON的key</b>避免重名的key覆盖, 采用数组value序列化的方法传递参数<br>
	 * 
	 * @return
	 */
	public Object[] getV() {
		// As the bean property v, this yields for example a 3-slot array when getArraySize is 3,
		// which the subclass fills by index.
		return appendSerializedArray(new Object[getArraySize()]);
	}

	/**
	 * 到后台时更新V返回的数组值<br>
	 */
	public void setV(Object[] v) {
		if (v == null) {
			return;
		}
		// Longer arrays are accepted, so extra trailing values can be read by subclasses; shorter
		// ones are rejected, e.g. length 2 when getArraySize is 3 throws.
		if (v.length < getArraySize()) {
			throw new IllegalArgumentException(String.format("Expect %s Array Size:%s, but acutal size=%s",
					getClass().getName(), getArraySize(), v.length));
		}
		updateValueArray(v);
	}

	/**
	 * Json Map Profill
	 * 
	 * @param <K>
	 * @param <R>
	 * @param jsonObject
	 * @param outputMap
	 * @param keyParseFun
	 * @param valueParseFun
	 */
	protected <K, R> void parseMapValue(JSONObject jsonObject, final Map<K, R> outputMap, Function<String, K> keyParseFun,
			BiFunction<K, Object, R> valueParseFun) {
		if (jsonObject == null || jsonObject.isEmpty()) {
			return;
		}
		for (Map.Entry<String, Object> en : jsonObject.entrySet()) {
			K keyValue;
			// The parsed key is kept so valueParseFun receives the converted key, not the raw
			// string; duplicate parsed keys overwrite earlier entries in outputMap.
			outputMap.put(keyValue = keyParseFun.apply(en.getKey()), valueParseFun.apply(keyValue, en.getValue()));
		}
	}

	/**
	 * 获取String
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected String getString(Object[] v, int index) {
		return getString(v[index]);
	}

	/**
	 * 获取BigDecimal
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected BigDecimal getBigDecimal(Object[] v, int index) {
		return getBigDecimal(v[index]);
	}

	/**
	 * 获取日期
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected Date getDate(Object[] v, int index) {
		return getDate(v[index]);
	}

	/**
	 * 获取Boolean
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected static Boolean getBoolean(Object[] v, int index) {
		return getBoolean(v[index]);
	}

	/**
	 * 获取日期
	 * 
	 * @param value
	 * @return
	 */
	protected static Date getDate(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Long) {
			return new Date((Long) value);
		} else if (value instanceof Date) {
			return ObjectConverter.convert(value, Date.class, false);
		} else if (value instanceof String) {
			// 毫秒数(String类型)
			return new Date(Long.parseLong((String) value));
		}
		return null;
	}

	/**
	 * 获取整数
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected Integer getInteger(Object[] v, int index) {
		return getInteger(v[index]);
	}

	/**
	 * 获取长整型
	 * 
	 * @param v
	 * @param index
	 * @return
	 */
	protected Long getLong(Object[] v, int index) {
		return getLong(v[index]);
	}

	protected String getString(Object value) {
		return value != null ? String.valueOf(value) : null;
	}

	/**
	 * 获取长整型
	 * 
	 * @param value
	 * @return
	 */
	protected static Long getLong(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Long) {
			return (Long) value;
		} else {
			// Non-Long values go through toString, so Integer 5 becomes 5L, while an empty string
			// throws NumberFormatException, unlike getInteger which maps empty to null.
			return Long.valueOf(value.toString());
		}
	}

	/**
	 * 获取Boolean
	 * 
	 * @param value
	 * @return
	 */
	protected static Boolean getBoolean(Object value) {
		if (value != null) {
			// Matching is case-insensitive over a fixed set of true tokens; anything else,
			// including null, gives FALSE and never null.
			switch (value.toString().toLowerCase(Locale.ENGLISH)) {
			case "1":
			case "y":
			case "yes":
			case "t":
			case "true":
			case "ok":
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * 动态解析BigDecimal数据
	 * 
	 * @param value
	 * @return
	 */
	protected static BigDecimal getBigDecimal(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		} else {
			// Numbers are converted through their string form, so Double 0.1 gives BigDecimal 0.1
			// rather than its binary expansion.
			return new BigDecimal(value.toString());
		}
	}

	/**
	 * 动态转换整数
	 * 
	 * @param value
	 * @return
	 */
	protected static Integer getInteger(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Integer) {
			return (Integer) value;
		} else {
			String str = value.toString();
			return str.isEmpty() ? null : Integer.valueOf(str);
		}
	}

	/**
	 * 是否是JSON格式
	 * 
	 * @param srcString
	 * @param checkContainString
	 * @return
	 */
	protected static boolean isJSonFormat(String srcString, String... checkContainString) {
		if (srcString == null) {
			return false;
		}
		String strBuf = srcString.trim();
		// Only a brace-delimited string counts, and every extra marker must appear in it; "[1]" is
		// false, so toJSONArray throws for it.
		if (strBuf.startsWith("{") && strBuf.endsWith("}")) {
			if (checkContainString != null && checkContainString.length > 0) {
				for (String s : checkContainString) {
					if (!strBuf.contains(s)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 服务端处理获取二次加工简化JSON返回({"v":[...]} => [...] )
	 * 
	 * @param source
	 * @return
	 */
	public static JSONArray toJSONArray(Object source) {
		if (source == null) {
			return null;
		} else if (source instanceof String) {
			String jsonStr = source.toString();
			if (isJSonFormat(jsonStr)) {
				return toJSONArray(JSON.parseObject(jsonStr));
			}
		} else if (source instanceof JSONArray) {
			return (JSONArray) source;
		} else if (source instanceof JSONObject) {
			return ((JSONObject) source).getJSONArray("v");
		}
		// Reached by strings that are not brace-delimited and by any other source type.
		throw new KDBizException(String.format("Expect JSONObject or JSONArray, but accutal[Class=%s]=%s",
				source.getClass().getName(), source));
	}

}
