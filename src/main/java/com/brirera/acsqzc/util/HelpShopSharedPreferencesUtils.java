/*
 * Wraps the "help_shop" preferences file in one shared instance that init creates and getInstance
 * returns. setBoolean writes a flag through it.
 */
package com.brirera.acsqzc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's flags in its SharedPreferences, so they are kept across restarts.
 */
public class HelpShopSharedPreferencesUtils {
    private static HelpShopSharedPreferencesUtils instance;
    private final SharedPreferences preferences;

    private HelpShopSharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("help_shop", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new HelpShopSharedPreferencesUtils(context);
    }

    public static HelpShopSharedPreferencesUtils getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
