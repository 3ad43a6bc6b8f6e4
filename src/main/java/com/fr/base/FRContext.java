/*
 * Static holder for the current environment, shared by all threads and null until setCurrentEnv is
 * called, plus one SLF4J logger.
 */
package com.fr.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FRContext {

    private static final Logger LOGGER = LoggerFactory.getLogger(FRContext.class);

    private static Env currentEnv;

    public static Env getCurrentEnv() {
        return currentEnv;
    }

    public static void setCurrentEnv(Env env) {
        currentEnv = env;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
