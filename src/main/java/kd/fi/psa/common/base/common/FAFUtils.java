/*
 * Stateless static helpers shared by psa code. The exception helpers all log the error and route
 * the message through endStopSymbol. They rethrow existing KDBizExceptions unchanged and wrap
 * anything else under the psa.exception code. The other helpers handle primary-key values,
 * day-granular date filters, required-field reads on DynamicObject, and small map and text
 * conversions.
 */
package kd.fi.psa.common.base.common;

import java.time.LocalDate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.SubEntryType;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.util.ExceptionUtils;
import kd.fi.psa.common.base.fas.dto.FAFDateRange;

public class FAFUtils {

	private static final Log logger = LogFactory.getLog(FAFUtils.class);

	/**
	 * A KDException supplies its own message; otherwise the cause's message is used, and
	 * ex.toString() is the fallback when that is empty. For example, desc "Save failed:" with an
	 * exception whose cause says "disk full" gives "Save failed:disk full。".
	 */
	public static String endStopSymbol(String desc, Exception ex) {
		if (desc == null) {
			desc = "";
		}
		String message = null;
		if (ex instanceof KDException) {
			message = ex.getMessage();
		} else if (ex.getCause() != null) {
			message = ex.getCause().getMessage();
		}
		if (StringUtils.isEmpty(message)) {
			message = ex.toString();
		}
		// The full stop is added only when it is missing, so a message that already ends with one
		// is not doubled.
		if (message != null && message.endsWith("。")) {
			return String.format("%s%s", desc, message);
		} else {
			return String.format("%s%s。", desc,message);
		}
	}

	/**
	 * Always throws after logging. A KDBizException is rethrown as-is and keeps its own error
	 * code; anything else is wrapped with the formatted message.
	 */
	public static void throwEx(Exception ex) {
		logger.error("psa.exception", ex);
		if (ex instanceof KDBizException) {
			throw (KDBizException) ex;
		}
		throw new KDBizException(new ErrorCode("psa.exception", endStopSymbol("", ex)));
	}

	public static void throwEx(String desc, Exception ex) {
		logger.error("psa.exception", ex);
		if (ex instanceof KDBizException) {
			throw (KDBizException) ex;
		}
		throw new KDBizException(new ErrorCode("psa.exception", endStopSymbol(desc, ex)));
	}

	/**
	 * Uses the same choice as throwEx but returns the exception, so the caller writes the throw
	 * and the compiler sees it.
	 */
	public static KDBizException bizExption(Exception ex) {
		logger.error("psa.exception", ex);
		if (ex instanceof KDBizException) {
			return (KDBizException) ex;
		}
		return new KDBizException(new ErrorCode("psa.exception", endStopSymbol("", ex)));
	}

	public static KDBizException bizExption(String desc, Exception ex) {
		logger.error("psa.exception", ex);
		if (ex instanceof KDBizException) {
			return (KDBizException) ex;
		}
		return new KDBizException(new ErrorCode("psa.exception", endStopSymbol(desc, ex)));
	}

	public static <T> T cast(Object pkObj) {
		return (T) pkObj;
	}

	public static boolean idNotNull(Object pkvalue) {
		return !idIsNull(pkvalue);
	}

	/**
	 * Null, Integer 0 and Long 0 count as empty IDs. Integer 0 is first mapped to null because
	 * Objects.equals(Integer 0, 0L) is false. Other zero types, such as the String "0", count as
	 * present.
	 */
	public static boolean idIsNull(Object pkvalue) {
		if (pkvalue instanceof Integer) {
			pkvalue = (Integer) pkvalue == 0 ? null : pkvalue;
		}
		if (pkvalue == null || Objects.equals(pkvalue, 0l)) {
			return true;
		}
		return false;
	}

	/**
	 * Long and Integer values convert directly, and null becomes 0. Anything else goes through its
	 * string form, so "123" gives 123 and non-numeric text throws NumberFormatException.
	 */
	public static Long toLongPkvalue(Object pkvalue) {
		if (pkvalue instanceof Long) {
			return (Long) pkvalue;
		}
		if (pkvalue instanceof Integer) {
			return ((Integer) pkvalue).longValue();
		}
		if (pkvalue == null) {
			return 0l;
		}
		return Long.valueOf(String.valueOf(pkvalue));
	}

