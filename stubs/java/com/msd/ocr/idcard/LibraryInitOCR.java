package com.msd.ocr.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ID-card OCR SDK's entry (camera, native engine and licence check; not served
 * here and not rebuilt): opens the stand-in scan screen for a result.
 */
public class LibraryInitOCR {

    /** There is no native engine to load here. */
    public static void initOCR(Context context) {
    }

    public static void startScan(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, IdCardScanActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, bundle.getInt("requestCode"));
    }
}
