/*
 * Detects a version change by comparing the version code stored in the private "start" preferences
 * with the current one from AppUtil; updateVersion stores the current code.
 */
package com.jalralio.luckyrabbit.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String PREF_START = "start";
    private static final String KEY_START  = "version_code";

    public static boolean isNewVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_START, Context.MODE_PRIVATE);
        // A missing key yields -1, so a first run reports a new version unless the real code is
        // also -1.
        int versionCodeSP = sp.getInt(KEY_START, -1);
        return versionCodeSP != AppUtil.getAppVersionCode(context);
    }

    public static void updateVersion(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF_START, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_START, AppUtil.getAppVersionCode(context)).commit();
    }
}
