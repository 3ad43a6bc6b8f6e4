/*
 * Immutable pair of strings; nothing here checks that the class exists or that the name is unique.
 */
package com.fr.stable.script;

/**
 * 函数定义: 函数名和实现它的类
 */
public class FunctionDef {

    private final String name;
    private final String className;

    public FunctionDef(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
