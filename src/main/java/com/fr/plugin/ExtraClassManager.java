/*
 * Single shared list of plugin function definitions; getFunctionDef returns a new array in
 * insertion order, so changing that array leaves the list as it is.
 */
package com.fr.plugin;

import com.fr.stable.script.FunctionDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件额外类管理器: 保存插件提供的函数定义
 */
public class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    private final List<FunctionDef> functionDefs = new ArrayList<FunctionDef>();

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public void addFunctionDef(FunctionDef def) {
        functionDefs.add(def);
    }

    public FunctionDef[] getFunctionDef() {
        return functionDefs.toArray(new FunctionDef[functionDefs.size()]);
    }
}
