package com.baidu.screenlock.plugin.reflect;

import java.lang.reflect.Field;

/**
 * 反射读写字段
 */
public class FieldUtils {

    /**
     * Looks the field up in cls and its superclasses and makes it accessible; null when no class
     * declares it.
     */
    public static Field getField(Class cls, String fieldName) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return null;
    }

    public static Object readField(Field field, Object target) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(target);
    }

    public static void writeField(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }
}
