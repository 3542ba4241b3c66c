/*
 * Stores parsed URL parameters as an ordered multi-map. Each key maps to its values, which are
 * keyed by a global insertion index, so keys keep first-seen order and repeated keys keep all
 * their values. UrlUtils fills it through put, and callers read it with getString, getValues and
 * getKeys. An optional maxCount caps the total number of put calls.
 */
package com.cybetra.yami.common.scheme.url;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {

	private final Map<String, Map<Integer, Object>> paramsByKey;
	private int maxCount;
	private int paramCount;
	/**
	 * Shared by all keys, so indices within one key increase but may skip; for example, puts of a,
	 * b, a store 0 and 2 under a and 1 under b.
	 */
	private int paramIndex;

	public UrlParams() {

		this.paramsByKey = new LinkedHashMap<String, Map<Integer, Object>>();
		// -1 means no limit on the number of parameters.
		this.maxCount = -1;
		this.paramCount = 0;
		this.paramIndex = 0;
	}

	public void put(String key, Object value) throws IllegalStateException {

		if (key == null) {
			return;
		}

		if (!isPrimitiveValue(value)) {
			throw new IllegalArgumentException(
					"Please use value which is primitive type like: String,Integer,Long and so on. But not Collection !");
		}

		// The counter is raised before the check, so once the cap is passed every later put also
		// throws.
		paramCount++;
		if (maxCount > -1 && paramCount > maxCount) {
			throw new IllegalStateException("parameters.maxCountFail: "
					+ maxCount);
		}

		Map<Integer, Object> values = paramsByKey.get(key);
		if (values == null) {
			values = new LinkedHashMap<Integer, Object>(1);
			paramsByKey.put(key, values);
		}
		// A null value is stored as an empty string.
		values.put(paramIndex++, (value == null ? "" : value));
	}

	/**
	 * 只接受null、String及基本类型的包装类
	 */
	private boolean isPrimitiveValue(Object value) {

		return value == null || value instanceof String
				|| value instanceof Integer || value instanceof Long
				|| value instanceof Boolean || value instanceof Float
				|| value instanceof Double || value instanceof Character
				|| value instanceof Byte || value instanceof Short;
	}

	public String[] getValues(String key) {

		Map<Integer, Object> values = paramsByKey.get(key);
		if (values == null) {
			return null;
		}
		String[] result = new String[values.size()];
		int i = 0;
		for (Object value : values.values()) {
			result[i++] = String.valueOf(value);
		}
		return result;
	}

	public String getString(String key) {
		String value = "";
		Map<Integer, Object> values = paramsByKey.get(key);
		if (values != null) {
			if (values.size() == 0) {
				return "";
			}
			// Only the first value of a repeated key is returned; a missing key, or a stored
			// "null" text, gives an empty string.
			value = values.values().iterator().next().toString();
			if (value == null || "null".equals(value)) {
				value = "";
			}
		}
		return value;
	}

	public Set<String> getKeys() {

		// Returns the map's live key view, in first-insertion order.
		return paramsByKey.keySet();
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

}
