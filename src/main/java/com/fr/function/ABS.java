/*
 * Absolute value of the first argument as a double, so ABS(-4) returns 4.0.
 */
package com.fr.function;

import com.fr.stable.script.Function;

/**
 * ABS(number): 数字的绝对值
 */
public class ABS implements Function {

    @Override
    public Object run(Object[] args) {
        return Math.abs(((Number)args[0]).doubleValue());
    }
}
