/*
 * Drives MainActivity's JavaScript bridge the way the page does: it calls Android.jsCallNative
 * with JSON and reads the app's answer from the last javascript: URL loaded into the WebView. Most
 * methods answer through nativeCallJs and a few through javaCallJs. awaitAnswer runs the main
 * looper until the named function shows up, then decodes its single string argument. The tests
 * cover records stored by date, which pages may use the bridge and location, file and cache
 * handling, outside pages under the title bar, dial and share intents, update prompts, and the
 * three scanner flows, including a refused camera permission.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.caldanor.linyi.yidengji.db.ICityDbOperate;
import com.msd.ocr.idcard.IdCardScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class BridgeTest extends AppTestBase {

    /**
     * A full record with digits, Chinese text, an int recorderId, and an address holding an
     * apostrophe and escaped double quotes, so the round trip also checks quoting through the
     * javascript: URL.
     */
    private static final String RECORD = "{\"id\":\"370100199001011234\",\"name\":\"张三\",\"date\":\"2026-12-17 09:30\","
            + "\"tel\":\"13800000000\",\"company\":\"临沂\",\"contact\":\"是\",\"recorderId\":7,\"recorderPosition\":\"东门\","
            + "\"remark\":\"无\",\"temperature\":\"36.5\",\"address\":\"Xi'an Road \\\"No. 1\\\"\"}";

    /**
     * The app answers by loading a javascript: URL, so the last loaded URL is its latest answer.
     */
    private static String answer(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The JSON that the app hands to the page's function. */
    private static JSONObject awaitAnswer(MainActivity activity, String function) throws Exception {
        // Matches on the function-name prefix; argument() then strips the call wrapper and
        // JSON-decodes the string the page would receive.
        waitFor(() -> answer(activity).startsWith("javascript:" + function + "("));
        return new JSONObject(argument(answer(activity)));
    }

    private static void save(MainActivity activity) throws Exception {
        // The record is sent as a JSON string inside the data field rather than as a nested
        // object, with a1 as the call's id.
        jsCall(activity, new JSONObject().put("method", "saveInfo").put("id", "a1").put("data", RECORD).toString());
    }

    @Test
    public void savedRecordComesBackByDatePrefix() throws Exception {
        MainActivity activity = startMain();
        save(activity);
        // saveInfo answers with data true once the record is stored.
        assertTrue(awaitAnswer(activity, "nativeCallJs").getBoolean("data"));

        // getInfo matches on the date prefix: 2026-12-17 finds the record dated 2026-12-17 09:30,
        // while 2026-12-18 below finds nothing.
        jsCall(activity, "{\"method\":\"getInfo\",\"dataDate\":\"2026-12-17\"}");
        JSONArray records = awaitAnswer(activity, "nativeCallJs").getJSONArray("data");
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        assertEquals("370100199001011234", record.getString("id"));
        assertEquals("张三", record.getString("name"));
        assertEquals("是", record.getString("contact"));
        assertEquals(7, record.getInt("recorderId"));
        assertEquals("东门", record.getString("recorderPosition"));
        // upFlag was not in the saved JSON, yet a freshly stored record comes back with "0".
        assertEquals("0", record.getString("upFlag"));
        // The apostrophe and double quotes survive storage and the javascript: URL unchanged.
        assertEquals("Xi'an Road \"No. 1\"", record.getString("address"));

        jsCall(activity, "{\"method\":\"getInfo\",\"dataDate\":\"2026-12-18\"}");
        assertEquals(0, awaitAnswer(activity, "nativeCallJs").getJSONArray("data").length());
    }

    @Test
    public void onlyPagesOfTheAppsServerReachTheBridgeAndLocation() throws Exception {
        MainActivity activity = startMain();
        // pageLoaded only feeds the history and the client callbacks, so the last loaded URL is
        // still the main page. Its staying unchanged shows that the call from the foreign page got
        // no answer.
        pageLoaded(activity, "http://foreign.example/");
        jsCall(activity, "{\"method\":\"getVersion\"}");
        assertEquals(URLManager.HENGYANG_WEB, answer(activity));

        // A path below HENGYANG_WEB counts as the app's own page and gets the version answer.
        pageLoaded(activity, URLManager.HENGYANG_WEB + "form");
        jsCall(activity, "{\"method\":\"getVersion\"}");
        assertEquals("1.0.0", awaitAnswer(activity, "nativeCallJs").getString("data"));

        Map<String, Boolean> allowed = new HashMap<>();
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        // Location prompts are granted only for the app server's origin; the foreign origin is
        // refused.
        chrome.onGeolocationPermissionsShowPrompt("http://foreign.example/", (origin, allow, retain) -> allowed.put(origin, allow));
        chrome.onGeolocationPermissionsShowPrompt(URLManager.SERVER + "/", (origin, allow, retain) -> allowed.put(origin, allow));
        assertEquals(Map.of("http://foreign.example/", false, URLManager.SERVER + "/", true), allowed);
    }

    @Test
    public void deleteUploadRemovesOnlyUploadedRecords() throws Exception {
        MainActivity activity = startMain();
        save(activity);
        // query(0) returns the records not yet marked as uploaded, and updateUpflag marks them.
        // After the second save there is one uploaded record and one pending record.
        ICityDbOperate.getInstance().updateUpflag(ICityDbOperate.getInstance().query(0));
        save(activity);
        jsCall(activity, "{\"method\":\"deleteUpload\"}");
        // The answer text is 成功, and only the uploaded record is removed, leaving the pending one.
        assertEquals("成功", awaitAnswer(activity, "nativeCallJs").getString("data"));
        assertEquals(0, ICityDbOperate.getInstance().query(1).size());
        assertEquals(1, ICityDbOperate.getInstance().query(0).size());
    }

    @Test
    public void getInfoFilesListsTheInfoFolder() throws Exception {
        MainActivity activity = startMain();
        File dir = new File(activity.getFilesDir(), "info");
        dir.mkdirs();
        new File(dir, "a1_1.txt").createNewFile();
        jsCall(activity, "{\"method\":\"getInfoFiles\"}");
        // The answer lists bare file names, not paths, of the files under filesDir/info.
        assertEquals("[\"a1_1.txt\"]", awaitAnswer(activity, "nativeCallJs").getJSONArray("data").toString());
    }

    @Test
    public void versionIsTheVersionName() throws Exception {
        MainActivity activity = startMain();
        // version answers through javaCallJs and getVersion through nativeCallJs; both carry the
        // versionName 1.0.0.
        jsCall(activity, "{\"method\":\"version\"}");
        assertEquals("1.0.0", awaitAnswer(activity, "javaCallJs").getString("data"));
        jsCall(activity, "{\"method\":\"getVersion\"}");
        assertEquals("1.0.0", awaitAnswer(activity, "nativeCallJs").getString("data"));
    }

    @Test
    public void thirdPartyOpensUnderTheTitleBarAndIndexHidesIt() {
        MainActivity activity = startMain();
        TextView title = activity.findViewById(R.id.hengyang_web_title);
        // thirdParty loads the given URL in the same WebView, shows the title bar, and uses the
        // title passed in.
        jsCall(activity, "{\"method\":\"thirdParty\",\"url\":\"http://127.0.0.1:18081/other/\",\"title\":\"健康码\"}");
        waitFor(() -> answer(activity).equals("http://127.0.0.1:18081/other/"));
        assertEquals("健康码", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_top).getVisibility());

        // Without a title, the bar falls back to the app name.
        jsCall(activity, "{\"method\":\"thirdParty\",\"url\":\"http://127.0.0.1:18081/more/\"}");
        waitFor(() -> answer(activity).equals("http://127.0.0.1:18081/more/"));
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());

        jsCall(activity, "{\"method\":\"index\"}");
        // index hides the title bar again; waitFor lets work posted to the main looper run first.
        waitFor(() -> activity.findViewById(R.id.title_top).getVisibility() == View.GONE);
    }

    @Test
    public void phoneDialsAndShareOpensTheShareSheet() {
        MainActivity activity = startMain();
        // phone opens the dialer with a tel: URI rather than placing the call.
        jsCall(activity, "{\"method\":\"phone\",\"data\":\"12345\"}");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        // share wraps an ACTION_SEND intent in a chooser; the title becomes the subject, and the
        // text contains the URL.
        jsCall(activity, "{\"method\":\"share\",\"data\":{\"url\":\"http://127.0.0.1:18081/s\",\"title\":\"登记\",\"content\":\"请登记\",\"img\":\"\"}}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("登记", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:18081/s"));
    }

    @Test
    public void updateAppAsksOnlyForAHigherVersion() {
        MainActivity activity = startMain();
        // versionCode 1 shows no dialog and 2 does, so only a code above the app's own leads to
        // the update question.
        jsCall(activity, "{\"method\":\"updateApp\",\"data\":{\"versionCode\":1}}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        jsCall(activity, "{\"method\":\"updateApp\",\"data\":{\"versionCode\":2}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否更新版本?", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void emptyMethodShowsServerError() {
        MainActivity activity = startMain();
        // An empty method name is treated as a server error and shown as a toast.
        jsCall(activity, "{\"method\":\"\"}");
        assertEquals("服务器错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheSizeIsReportedAndCleared() throws Exception {
        MainActivity activity = startMain();
        File big = new File(activity.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // 5 × 512 KiB = 2,621,440 bytes, which is 2.5 after dividing by 1024 twice, so the
            // size text is "2.5m".
            out.write(new byte[5 * 512 * 1024]);
        }
        jsCall(activity, "{\"method\":\"caheSize\"}");
        assertEquals("2.5m", awaitAnswer(activity, "javaCallJs").getString("data"));

        jsCall(activity, "{\"method\":\"clearCahe\"}");
        // The answer's argument is itself JSON text, so its quotes show up escaped inside the URL.
        // The cache file must be gone afterwards.
        waitFor(() -> answer(activity).contains("\\\"data\\\":true"));
        assertFalse(big.exists());
    }

    @Test
    public void healthCodeScanMergesTheStoredRecord() throws Exception {
        // Granting the camera permission first lets the scanner start without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startMain();
        save(activity);
        jsCall(activity, "{\"method\":\"cameraHealthCode\"}");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // num equals the saved record's id, so the answer merges tel, company, contact and remark
        // in from the stored record.
        Intent result = new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "{\"data\":{\"num\":\"370100199001011234\",\"name\":\"张三\"}}");
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        JSONObject data = awaitAnswer(activity, "nativeCallJs").getJSONObject("data");
        assertEquals("13800000000", data.getString("tel"));
        assertEquals("临沂", data.getString("company"));
        assertEquals("是", data.getString("contact"));
        assertEquals("无", data.getString("remark"));
    }

    @Test
    public void otherCodeScanAnswersTheRawText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startMain();
        jsCall(activity, "{\"method\":\"cameraOtherCode\"}");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The other-code scanner uses request code 101, and its answer repeats the method name
        // with the raw scanned text.
        assertEquals(101, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "ticket-42"));
        JSONObject answer = awaitAnswer(activity, "nativeCallJs");
        assertEquals("cameraOtherCode", answer.getString("method"));
        assertEquals("ticket-42", answer.getString("data"));
    }

    @Test
    public void idCardScanEndsOnTheLicenceRefusalWithNothingSent() {
        MainActivity activity = startMain();
        jsCall(activity, "{\"method\":\"camera\"}");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IdCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(MainActivity.SCAN_IDCARD_REQUEST, scan.requestCode);

        // The real scanner activity is run here; it finishes on its own with RESULT_CANCELED.
        IdCardScanActivity scanner = Robolectric.buildActivity(IdCardScanActivity.class, scan.intent).setup().get();
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // A cancelled result sends nothing to the page, so the last loaded URL is still the main
        // page.
        assertEquals(URLManager.HENGYANG_WEB, answer(activity));
    }

    @Test
    public void refusedCameraLeadsToTheAppSettings() {
        MainActivity activity = startMain();
        // the user has answered the start's permission request
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        jsCall(activity, "{\"method\":\"cameraHealthCode\"}");
        // Without the flag cleared above, Activity would drop this request because one would still
        // be pending.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 100 with a denial brings up a dialog that explains why the camera is
        // needed.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要获取相机权限", shadowOf(dialog).getMessage().toString());
        // The confirm button opens this app's page in the system settings; started() skips any
        // other screens started so far.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data is package: followed by the app's package name.
        assertEquals("package:com.caldanor.linyi.yidengji", settings.getDataString());
    }
}
