/*
 * Reads, writes and invokes fields and methods by name through reflection, calling setAccessible
 * before each get, set or invoke so private members can be reached. Lookups use getDeclaredField
 * or getDeclaredMethod on the given class or on the object's runtime class. Only members declared
 * on that exact class are found, not inherited ones. A miss reaches the caller as
 * NoSuchFieldException or NoSuchMethodException.
 */
package com.baidu.screenlock.core.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object getStaticValue(Class targetClazz, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = targetClazz.getDeclaredField(name);
        field.setAccessible(true);
        // For a static field the object argument to get is ignored, so passing the Class object
        // here only fills that slot.
        return field.get(targetClazz);
    }

    public static Object getValue(Object o, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }

    public static Object invokeMethod(Object o, String name, int top, int left, String title) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Matches only a method whose parameters are exactly (int, int, String); the two ints are
        // boxed when passed to invoke.
        Method method = o.getClass().getDeclaredMethod(name, int.class, int.class, String.class);
        method.setAccessible(true);
        return method.invoke(o, top, left, title);
    }

    public static Object invokeMethod(Object object, String methodName,
                                      Class[] types, Object[] values) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // types must list the exact declared parameter classes in order, and values must line up
        // with them one for one.
        Method method = object.getClass().getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(object, values);
    }

    //只能执行静态方法
    public static Object invokeStaticMethod(Class targetCls, String methodName,
                                            Class[] types, Object[] values) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Method method = targetCls.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(targetCls, values);
    }

    public static void setStaticValue(Class tartClass, String name, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field field = tartClass.getDeclaredField(name);
        field.setAccessible(true);
        field.set(tartClass, value);
    }

    public static void setValue(Object o, String name, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(o, value);
    }
}
