package com.ym.idcard.reg;

import android.os.Handler;

/**
 * Stand-in for the OCR SDK's native engine (its native library is not to be had here): every
 * call answers that nothing was done, with -1 or a null handle.
 */
public class NativeOcr {

    public NativeOcr(Handler handler) {
    }

    public int GetResult(byte[] imageData, int length) {
        return -1;
    }

    public int RecYuvImg(byte[] imageData, int width, int height, int[] rect, byte[] outData) {
        return -1;
    }

    public long DupImage(long imageHandle, int[] rect) {
        return 0;
    }

    public long GetHeadInfo(int[] baseInfos) {
        return 0;
    }

    public void ClearAll(int preRelease) {
    }

    public void SaveImage(long imageHandle, byte[] fileName) {
    }
}
