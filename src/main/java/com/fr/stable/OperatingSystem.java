/*
 * Reports Windows when the os.name system property starts with "windows", ignoring case.
 */
package com.fr.stable;

public class OperatingSystem {

    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }
}
