/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package com.fr.stable;

/**
 * 公式解释出错
 */
public class InterpreterError extends RuntimeException {

    public InterpreterError(String message) {
        super(message);
    }
}
