// Stand-in: the real class reads the licence that the maker issues, which cannot be had here. No licence, so every item is null.
package com.fr.stable;

public class LicUtils {

    public static String getItemFromLic(String item) {
        return null;
    }
}
