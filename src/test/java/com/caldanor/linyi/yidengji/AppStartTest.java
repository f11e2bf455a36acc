/*
 * Checks app start-up against the local mock server set up in AppTestBase. The application fetches
 * the upload interval and creates its folders. The splash screen stores the server version and
 * download URL, then moves on to the main screen. A settings reply with a different code leaves
 * the stored version unchanged, and a launcher start inside an existing task only closes the
 * splash.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caldanor.linyi.yidengji.app.MyApplication;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartFetchesUploadIntervalAndMakesFolders() {
        // 120000 is the uprate value the test server answers with by default, so this waits until
        // the value has arrived from the server.
        waitFor(() -> MyApplication.get().getIntervalTime() == 120000);
        assertTrue(new File(Constants.TEMP_IMG_PATH).isDirectory());
        assertTrue(new File(Constants.APK_PATH).isDirectory());
        assertEquals("GET", request("/prodapi/setting/uprate").getMethod());
    }

    @Test
    public void splashStoresServerSettingsAndFadesIntoMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> MyApplication.get().getServerVersion() == 5
                && MyApplication.get().getDownloadApkURL().equals(URLManager.URL_TO_SERVECE + "files/update.apk"));
        // Advances the main looper clock by three seconds, so delayed work queued by the splash,
        // such as starting MainActivity, runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashKeepsSettingsOnAnotherCode() throws InterruptedException {
        // Code 10001 differs from the 10000 that setting() sends, so version 9 must not be taken
        // up.
        answers.put("/prodapi/setting/version", json("{\"code\":10001,\"data\":{\"value\":\"9\"}}"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The download URL arriving shows that the start-up calls are being answered. The sleep
        // and idle then give the version reply time to be handled, and the version must stay 1.
        waitFor(() -> !MyApplication.get().getDownloadApkURL().isEmpty());
        request("/prodapi/setting/version");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MyApplication.get().getServerVersion());
    }

    @Test
    public void launcherStartInsideATaskJustFinishes() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Marks the splash as not the task root, so the launcher intent arrives in an existing
        // task; create alone must finish it and start nothing.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
