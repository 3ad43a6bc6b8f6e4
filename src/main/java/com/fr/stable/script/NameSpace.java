/*
 * Both lookups take the calculator as a second argument; the tests pass null.
 */
package com.fr.stable.script;

/**
 * 名字空间: 告诉计算器公式中的一个名字是什么
 */
public interface NameSpace {

    Object getVariable(Object var, CalculatorProvider p);

    Function getMethod(Object v, CalculatorProvider p);
}
