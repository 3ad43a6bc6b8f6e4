/*
 * Single shared registry that keeps custom function definitions in insertion order and exposes
 * them by count and index through FunctionManagerProvider.
 */
package com.fr.file;

import com.fr.stable.script.FunctionDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 函数管理器: 保存自定义函数的定义
 */
public class FunctionManager implements FunctionManagerProvider {

    private static final FunctionManager INSTANCE = new FunctionManager();

    private final List<FunctionDef> functionDefs = new ArrayList<FunctionDef>();

    public static FunctionManager getProviderInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept, and the index follows insertion order, so getFunctionDef(0) is the
     * first definition added.
     */
    public void addFunctionDef(FunctionDef def) {
        functionDefs.add(def);
    }

    @Override
    public int getFunctionDefCount() {
        return functionDefs.size();
    }

    @Override
    public FunctionDef getFunctionDef(int index) {
        return functionDefs.get(index);
    }
}
