/*
 * Covers the update prompt the main screen shows after its first page when the stored server
 * version is newer than the installed one. promptOnFirstPage stores version 2 and the APK URL,
 * loads the home page, and returns the showing dialog. Accepting downloads the file through
 * DownloadService and opens the installer. Declining is remembered, so a later main screen shows
 * no prompt.
 */
package com.caldanor.linyi.yidengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.caldanor.linyi.yidengji.Utils.SPUtil;
import com.caldanor.linyi.yidengji.app.MyApplication;
import com.caldanor.linyi.yidengji.download.DownloadService;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTestBase {

    /**
     * The mock server answers this under /prodapi/files/update.apk, so URL_TO_SERVECE must end in
     * /prodapi/.
     */
    private static final String APK_URL = URLManager.URL_TO_SERVECE + "files/update.apk";

    private static AlertDialog promptOnFirstPage() {
        // Version 2 is above the installed version code of 1, which is what triggers the prompt.
        MyApplication.get().setServerVersion(2);
        MyApplication.get().setDownloadApkURL(APK_URL);
        MainActivity activity = startMain();
        pageLoaded(activity, URLManager.HENGYANG_WEB);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本是否更新?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void yesDownloadsTheApkAndOpensTheInstaller() {
        pinExternalStorage();
        // 30000 zero bytes serve as the APK body; the saved file's length is checked against this.
        answers.put("/prodapi/files/update.apk", new MockResponse().setBody(new Buffer().write(new byte[30000])));
        Application app = RuntimeEnvironment.getApplication();
        AlertDialog dialog = promptOnFirstPage();

        // the host binds the service: its binder is the one that got the app's intent
        Intent intent = new Intent(app, DownloadService.class).putExtra("", APK_URL);
        // Builds the real service with the same intent, so its binder performs the download.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Binding is short-circuited to hand that binder straight to the activity when it binds
        // the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(intent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The installer gets a FileProvider content URI under apk/, not a file path.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.caldanor.linyi.yidengji.fileProvider/apk/update.apk", install.getDataString());
        // Reads the download path from the preference the download stored.
        File apk = new File(SPUtil.getString(Constants.SP_DOWNLOAD_PATH, ""));
        assertEquals(new File(Constants.APK_PATH, "update.apk"), apk);
        assertEquals(30000, apk.length());
    }

    @Test
    public void noRemembersTheCancel() {
        AlertDialog dialog = promptOnFirstPage();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(MyApplication.get().getIsCancelUpdate());
        // The reset makes the assertion below see only dialogs created after the cancel.
        ShadowAlertDialog.reset();
        pageLoaded(startMain(), URLManager.HENGYANG_WEB);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
