package com.cybetra.yami.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of a class's generic type argument, e.g. the presenter P of
 * "FooActivity extends BaseActivity<P>".
 */
public class GenericUtils {

    /**
     * Walks up from o's class to the first parameterized superclass and instantiates its argument
     * number i with the no-argument constructor. Returns null when there is none (raw base class)
     * or it can't be created.
     */
    public static <T> T getNewInstance(Object o, int i) {
        if (o == null) {
            return null;
        }
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[i]).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
        }
        return null;
    }
}
