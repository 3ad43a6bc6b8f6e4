/*
 * Loads a class by name through Class.forName, which also initializes it.
 */
package com.fr.general;

public class GeneralUtils {

    public static Class classForName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
