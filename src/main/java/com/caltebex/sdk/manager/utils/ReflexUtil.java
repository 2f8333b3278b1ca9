/*
 * Looks up a public method by exact parameter types and invokes it on obj, which may be null for a
 * static method.
 */
package com.caltebex.sdk.manager.utils;

/**
 * 反射工具.
 */
public class ReflexUtil {

    /**
     * 调用clazz的公开方法(含继承的)，失败时抛出异常.
     */
    public static Object methodInvoke(Class<?> clazz, Object obj, String method, Class<?>[] argTypes, Object[] args) throws Exception {
        return clazz.getMethod(method, argTypes).invoke(obj, args);
    }
}
