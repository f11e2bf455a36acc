/*
 * Drives the main screen's file chooser from the page's side through to the answer the page
 * receives. choose starts the main activity and hands its WebChromeClient an image file request.
 * It runs the main looper so the bottom dialog appears, clicks one list item, and returns the
 * activity launch that the click caused. Each test then feeds a result back to that activity and
 * reads what reached the page's callback.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FileChooserTest extends AppTestBase {

    /**
     * Every answer passed to the page's callback, null included, in arrival order. It is shared
     * across the choose calls of one test, so a second pick lands at index 1.
     */
    private final List<Uri[]> received = new ArrayList<>();
    /**
     * Set by each choose call; the receiveResult calls that follow must go to this same activity.
     */
    private MainActivity activity;

    /** The page's file input asks for an image; the user picks the dialog's item. */
    private ShadowActivity.IntentForResult choose(int item) {
        activity = startMain();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        ValueCallback<Uri[]> page = received::add;
        // A true return means the app has taken the request and will answer the callback itself.
        assertTrue(shadowOf(webView(activity)).getWebChromeClient().onShowFileChooser(webView(activity), page, params));
        // The chooser dialog appears through a posted step, so the looper must run before the
        // fragment can be fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment as the dialog, so the main screen must hold no other fragment
        // at this point.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView items = dialog.getDialog().findViewById(R.id.bottom_dilog_list);
        // Item 0 leads to the camera and item 1 to the gallery, as the asserted intent actions
        // show.
        items.performItemClick(null, item, item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void photoAndGalleryPicksReachThePage() {
        pinExternalStorage();
        ShadowActivity.IntentForResult camera = choose(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture result carries no data. The app answers with a file URI of its own, a .jpg
        // under TEMP_IMG_PATH.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri photo = received.get(0)[0];
        assertEquals("file", photo.getScheme());
        assertTrue(photo.getPath(), photo.getPath().startsWith(Constants.TEMP_IMG_PATH) && photo.getPath().endsWith(".jpg"));

        ShadowActivity.IntentForResult gallery = choose(1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery answer passes the picked content URI through unchanged, as a one-element
        // array.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received.get(1));
    }

    @Test
    public void cancelledCaptureAnswersNull() {
        pinExternalStorage();
        ShadowActivity.IntentForResult camera = choose(0);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, received.size());
        // A cancelled capture still answers the page exactly once, with null rather than an empty
        // array.
        assertNull(received.get(0));
    }
}
