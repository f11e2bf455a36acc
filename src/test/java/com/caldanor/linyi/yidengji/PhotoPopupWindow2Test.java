/*
 * Checks that the photo popup's take, pick and cancel buttons each forward their click, with the
 * clicked view's id, to the listener given to the constructor.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PhotoPopupWindow2Test extends AppTestBase {

    @Test
    public void eachButtonCallsTheListener() {
        List<Integer> clicked = new ArrayList<>();
        PhotoPopupWindow2 window = new PhotoPopupWindow2(startMain(), v -> clicked.add(v.getId()));
        View content = window.getContentView();
        content.findViewById(R.id.btn_take_photo).performClick();
        content.findViewById(R.id.btn_pick_photo).performClick();
        content.findViewById(R.id.but_cancel).performClick();
        // The ids arrive in click order, one per click, so each button calls the listener exactly
        // once.
        assertEquals(List.of(R.id.btn_take_photo, R.id.btn_pick_photo, R.id.but_cancel), clicked);
    }
}
