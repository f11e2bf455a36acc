package com.msd.ocr.idcard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrirex.recognize.CardRecognizer;
import com.syrirex.recognize.RecognizeThread;

/**
 * Stand-in for the OCR SDK's scan screen (a camera, not rebuilt here): it runs RecognizeThread
 * on one blank frame and closes on its first message. With the licence check always refusing
 * and no engine here, nothing is recognised, so it closes with RESULT_CANCELED.
 */
public class IdCardScanActivity extends Activity {

    private static final int WIDTH = 640, HEIGHT = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        new RecognizeThread(handler, frame, new CardRecognizer(), new Rect(0, 0, WIDTH, HEIGHT),
                false, true, "", "").start();
    }
}
