package com.caldanor.linyi.yidengji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.caldanor.linyi.yidengji.db.ICityDbOperate;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests: the app's server on this machine (at URLManager.SERVER, which the
 * build points at 127.0.0.1), the main looper run until a condition holds, and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The server's answer per path; the defaults are set before each test's app starts. */
    protected static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    protected static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private static MockWebServer server;
    private static final Logger serverLog = Logger.getLogger(MockWebServer.class.getName());

    @BeforeClass
    public static void startServer() throws IOException {
        defaultAnswers();
        if (server != null) {
            return;
        }
        serverLog.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(URLManager.SERVER).getPort());
    }

    private static void defaultAnswers() {
        answers.clear();
        answers.put("/prodapi/setting/uprate", setting("120000"));
        answers.put("/prodapi/setting/version", setting("5"));
        answers.put("/prodapi/setting/downloadUrl", setting(URLManager.URL_TO_SERVECE + "files/update.apk"));
    }

    protected static MockResponse setting(String value) {
        return json("{\"code\":10000,\"data\":{\"value\":\"" + value + "\"}}");
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /** The app's city DB is set up on its own thread: wait until it has this test's application. */
    @Before
    public void waitForCityDb() {
        waitFor(() -> {
            Object helper = ReflectionHelpers.getField(ICityDbOperate.getInstance(), "mICityDbHelper");
            return helper != null && ReflectionHelpers.getField(helper, "mContext") == RuntimeEnvironment.getApplication();
        });
    }

    @After
    public void resetServer() {
        defaultAnswers();
        requests.clear();
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen started with this action, past others such as the permission screens. */
    protected static Intent started(String action) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static RecordedRequest request(String path) {
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().equals(path)));
        return requests.stream().filter(r -> r.getPath().equals(path)).findFirst().get();
    }

    /**
     * Robolectric gives each test a new external storage folder while Constants keeps the one of
     * its first load, and FileProvider caches its roots: point both at Constants' folder.
     */
    protected static void pinExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APK_PATH).getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview_shedule);
    }

    /** The page's side of the bridge: Android.jsCallNative(json). */
    protected static void jsCall(MainActivity activity, String json) {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("Android");
        ReflectionHelpers.callInstanceMethod(bridge, "jsCallNative", ReflectionHelpers.ClassParameter.from(String.class, json));
    }

    /** The one string argument of a javascript: call that the app loads, read as the page's script reads it. */
    protected static String argument(String url) throws JSONException {
        return new JSONArray("[" + url.substring(url.indexOf('(') + 1, url.length() - 1) + "]").getString(0);
    }

    /** The host's part of a page load: the URL joins the history, then the client hears it start and finish. */
    protected static void pageLoaded(MainActivity activity, String url) {
        WebView webView = webView(activity);
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }
}
