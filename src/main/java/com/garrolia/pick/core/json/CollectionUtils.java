/*
 * Null-tolerant helpers for collections, maps, `Properties` and `Enumeration`s; every method is
 * static and the class has no state. Null or empty input usually gives 0, null or false instead of
 * an exception. `containsSame`, `allElementsSame` and `getCommonClass` compare elements by
 * reference or exact class, while `containsAny` and `findFirstCommon` rely on the source
 * collection's own `contains`. `enumerationToIterator` wraps an `Enumeration` in a read-only
 * adapter that shares the enumeration's position.
 */
package com.garrolia.pick.core.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A null collection counts as size 0, so callers can use the result in loops and comparisons
     * without a null check.
     */
    public static int getSize(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }

    /**
     * Returns null for a null list or when the index is at or past the end, e.g. index 3 on a list
     * of 3. A stored null element also returns null, so the two cases look the same to the caller.
     */
    public static <T> T getElement(List<T> list, int index) {
        return list != null && (list.size() > index) ? list.get(index) : null;
    }

    /**
     * 比较集合为空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 比较集合为空
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Copies every property name into the map and overwrites any entry already stored under that
     * name; the map is required but a null `props` copies nothing.
     */
    @SuppressWarnings("unchecked")
    public static void copyProperties(Properties props, Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("Map must not be null");
        }
        if (props != null) {
            // `propertyNames` also lists names that come only from the defaults chain, and
            // `getProperty` resolves those through the defaults.
            Enumeration<String> enumeration = (Enumeration<String>) props.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = enumeration.nextElement();
                Object value = props.getProperty(key);
                if (value == null) {
                    // Potentially non-String value...
                    value = props.get(key);
                }
                map.put(key, value);
            }
        }
    }

    /**
     * 判断集合中是否有与给定对象引用相同（{@code ==}）的元素，而不是通过 {@code equals()} 比较
     */
    public static boolean containsSame(Collection<?> collection, Object element) {
        // Compares with `==`, so an element that is equal but is a different instance does not
        // count, and a null element matches a null argument.
        if (collection != null) {
            for (Object candidate : collection) {
                if (candidate == element) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 确定给定的 {@code集合} 是否包含任何一个 {@code候选者}
     */
    public static boolean containsAny(Collection<?> source, Collection<?> candidates) {
        // Either side null or empty gives false before any lookup; membership is decided by
        // `source.contains`, which for most collections means `equals`.
        if (isCollectionEmpty(source) || isCollectionEmpty(candidates)) {
            return false;
        }
        for (Object candidate : candidates) {
            if (source.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回 {@code candidates} 中第一个也包含在 {@code source} 中的元素
     */
    public static Object findFirstCommon(Collection<?> source, Collection<?> candidates) {
        if (isCollectionEmpty(source) || isCollectionEmpty(candidates)) {
            return null;
        }
        // Candidates are checked in their own iteration order, so the first match in `candidates`
        // wins, not the first in `source`.
        for (Object candidate : candidates) {
            if (source.contains(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * 找到集合中的单个值
     */
    @SuppressWarnings("unchecked")
    public static <T> T findUniqueInstance(Collection<?> collection, Class<T> type) {
        if (isCollectionEmpty(collection)) {
            return null;
        }
        Object result = null;
        for (Object element : collection) {
            // A null type accepts every element. Example with Integer: [1, "a"] gives 1, while [1,
            // "a", 2] gives null because a second match ends the search.
            if (type == null || type.isInstance(element)) {
                if (result != null) {
                    // 类型的元素不唯一
                    return null;
                }
                result = element;
            }
        }
        return (T) result;
    }

    /**
     * 判断集合中的所有元素是否为同一对象
     */
    public static boolean allElementsSame(Collection<?> collection) {
        // An empty or null collection gives false, and a single element always gives true because
        // there is nothing to compare it with.
        if (isCollectionEmpty(collection)) {
            return false;
        }
        Object object = null;
        boolean firstRun = true;
        for (Object element : collection) {
            if (firstRun) {
                object = element;
                firstRun = false;
            } else {
                // Each later element is compared by reference to the first one, so equal but
                // distinct instances make the result false.
                if (object != element) {
                    // 集合中的所有元素都不相同
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 寻找集合里共有的类
     */
    public static Class<?> getCommonClass(Collection<?> collection) {
        if (isCollectionEmpty(collection)) {
            return null;
        }
        Class<?> result = null;
        for (Object element : collection) {
            // Null elements are skipped, so [null, "x"] gives String and an all-null collection
            // gives null.
            if (element != null) {
                if (result == null) {
                    result = element.getClass();
                } else {
                    // Needs the exact same class; a subclass does not match, e.g. [1, 2L] gives
                    // null because Integer and Long differ.
                    if (result != element.getClass()) {
                        // 集合中不唯一
                        return null;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Convert the supplied {@link Enumeration} into an array.
     */
    @SuppressWarnings("unchecked")
    public static <A, E extends A> A[] enumerationToArray(Enumeration<E> enumeration, A[] array) {
        // Reads the enumeration to its end, so it is consumed afterwards.
        List<A> elements = new ArrayList<>();
        while (enumeration.hasMoreElements()) {
            elements.add(enumeration.nextElement());
        }
        // Follows `List.toArray(array)`: if the given array is large enough it is filled and
        // returned, otherwise a new array of the same component type is made.
        return elements.toArray(array);
    }

    /**
     * 把 {@link Enumeration} 转成为 {@link Iterator} .
     */
    public static <E> Iterator<E> enumerationToIterator(Enumeration<E> enumeration) {
        // The iterator reads straight from the enumeration, so advancing either one moves both.
        return new EnumerationIterator<>(enumeration);
    }

    /**
     * Iterator 接口适配 java.util.Enumeration 的 Iterator 实现
     */
    private static class EnumerationIterator<E> implements Iterator<E> {

        /**
         * Holds the wrapped enumeration; `hasNext` and `next` delegate to it directly.
         */
        private final Enumeration<E> enumeration;

        public EnumerationIterator(Enumeration<E> enumeration) {
            this.enumeration = enumeration;
        }

        public boolean hasNext() {
            return this.enumeration.hasMoreElements();
        }

        public E next() {
            return this.enumeration.nextElement();
        }

        /**
         * Enumerations cannot remove elements, so removal always fails.
         */
        public void remove() throws UnsupportedOperationException {
            throw new UnsupportedOperationException("Not supported");
        }
    }
}
