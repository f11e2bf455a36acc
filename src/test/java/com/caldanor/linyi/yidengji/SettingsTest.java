/*
 * Exercises settings that MyApplication keeps in its preferences, and its list of pushed
 * activities, through the shared app instance. Tests write raw preference keys where the setter is
 * not under test, then read back through the app's getters.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldanor.linyi.yidengji.app.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

    /**
     * Tests write to this instance's preferences directly by key.
     */
    private final MyApplication app = MyApplication.get();

    @Test
    public void loginPhoneOnlyForAPhoneLoginAndSearchPhoneFallsBackToIt() {
        // A stored phone with isLogin set still gives no login phone until the login type is
        // "phone".
        app.mPreferences.edit().putString("phone", "13900000000").putBoolean("isLogin", true).apply();
        assertEquals("", app.getLoginPhoneNum());
        assertEquals("", app.getSearchPhone());
        app.setLoginType("phone");
        assertEquals("13900000000", app.getLoginPhoneNum());
        assertEquals("13900000000", app.getSearchPhone());
        // An explicit search phone overrides the fallback to the login phone.
        app.setSearchPhone("13700000000");
        assertEquals("13700000000", app.getSearchPhone());
        // Clearing isLogin empties the login phone again, even with the type still "phone".
        app.mPreferences.edit().putBoolean("isLogin", false).apply();
        assertEquals("", app.getLoginPhoneNum());
    }

    @Test
    public void historyListKeepsOnlyTheLatestSize() {
        app.setHistoryList(new ArrayList<>(List.of("兰山", "罗庄", "河东")));
        // Storing a one-item list after a three-item one must leave the older entries unreadable,
        // so the stored size governs what is read.
        app.setHistoryList(new ArrayList<>(List.of("沂南")));
        assertEquals(List.of("沂南"), app.getHistoryList());
    }

    @Test
    public void cityIsOpenWhenInTheStoredList() {
        // The open-city list is stored as a count plus indexed entries; only Status_0 is set, with
        // a count of 2.
        app.mPreferences.edit().putInt("Status_size", 2).putString("Status_0", "临沂").apply();
        assertTrue(app.getLocalIsOpen("临沂"));
        assertFalse(app.getLocalIsOpen("济南"));
    }

    @Test
    public void serverVersionDefaultsToTheInstalledVersionCode() {
        // With nothing stored, the value read back is 1, the installed version code.
        assertEquals(1, app.getServerVersion());
        app.setServerVersion(3);
        assertEquals(3, app.getServerVersion());
    }

    @Test
    public void destroyFinishesTheActivitiesStillPushed() {
        MainActivity kept = startMain();
        MainActivity pulled = startMain();
        app.push(kept);
        app.push(pulled);
        // pull drops the activity from the tracked set, so destroy finishes only kept.
        app.pull(pulled);
        app.destroy();
        assertTrue(kept.isFinishing());
        assertFalse(pulled.isFinishing());
    }

    @Test
    public void logWritesNothingWhilePrintingIsOff() {
        File log = new File(Constants.LOG_PATH, "APP.LOG");
        app.logUtil.e("测试");
        app.logUtil.i("测试");
        // File.length is 0 both for an empty file and for one never created, so either outcome
        // passes.
        assertEquals(0, log.length());
    }

    @Test
    public void userIsLoggedInOnlyWithScopeLogin() {
        MainActivity activity = startMain();
        assertFalse(activity.getUserIsLogin());
        // The scope comparison is case-sensitive.
        app.setLoginScope("Login");
        assertFalse(activity.getUserIsLogin());
        app.setLoginScope("login");
        assertTrue(activity.getUserIsLogin());
    }
}
