/*
 * Calls RecognizeThread.run() directly, so the work happens on the test thread without starting a
 * thread, then checks that the handler gets exactly one message, ErrorCode.toWhat(CHECK_FAILED),
 * which is 0x100 + 1 = 257.
 */
package com.syrirex.recognize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.check.ErrorCode;

@RunWith(RobolectricTestRunner.class)
public class RecognizeThreadTest {

    @Test
    public void licenceRefusalSendsOnlyCheckFailed() {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        new RecognizeThread(handler, new byte[16], new CardRecognizer(), new Rect(0, 0, 4, 4), true, true, "", "").run();
        // Robolectric holds messages posted to the main looper until it is idled; idleFor handles
        // everything due within one second before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of(ErrorCode.toWhat(ErrorCode.CHECK_FAILED)), messages);
    }
}
