package com.syrirex.recognize;

import android.graphics.Rect;
import android.os.Handler;

import com.syrirex.sdk.model.CardInfo;

/**
 * Stand-in for the OCR SDK's recogniser (its native engine is not to be had here): it finds no
 * card in any frame.
 */
public class CardRecognizer {

    public CardInfo recognize(byte[] imageData, int format, Rect cropRect, Handler handler, boolean retry,
                              boolean enabled, String cardType, String cardSide) {
        return null;
    }
}
