/*
 * Looks up localized text by key in one resource bundle loaded when the class initializes; a
 * missing key throws MissingResourceException.
 */
package com.fr.general;

import java.util.ResourceBundle;

/**
 * 国际化文本, 来自 com/fr/general/inter.properties
 */
public class Inter {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.fr.general.inter");

    public static String getLocText(String key) {
        return BUNDLE.getString(key);
    }
}
