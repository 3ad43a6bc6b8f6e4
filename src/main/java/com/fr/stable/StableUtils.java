/*
 * Static install home, null until setInstallHome is called, and a subtype check where
 * classInstanceOf(ArrayList.class, List.class) is true.
 */
package com.fr.stable;

public class StableUtils {

    private static String installHome;

    public static String getInstallHome() {
        return installHome;
    }

    public static void setInstallHome(String home) {
        installHome = home;
    }

    /**
     * clazz 是否是 type 或其子类
     */
    public static boolean classInstanceOf(Class clazz, Class type) {
        return type.isAssignableFrom(clazz);
    }
}
