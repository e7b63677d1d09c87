package com.brirera.acsqzc;

import android.app.Application;

import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

/**
 * Hands the application context to HelpShopSharedPreferencesUtils before any dialog stores a flag.
 */
public class HelpShopApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HelpShopSharedPreferencesUtils.init(this);
    }
}
