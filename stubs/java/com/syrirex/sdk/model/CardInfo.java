package com.syrirex.sdk.model;

/** Stand-in for the OCR SDK's recognition result (see CardRecognizer, which finds none). */
public class CardInfo {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
