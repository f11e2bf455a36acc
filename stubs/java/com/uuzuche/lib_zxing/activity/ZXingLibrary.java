package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Stand-in for the QR scanner library's set-up (a camera library, not served here and not
 * rebuilt): there is no camera preview to size, so it does nothing.
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
