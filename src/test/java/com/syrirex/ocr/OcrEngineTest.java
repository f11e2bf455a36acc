/*
 * Checks under Robolectric how OcrEngine passes its arguments to the native engine: a NativeOcr
 * subclass records what recognizeYuv and saveImage give it, and the assertions require the crop
 * Rect as left, top, right, bottom and the file name as GBK bytes followed by one zero byte.
 */
package com.syrirex.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.ym.idcard.reg.NativeOcr;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OcrEngineTest {

    /** Records what OcrEngine hands the native engine. */
    private static class RecordingOcr extends NativeOcr {
        int[] rect;
        byte[] fileName;

        RecordingOcr() {
            super(null);
        }

        @Override
        public int RecYuvImg(byte[] imageData, int width, int height, int[] rect, byte[] outData) {
            this.rect = rect;
            // A fixed 7, unlike the -1 the base NativeOcr returns, so the assertion shows that
            // recognizeYuv passes the native result back unchanged.
            return 7;
        }

        @Override
        public void SaveImage(long imageHandle, byte[] fileName) {
            this.fileName = fileName;
        }
    }

    @Test
    public void cropIsLeftTopRightBottomAndFileNameIsNulTerminatedGbk() {
        OcrEngine engine = new OcrEngine(null);
        RecordingOcr ocr = new RecordingOcr();
        // The recorder replaces the engine's ocr field, so the calls below reach it instead of the
        // engine's own NativeOcr.
        engine.ocr = ocr;
        assertEquals(7, engine.recognizeYuv(new byte[6], 2, 2, new Rect(1, 2, 30, 40), new byte[6]));
        assertArrayEquals(new int[]{1, 2, 30, 40}, ocr.rect);

        engine.saveImage(5L, "身份证.jpg");
        byte[] gbk = "身份证.jpg".getBytes(Charset.forName("GBK"));
        // Java fills new arrays with zeros, so expected is the GBK bytes plus one trailing 0, the
        // NUL terminator.
        byte[] expected = new byte[gbk.length + 1];
        System.arraycopy(gbk, 0, expected, 0, gbk.length);
        assertArrayEquals(expected, ocr.fileName);
    }
}
