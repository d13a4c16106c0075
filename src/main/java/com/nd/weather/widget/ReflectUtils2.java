/*
 * Looks up a method by name and parameter types on the target's runtime class, invokes it and
 * returns its result; lookup and invocation failures propagate to the caller.
 */
package com.nd.weather.widget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils2 {

  public static final Object invokeMethod(Object target,String  methodName, Class []  types, Object [] args) 
                    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException  {  
    Method m = null;
    m = target.getClass().getMethod(methodName,types);
    m.setAccessible(true);
    return m.invoke(target, args);   
  }
}
