/*
 * Stores and reads strings in one private preferences file, "datos", so every caller shares the
 * same keys.
 */
package com.galrarex.map.fred.utils;

import android.content.Context;

public class SharedPref {

    private static final String NAME = "datos";

    // Returns "" when nothing is stored under the key
    public static String getData(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveData(Context context, String key, String value) {
        // apply updates memory at once and writes the disk later, so an immediate getData already
        // sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

}
