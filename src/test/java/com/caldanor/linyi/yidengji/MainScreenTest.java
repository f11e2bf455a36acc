/*
 * Checks the main screen's WebView shell. It covers the loading indicator and error image around
 * page loads, the title bar's placement and buttons, and the back key in each state. Each test
 * starts a fresh main activity and drives the WebViewClient callbacks, either directly or through
 * pageLoaded. It then reads view visibility and the shadow WebView's counters. The back-key tests
 * cover four states: still loading, a web dialog open, history to go back in, and the home page.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends AppTestBase {

    /**
     * Sends one back-key press and returns whether the activity consumed it; false leaves the
     * press to default handling.
     */
    private static boolean back(MainActivity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homePageLoadsWithIndicatorUntilFinished() {
        MainActivity activity = startMain();
        WebView webView = webView(activity);
        // startMain loads HENGYANG_WEB as the first page.
        assertEquals(URLManager.HENGYANG_WEB, shadowOf(webView).getLastLoadedUrl());

        // While a page is loading, the indicator takes the WebView's place.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, URLManager.HENGYANG_WEB, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, URLManager.HENGYANG_WEB);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.network_not).getVisibility());
    }

    @Test
    public void titleBarSitsBelowTheStatusBar() {
        MainActivity activity = startMain();
        // Reads the platform's own status bar height, so the expected margin follows the
        // configuration under test.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Guards the margin check, since a zero height would let an unset margin pass.
        assertTrue(statusBar > 0);
        View title = activity.findViewById(R.id.title_height_rl);
        assertEquals(statusBar, ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin);
    }

    @Test
    public void loadErrorBeforeMarshmallowShowsNetworkImage() {
        MainActivity activity = startMain();
        WebView webView = webView(activity);
        int sdk = Build.VERSION.SDK_INT;
        // Pretends the device runs API 22 so the activity takes its pre-Marshmallow
        // onReceivedError path. The finally block restores the real value, so later code sees the
        // normal SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", URLManager.HENGYANG_WEB);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The error image shows once onPageFinished follows the error, replacing both the WebView
        // and the indicator.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URLManager.HENGYANG_WEB);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_not).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // A later clean load of the same page hides the error image again.
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        assertEquals(View.GONE, activity.findViewById(R.id.network_not).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void titleBarBackGoesBackAndHomeReloadsHome() {
        MainActivity activity = startMain();
        WebView webView = webView(activity);
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        // Two loads give the WebView a page to go back to.
        pageLoaded(activity, URLManager.HENGYANG_WEB + "other");
        activity.findViewById(R.id.hengyang_web_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // Leaves the last loaded URL away from home, and makes title_top visible, so the home
        // button's reload and hiding can both be observed.
        webView.loadUrl(URLManager.HENGYANG_WEB + "other");
        activity.findViewById(R.id.title_top).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.hengyang_web_home).performClick();
        // The home load arrives later, hence a wait rather than an immediate check.
        waitFor(() -> URLManager.HENGYANG_WEB.equals(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertEquals(View.GONE, activity.findViewById(R.id.title_top).getVisibility());
    }

    @Test
    public void backKeyIsSwallowedWhileLoading() {
        MainActivity activity = startMain();
        // Before any page has finished, the press is consumed without going back or finishing.
        assertTrue(back(activity));
        assertEquals(0, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyWithWebDialogOpenTellsThePage() throws Exception {
        MainActivity activity = startMain();
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        pageLoaded(activity, URLManager.HENGYANG_WEB + "form");
        // The page reports an open dialog named picker through the JS bridge.
        jsCall(activity, "{\"method\":\"dialog\",\"name\":\"picker\"}");
        assertTrue(back(activity));
        // Instead of going back, the app calls the page's javaCallJs with a JSON argument carrying
        // data "1" and the dialog's name.
        waitFor(() -> shadowOf(webView(activity)).getLastLoadedUrl().startsWith("javascript:javaCallJs("));
        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        JSONObject answer = new JSONObject(argument(url));
        assertEquals("1", answer.getString("data"));
        assertEquals("picker", answer.getString("name"));

        // Once the page reports the dialog closed, back reverts to ordinary history navigation.
        jsCall(activity, "{\"method\":\"closeDialog\"}");
        back(activity);
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
    }

    @Test
    public void backKeyGoesBackInHistoryElsewhere() {
        MainActivity activity = startMain();
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        pageLoaded(activity, URLManager.HENGYANG_WEB + "list");
        assertTrue(back(activity));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyAtHomeAsksToPressAgainThenExits() {
        MainActivity activity = startMain();
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        // At home the first press is not consumed, and only shows the press-again toast.
        assertFalse(back(activity));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press right after finishes the activity, and neither press calls goBack.
        assertFalse(back(activity));
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(webView(activity)).getGoBackInvocations());
    }
}
