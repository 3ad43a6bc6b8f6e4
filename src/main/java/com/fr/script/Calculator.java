/*
 * Keeps a saved-variables map and a session name space in ThreadLocals, so each thread sees only
 * what it set itself and gets null before any set.
 */
package com.fr.script;

import com.fr.stable.script.CalculatorProvider;

import java.util.Map;

/**
 * 计算器: 为每个计算线程保存变量和报表 session 的名字空间
 */
public class Calculator implements CalculatorProvider {

    /**
     * Setting null clears the value for the current thread, as DefaultNameSpaceTest does after
     * each test.
     */
    private static final ThreadLocal<Map> SAVED_VARIABLES = new ThreadLocal<Map>();
    private static final ThreadLocal<Object> SAVED_SESSION_NAMESPACE = new ThreadLocal<Object>();

    public static Map getSavedVariables() {
        return SAVED_VARIABLES.get();
    }

    public static void setSavedVariables(Map variables) {
        SAVED_VARIABLES.set(variables);
    }

    public static Object getSavedSessionNameSpace() {
        return SAVED_SESSION_NAMESPACE.get();
    }

    public static void setSavedSessionNameSpace(Object nameSpace) {
        SAVED_SESSION_NAMESPACE.set(nameSpace);
    }
}
