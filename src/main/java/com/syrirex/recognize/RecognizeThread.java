/*
 * Worker thread that checks the SDK validator, runs one CardRecognizer pass over a captured frame
 * and reports the outcome to the handler by message code. In retry mode, a missing result
 * schedules message 9 after 100 ms instead of an error. Otherwise a missing result posts 3, a
 * result with error code 6 posts nothing, and any other result posts 2 carrying the CardInfo.
 */
package com.syrirex.recognize;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.syrirex.sdk.model.CardInfo;

import sdk.core.check.ErrorCode;
import sdk.core.check.Validator;

/**
 * 识别执行线程
 */
public class RecognizeThread extends Thread implements Runnable {

    private CardRecognizer   ocrEngine;
    private Handler     handler;
    private Rect cropRect;
    private byte[] imageData = null;
    private boolean     retry;
    private boolean     enabled = true;
    private String cardType;
    private String cardSide;


    public RecognizeThread(Handler handler, byte[] imageData, CardRecognizer ocrEngine,
                           Rect cropRect, boolean retry, boolean enabled, String cardType, String cardSide) {
        this.handler = handler;
        this.imageData = imageData;
        this.ocrEngine = ocrEngine;
        this.cropRect = cropRect;
        this.retry = retry;
        this.enabled = enabled;
        // An empty string leaves the field null, so the recognizer receives null rather than an
        // empty value.
        if (cardType.length() > 0) {
            this.cardType = cardType;
        }
        if (cardSide.length() > 0) {
            this.cardSide = cardSide;
        }
    }

    @Override
    public void run() {
        // A single message is obtained for every outcome; the paths that return early without
        // sending leave it unused.
        Message msg = handler.obtainMessage();
        if (!Validator.isValid()) {
            msg.what = ErrorCode.toWhat(ErrorCode.CHECK_FAILED);
            handler.sendMessage(msg);
            return;
        }
        CardInfo cardInfo = this.ocrEngine.recognize(imageData, 2, cropRect, handler, retry, enabled, cardType, cardSide);
        if (retry) {
            if (cardInfo == null) {
                // Retry mode sends a bare delayed message with no payload instead of code 3.
                handler.sendEmptyMessageDelayed(9, 100L);
                return;
            }
            msg.what = 2;
            msg.obj = cardInfo;
        } else {
            if (cardInfo == null) {
                msg.what = 3;
            } else {
                int errorCode = cardInfo.getErrorCode();
                if (errorCode == 6) {
                    return;
                }
                msg.what = 2;
                msg.obj = cardInfo;
            }
        }
        handler.sendMessage(msg);
    }
}
