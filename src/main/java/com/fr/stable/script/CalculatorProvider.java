package com.fr.stable.script;

/**
 * 计算器
 */
public interface CalculatorProvider {
}
