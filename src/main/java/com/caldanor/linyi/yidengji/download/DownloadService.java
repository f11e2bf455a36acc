/*
 * Downloads an apk on a background thread when a client binds, and reports progress on the main
 * thread. onBind starts the download and returns a binder; the client calls getService on it to
 * register an OnProgressListener. Progress events posted before that registration find no listener
 * and are dropped. The absolute path of the finished file is saved in preferences under
 * Constants.SP_DOWNLOAD_PATH before the completion event is posted.
 */
package com.caldanor.linyi.yidengji.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.caldanor.linyi.yidengji.Constants;
import com.caldanor.linyi.yidengji.Utils.SPUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * apk 下载服务：绑定时下载 intent 中 "" 对应的地址到 Constants.APK_PATH，
 * 下载中回调 0~1 的进度，完成后保存文件路径并回调 2
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind starts its own thread and its own download of this URL.
        final String url = intent.getStringExtra("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return binder;
    }

    private void download(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body returns without posting any event, so the
            // listener never hears a start or a completion.
            if (!response.isSuccessful() || body == null) {
                return;
            }
            File dir = new File(Constants.APK_PATH);
            dir.mkdirs();
            // The file is named after the URL's last path segment: .../files/update.apk is saved
            // as APK_PATH/update.apk, overwriting an earlier file of that name.
            File apk = new File(dir, Uri.parse(url).getLastPathSegment());
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int read;
                progress(0f);
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // contentLength is -1 when the server sends no length, and then only the start
                    // and completion events are posted. For example, 4096 of 8192 bytes posts 0.5.
                    if (total > 0) {
                        progress((float) done / total);
                    }
                }
            }
            // Runs only after the inner try has closed both streams, so the saved path names a
            // file written to its end.
            SPUtil.putString(Constants.SP_DOWNLOAD_PATH, apk.getAbsolutePath());
            progress(2f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void progress(final float fraction) {
        // Posting to the main looper lets the listener touch views. The listener field is read
        // when the post runs, not when it was queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(fraction);
                }
            }
        });
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        /**
         * @param fraction 0~1 下载进度，2 表示下载完成
         */
        void onProgress(float fraction);
    }
}
