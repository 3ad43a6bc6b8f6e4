/*
 * A formula function, called with its arguments as an Object array.
 */
package com.fr.stable.script;

/**
 * 公式函数
 */
public interface Function {

    Object run(Object[] args);
}