	/**
	 * 时间跨度：精确到天
	 * 
	 * @param property
	 * @param dateRange
	 * @return
	 */
	public static QFilter timeSection(String property, FAFDateRange dateRange) {

		LocalDate startDate = dateRange.getStartLocalDate();
		LocalDate endDate = dateRange.getEndLocalDate();

		// Builds a half-open filter on whole days: a range ending on day D becomes property < D+1,
		// so records at any time on D still match. Returns null when both ends are null, so
		// callers must check for it.
		if (endDate == null) {
			if (startDate == null) {
				return null;
			} else {
				return QFilter.of(property + " >= ?", startDate);
			}
		} else {
			if (startDate == null) {
				return QFilter.of(property + " < ?", endDate.plusDays(1));
			} else {
				return QFilter.of(property + " >= ? and " + property + " < ?", startDate, endDate.plusDays(1));
			}
		}
	}

	public static String bigTextField(String fieldName) {
		return fieldName + "_tag";
	}

	public static Object getPkvalue(Object obj) {
		if (obj instanceof DynamicObject) {
			return ((DynamicObject) obj).getPkValue();
		}
		return obj;
	}

	/**
	 * Reads a required field. A null value or an empty string throws a KDBizException naming the
	 * field by its display name, or by propertyName when the type has no such property. A null
	 * object returns null instead of throwing.
	 */
	public static <T> T safeGet(DynamicObject dynamicObject, String propertyName) {
		if (dynamicObject == null) {
			return null;
		}
		Object o = dynamicObject.get(propertyName);
		if (o == null || o instanceof String && StringUtils.isEmpty(((String) o))) {

			DynamicProperty property = dynamicObject.getDynamicObjectType().getProperty(propertyName);

			String name = property == null ? propertyName : property.getDisplayName().toString();

			throw new KDBizException(String.format(ResManager.loadKDString("“%s”不能为空.", "FAFUtils_0", "fi-psa-common"), name));
		} else {
			return cast(o);
		}
	}

	/**
	 * Only a null object yields defaultV; a null property value is returned as null.
	 */
	public static <T> T safeGet(DynamicObject dynamicObject, String propertyName, T defaultV) {
		if (dynamicObject == null) {
			return defaultV;
		}
		return cast(dynamicObject.get(propertyName));
	}

	/**
	 * 将双向映射关系翻转
	 * 
	 * @param linkMap
	 * @return
	 */
	public static Map<String, Map<Long, Long>> convert(Map<String, Map<Long/* 本表PK */, Long/* 引用表PK */>> linkMap) {
		// Applies rotate to each inner map and keeps the outer keys. A null input returns null.
		if (linkMap == null) {
			return null;
		}
		Map<String, Map<Long, Long>> map = new HashMap<>(linkMap.size());
		Set<Map.Entry<String, Map<Long, Long>>> entries = linkMap.entrySet();
		for (Map.Entry<String, Map<Long, Long>> entry : entries) {
			map.put(entry.getKey(), rotate(entry.getValue()));
		}
		return map;
	}

	/**
	 * Swaps keys and values. Duplicate values collapse into one entry, and the pair visited last
	 * in HashMap order wins, so {1 to 5, 2 to 5} leaves a single key 5.
	 */
	public static Map<Long, Long> rotate(Map<Long, Long> map) {
		Map<Long, Long> rotate = new HashMap<>(map.size());
		Set<Map.Entry<Long, Long>> entries = map.entrySet();
		for (Map.Entry<Long, Long> entry : entries) {
			rotate.put(entry.getValue(), entry.getKey());
		}
		return rotate;
	}
	
