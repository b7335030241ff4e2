package com.mr.http.util;

public class ArrayUtils {
	/**
	 * 获取源数组中指定元素的前一元素，如果源数组为空数组将抛出IllegalArgumentException异常。
	 * 如果指定元素在源数组中找不到，或者指定元素为数组第一个元素，而且
	 * 第四个传入参数为false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param srcArray
	 *            要查询的数组
	 * @param specialValue
	 *            要查询数组中前一个元素的元素值
	 * @param defValue
	 *            如果查询元素为数组第一个元素，而且第四个参数为false，则返回该默认值
	 * @return 前一元素
	 */
	public static int getPreviousElement(int[] srcArray, int specialValue,
			int defValue, boolean around) {
		// A null srcArray throws NullPointerException here; an empty one is rejected, whereas the
		// generic overload returns defValue for both.
		if (srcArray.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		// The result is read from the boxed array, so toIntegerArray must keep the length and
		// order of srcArray.
		return ArrayUtils.getPreviousElement(ObjectUtils.toIntegerArray(srcArray),
				specialValue, defValue, around);
	}

	/**
	 * 获取源数组中指定元素的前一元素，如果源数组为空数组将抛出IllegalArgumentException异常。
	 * 如果指定元素在源数组中找不到，或者指定元素为数组第一个元素，而且
	 * 第四个传入参数为false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param srcArray
	 *            原数组
	 * @param specialValue
	 *            要查询数组中前一个元素的元素值
	 * @param defValue
	 *            如果查询元素为数组第一个元素，而且第四个参数为false，则返回该默认值
	 * @param around
	 *            如果查询元素为数组第一个元素，而且该参数为true，则返回最后一个元素
	 * @return 前一元素
	 */
	public static long getPreviousElement(long[] srcArray, long specialValue,
			long defValue, boolean around) {
		if (srcArray.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return ArrayUtils.getPreviousElement(ObjectUtils.toLongArray(srcArray),
				specialValue, defValue, around);
	}

	/**
	 * 获取源数组中指定元素的前一元素。如果指定元素在源数组中找不到，或者指定元素为数组第一个元素，而且
	 * 第四个传入参数为false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param <V>
	 *            数组元素类型
	 * @param srcArray
	 *            原数组
	 * @param specialValue
	 *            要查询数组中前一个元素的元素值
	 * @param defValue
	 *            默认的特定值
	 * @param around
	 *            如果查询元素为数组第一个元素，而且该参数为true，则返回最后一个元素
	 * @return 前一元素
	 */
	public static <V> V getPreviousElement(V[] srcArray, V specialValue,
			V defValue, boolean around) {
		// 如果源数组不为null，而且不为空数组
		if (!isEmpty(srcArray)) {
			// -1 means not found; any match sets an index of 0 or more.
			int index = -1;
			for (int i = 0; i < srcArray.length; i++) {
				// 如果元素值与集合中的元素存在equals关系，记录该元素的索引值
				if (ObjectUtils.isEqual(specialValue, srcArray[i])) {
					index = i;
					// The first match wins, so with duplicates the neighbour of the earliest
					// occurrence is used. Example: {5, 7, 5} with specialValue 5 gives defValue,
					// or 5 when around, never 7.
					break;
				}
			}
			// 如果元素值与集合中的元素存在equals关系
			if (index != -1) {
				// 查询元素为数组第一个元素
				if (index == 0) {
					// Example: {3, 8, 9} with specialValue 3 gives 9 when around is true, else
					// defValue. A one-element array returns its own element when around is true.
					return around ? srcArray[srcArray.length - 1] : defValue;
				}
				return srcArray[index - 1];
			}
		}
		// Reached when srcArray is null or empty, or when no element equals specialValue.
		return defValue;
	}

	/**
	 * 获取源数组中指定元素的前一元素。如果查询元素为数组第一个元素，而且第三个参数为 false， 则返回null。
	 * 
	 * @param <V>
	 *            数组元素类型
	 * @param srcArray
	 *            原数组
	 * @param specialValue
	 *            要查询数组中前一个元素的元素值
	 * @param around
	 *            如果查询元素为数组第一个元素，而且该参数为true，则返回最后一个元素
	 * @return 前一元素
	 */
	public static <V> V getPreviousElement(V[] srcArray, V specialValue,
			boolean around) {
		// A null result is ambiguous here: no match, first element without wrap, or a matched
		// neighbour that is itself null.
		return ArrayUtils.getPreviousElement(srcArray, specialValue, null,
				around);
	}

	/**
	 * 判断源数组是否为null，或者为空数组
	 * 
	 * @param <V>
	 *            数组元素类型
	 * @param srcArray
	 *            原数组
	 * @return 如果为null，或者长度为0，返回true；否则返回false。
	 */
	public static <V> boolean isEmpty(V[] srcArray) {
		return srcArray == null || srcArray.length == 0;
	}

	/**
	 * 获取源数组中指定元素的后一元素，如果源数组为空数组将抛出 IllegalArgumentException异常。
	 * 如果指定元素在源数组中找不到，或者指定元素为数组最后一个元素，而且第四个传入参数为 false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param srcArray
	 *            要查询的数组
	 * @param specialValue
	 *            要查询数组中后一个元素的元素值
	 * @param defValue
	 *            如果查询元素为数组最后一个元素，而且第四个参数为false，则返回该默认值
	 * @param around
	 *            如果查询元素为数组最后一个元素，而且该参数为true，则返回第一个元素
	 * @return 后一元素
	 */
	public static int getNextElement(int[] srcArray, int specialValue,
			int defValue, boolean around) {
		// Same rules as getPreviousElement: empty throws, null throws NullPointerException.
		if (srcArray.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return ArrayUtils.getNextElement(ObjectUtils.toIntegerArray(srcArray),
				specialValue, defValue, around);
	}

	/**
	 * 获取源数组中指定元素的后一元素，如果源数组为空数组将抛出 IllegalArgumentException异常。
	 * 如果指定元素在源数组中找不到，或者指定元素为数组最后一个元素，而且第四个传入参数为 false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param srcArray
	 *            原数组
	 * @param specialValue
	 *            要查询数组中后一个元素的元素值
	 * @param defValue
	 *            如果查询元素为数组最后一个元素，而且第四个参数为false，则返回该默认值
	 * @param around
	 *            如果查询元素为数组最后一个元素，而且该参数为true，则返回第一个元素
	 * @return 后一元素
	 */
	public static long getNextElement(long[] srcArray, long specialValue,
			long defValue, boolean around) {
		if (srcArray.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return ArrayUtils.getNextElement(ObjectUtils.toLongArray(srcArray),
				specialValue, defValue, around);
	}

	/**
	 * 获取源数组中指定元素的后一元素。如果指定元素在源数组中找不到，或者指定元素为数组最后一个元素，而且
	 * 第四个传入参数为false，则返回第三个参数defValue指定的特定值
	 * 
	 * @param <V>
	 *            数组元素类型
	 * @param srcArray
	 *            要查询的数组
	 * @param specialValue
	 *            要查询数组中后一个元素的元素值
	 * @param defValue
	 *            如果查询元素为数组最后一个元素，而且第四个参数为false，则返回该默认值
	 * @param around
	 *            如果查询元素为数组最后一个元素，而且该参数为true，则返回第一个元素
	 * @return 后一元素
	 */
	public static <V> V getNextElement(V[] srcArray, V specialValue,
			V defValue, boolean around) {
		// 如果源数组不为null，而且不为空数组
		if (!isEmpty(srcArray)) {
			int index = -1;
			for (int i = 0; i < srcArray.length; i++) {
				// 如果元素值与集合中的元素存在equals关系，记录该元素的索引值
				if (ObjectUtils.isEqual(specialValue, srcArray[i])) {
					index = i;
					// The first match wins, as in getPreviousElement.
					break;
				}
			}
			// 如果元素值与集合中的元素存在equals关系
			if (index != -1) {
				// 查询元素为数组最后一个元素
				if (index == srcArray.length - 1) {
					// Example: {3, 8, 9} with specialValue 9 gives 3 when around is true, else
					// defValue.
					return around ? srcArray[0] : defValue;
				}
				return srcArray[index + 1];
			}
		}
		return defValue;
	}

	/**
	 * 获取源数组中指定元素的后一元素。如果查询元素为数组最后一个元素，而且第三个参数为 false，则返回null
	 * 
	 * @param <V>
	 *            数组元素类型
	 * @param srcArray
	 *            要查询的数组
	 * @param specialValue
	 *            要查询数组中后一个元素的元素值
	 * @param around
	 *            如果查询元素为数组最后一个元素，而且该参数为true，则返回第一个元素
	 * @return 后一元素
	 */
	public static <V> V getNextElement(V[] srcArray, V specialValue,
			boolean around) {
		return ArrayUtils.getNextElement(srcArray, specialValue, null, around);
	}
}
