package com.caldanor.linyi.yidengji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.caldanor.linyi.yidengji.app.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric hosts the app as Android would, the application and then the
 * manifest's launcher activity through its fade-in to the main screen, and this prints what the
 * app did. Run with the app's server setting (-Dyidengji.server) pointing at a running server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        MyApplication app = MyApplication.get();
        System.out.println("server: " + URLManager.SERVER);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // let the settings requests come back while the fade-in (3 s) runs
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("stored IntervalTime: " + app.getIntervalTime());
        System.out.println("stored serverVersion: " + app.getServerVersion());
        System.out.println("stored downloadApkUrl: " + app.getDownloadApkURL());
        if (next == null) {
            System.out.println("the splash did not move on");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = main.findViewById(R.id.webview_shedule);
        System.out.println("screen: " + main.getClass().getSimpleName() + " (splash finishing: " + splash.isFinishing() + ")");
        System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl());
    }
}
