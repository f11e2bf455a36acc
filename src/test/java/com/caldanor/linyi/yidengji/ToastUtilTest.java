/*
 * Checks that ToastUtil ignores empty input and reuses a single toast for later messages.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ToastUtilTest extends AppTestBase {

    @Test
    public void emptyTextShowsNothingAndASecondMessageReplacesTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Both empty and null text are skipped without showing anything.
        ToastUtil.showShortToast(context, "");
        ToastUtil.showShortToast(context, (String) null);
        assertEquals(0, ShadowToast.shownToastCount());

        ToastUtil.showShortToast(context, "第一条");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showLongToast(context, "第二条");
        // The long toast reuses the same Toast object with new text, so the second message
        // replaces the first.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
    }
}