	/**
	 * Returns a dotted name path paired with a display path. Sub-entry fields become
	 * entry.subentry.field, entry fields become entry.field, and header fields keep their own
	 * name.
	 */
	public static AbstractMap.SimpleEntry<String, String> getPathPropertyName(IDataEntityProperty property) {
		if (property.getParent() instanceof SubEntryType) {
			SubEntryType parent = (SubEntryType) property.getParent();
			EntryType parentParent = (EntryType) parent.getParent();
			String subEntryPropertyName = parentParent.getName() + "." + parent.getName() + "." + property.getName();
			String subEntryPropertyDisplayName = parentParent.getDisplayName() + "." + parent.getDisplayName() + "."
					+ property.getDisplayName();
			return new AbstractMap.SimpleEntry<>(subEntryPropertyName, subEntryPropertyDisplayName);
		}
		if (property.getParent() instanceof EntryType) {
			EntryType parent = (EntryType) property.getParent();
			String entryPropertyName = parent.getName() + "." + property.getName();
			String entryPropertyDisplayName = parent.getDisplayName() + "." + property.getDisplayName();
			return new AbstractMap.SimpleEntry<String, String>(entryPropertyName, entryPropertyDisplayName);
		}
		return new AbstractMap.SimpleEntry<String, String>(property.getName(), property.getDisplayName() + "");
	}

	/**
	 * 计算耗时文本
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String calcDurationText(Date startTime, Date endTime) {
		StringBuilder sb = new StringBuilder();
		// Splits the span into hours, minutes, seconds and milliseconds, dropping zero units
		// except milliseconds, which always appear. For example, 3,723,045 ms gives 1 hour, 2
		// minutes, 3 seconds and 45 ms, each with its localized unit.
		long milliseconds = endTime.getTime() - startTime.getTime();
		long hours = milliseconds / 3600000L;
		if (hours > 0) {
			sb.append(String.format(ResManager.loadKDString("%s时", "FAFUtils_1", "fi-psa-common"), hours));
		}
		milliseconds %= 3600000L;
		long minutes = milliseconds / 60000L;
		if (minutes > 0) {
			sb.append(String.format(ResManager.loadKDString("%s分", "FAFUtils_2", "fi-psa-common"), minutes));
		}
		milliseconds %= 60000L;
		long seconds = milliseconds / 1000L;
		if (seconds > 0) {
			sb.append(String.format(ResManager.loadKDString("%s秒", "FAFUtils_3", "fi-psa-common"), seconds));
		}
		milliseconds %= 1000L;
		sb.append(String.format(ResManager.loadKDString("%s毫秒", "FAFUtils_4", "fi-psa-common"), milliseconds));
		return sb.toString();
	}

	/**
	 * 获取异常提醒信息
	 * 
	 * @param ex
	 * @return
	 */
	public static String getExceptionTipMessage(Exception ex) {
		// A KDException's message is returned as-is. For other exceptions the fallback runs from
		// their own message to the cause's message or toString, and finally to the stack trace
		// text.
		if (ex instanceof KDException) {
			return ex.getMessage();
		}
		String message = ex.getMessage();
		if (StringUtils.isBlank(message)) {
			message = ex.getCause() != null ? ex.getCause().getMessage() : String.valueOf(ex);
		}
		if (StringUtils.isBlank(message)) {
			message = ExceptionUtils.getExceptionStackTraceMessage(ex);
		}
		return message;
	}
	/**
	 * 将逗号分隔的ID文本转换为ID列表，文本为空时返回null
	 * 
	 * @param orgtxt
	 * @return
	 */
	public static List<Long> toIds(String orgtxt) {
		// Returns null for blank text. Blank pieces are skipped, so "1,,2" gives [1, 2]. Pieces
		// are not trimmed one by one, so "1, 2" throws NumberFormatException on " 2".
		if (StringUtils.isNotBlank(orgtxt)) {
			String[] split = orgtxt.trim().split(",");
			List<Long> ids = new ArrayList<Long>(split.length);
			for (String idtxt : split) {
				if (StringUtils.isNotBlank(idtxt)) {
					ids.add(Long.valueOf(idtxt));
				}
			}
			return ids;
		}
		return null;
	}
}
