/*
 * Checks the upload of locally recorded entries to the report endpoint. record stores one entry
 * through ICityDbOperate, and waiting counts those still at flag 0. The main activity posts every
 * waiting entry as one JSON array. A reply with code 10000 moves them to flag 1, while other codes
 * and a 500 leave them waiting. Uploads happen on start, on stop, and each stored interval, to the
 * URL the page sets.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldanor.linyi.yidengji.app.MyApplication;
import com.caldanor.linyi.yidengji.db.ICityDbOperate;
import com.caldanor.linyi.yidengji.db.UserBean;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UploadTest extends AppTestBase {

    private static final String REPORT = "/prodapi/reportData";

    /**
     * The remark holds quotes so the test can check that they survive the JSON body.
     */
    private static void record(String cardNo) {
        UserBean user = new UserBean();
        user.setCardNo(cardNo);
        user.setName("李四");
        user.setRecordTime("2026-12-17 10:00");
        user.setBeenHubei(1);
        user.setRemark("门卫说\"正常\"");
        ICityDbOperate.getInstance().insertUserData("", user);
    }

    private static int waiting() {
        // query(0) returns entries not yet uploaded; query(1) returns those marked sent.
        return ICityDbOperate.getInstance().query(0).size();
    }

    /** Lets the reply of every request made so far reach the app. */
    private static void settle() throws InterruptedException {
        // Gives the mock server 300 ms to reply before running the main looper, where the app
        // handles the answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUploadsWaitingRecordsAndMarksThemOnCode10000() throws Exception {
        answers.put(REPORT, json("{\"code\":10000}"));
        record("A1");
        record("A2");
        startMain();
        RecordedRequest post = request(REPORT);
        assertEquals("POST", post.getMethod());
        JSONArray sent = new JSONArray(post.getBody().readUtf8());
        assertEquals(2, sent.length());
        assertEquals("A1", sent.getJSONObject(0).getString("cardNo"));
        // The flag goes out as the string "0", as stored before sending.
        assertEquals("0", sent.getJSONObject(0).getString("upFlag"));
        assertEquals("门卫说\"正常\"", sent.getJSONObject(1).getString("remark"));
        waitFor(() -> waiting() == 0);
        assertEquals(2, ICityDbOperate.getInstance().query(1).size());
    }

    @Test
    public void anotherCodeOrAnErrorLeavesThemAndStopUploadsAgain() throws Exception {
        answers.put(REPORT, json("{\"code\":10001}"));
        record("B1");
        // Kept as a controller so the same activity can later be paused and stopped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        request(REPORT);
        settle();
        assertEquals(1, waiting());

        answers.put(REPORT, new MockResponse().setResponseCode(500));
        // Stopping the activity triggers a second upload, seen as a second request to REPORT.
        main.pause().stop();
        waitFor(() -> requests.stream().filter(r -> r.getPath().equals(REPORT)).count() == 2);
        settle();
        assertEquals(1, waiting());
    }

    @Test
    public void uploadRepeatsEveryIntervalToTheUrlThePageSet() throws Exception {
        // Waits for the start-up settings reply to store 120000 ms first, so that late reply
        // cannot overwrite the 60000 set next.
        waitFor(() -> MyApplication.get().getIntervalTime() == 120000);
        MyApplication.get().setIntervalTime(60000);
        MainActivity activity = startMain();
        // The page switches the upload base to /v2/ on the mock server, and reportData is appended
        // to it.
        jsCall(activity, "{\"method\":\"setUpTime\",\"uploadUrl\":\"" + URLManager.SERVER + "/v2/\"}");
        answers.put("/v2/reportData", json("{\"code\":10000}"));
        record("C1");
        // Advancing 60 seconds of looper time fires one interval of the repeating upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        request("/v2/reportData");
        waitFor(() -> waiting() == 0);
    }
}
