package com.fr.stable;

/**
 * 公式中的关键字 null 和 nofilter
 */
public enum Primitive {
    NULL, NOFILTER
}
