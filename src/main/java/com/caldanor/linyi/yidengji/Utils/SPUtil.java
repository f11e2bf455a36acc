/*
 * Reads and writes strings in the app's private preferences file named by Constants.SP_NAME, which
 * is fetched from the application on every call.
 */
package com.caldanor.linyi.yidengji.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.linyi.yidengji.Constants;
import com.caldanor.linyi.yidengji.app.MyApplication;

/**
 * SharedPreferences 存取工具
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return MyApplication.get().getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while the new value is visible in memory at
        // once.
        sp().edit().putString(key, value).apply();
    }
}
