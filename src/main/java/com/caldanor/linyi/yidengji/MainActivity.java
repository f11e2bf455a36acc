/*
 * Hosts one WebView that shows the server's web interface and gives those pages a JavaScript
 * bridge named "Android". A page calls jsCallNative with a JSON request whose "method" picks a
 * native action, and the native side answers by loading a "javascript:javaCallJs(...)" or
 * "javascript:nativeCallJs(...)" URL. Background threads and the bridge thread reach the WebView
 * only through the main-thread Handler or runOnUiThread. Collected person records are kept in the
 * ICityDbOperate database, and a self-reposting Handler task plus onStop post the rows not yet
 * uploaded to the server. Camera, gallery, video, QR-scan and ID-card OCR results come back
 * through onActivityResult, which hands them to a pending file-chooser callback or to the page.
 */
package com.caldanor.linyi.yidengji;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.linyi.yidengji.Utils.APPUtil;
import com.caldanor.linyi.yidengji.Utils.AlertDialogUtils;
import com.caldanor.linyi.yidengji.Utils.FastJsonUtils;
import com.caldanor.linyi.yidengji.Utils.SPUtil;
import com.caldanor.linyi.yidengji.app.MyApplication;
import com.caldanor.linyi.yidengji.db.AcceptBean;
import com.caldanor.linyi.yidengji.db.ICityDbOperate;
import com.caldanor.linyi.yidengji.db.UserBean;
import com.caldanor.linyi.yidengji.download.DownloadService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.msd.ocr.idcard.LibraryInitOCR;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint because initView turns JavaScript on and adds the bridge object. The two
 * bottom-dialog listener interfaces receive the taps on the file-picking sheets, and
 * OnClickListener receives the taps on the title-bar buttons.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, BottomDialog.BottomDialogListener, BottomDialogImage.BottomImageListener {

    // Delay in milliseconds between runs of uploadInfoFilesFromDb, read from MyApplication in
    // onCreate and passed to postDelayed.
    public int upTime;

    private static final String TAG = "MainActivity";

    private SystemBarTintManager tintManager;

    // Filled from the saved "position" value when the activity is recreated after the system
    // reclaimed it.
    public int showPosition = 0;

    private ImageView hengyang_web_home;

    private TextView hengyang_web_title;

    private ImageView network_not;

    private RelativeLayout mWebviewrl;

    // Single-Uri callback stored by the openFileChooser overloads. onActivityResult or
    // clearUploadMessage answers it once and then sets it back to null.
    private ValueCallback<Uri> mUploadMessage;

    // Uri-array callback stored by onShowFileChooser on Lollipop and later. It follows the same
    // answer-once-then-null rule as mUploadMessage.
    public ValueCallback<Uri[]> uploadMessage;

    // JavaScript URL built by onKeyDown from webDialogObj, then read by the background thread that
    // posts it as message 3.
    private String dialogmethod;

    // The last bridge request whose method was "dialog". When the back key is pressed while a page
    // dialog is open, "data":"1" is added to it and it is sent back to the page.
    private JSONObject webDialogObj;

    // The most recent parsed bridge request. GetCacheSize and clearCacheSize write their "data"
    // into this object and echo it back, so they depend on jsCallNative having set it first.
    private JSONObject jsonObject;

    private BottomDialog bottomDialog;

    private BottomDialogImage bottomDialogImage;

    // Turns true on the first back press of the exit path and returns to false 3 seconds later. A
    // second press while it is true leaves the activity.
    private boolean backFlag = false;

    private RelativeLayout webview_main;

    private String url = null;

    // Reset to true at each page start. Below Android 6.0 onReceivedError sets it to false, and
    // onPageFinished then shows either the WebView or the network_not image.
    private boolean ifweb = true;
    //当前页面是否来自本应用的服务器，只有这样的页面可以调用 Android.jsCallNative
    private volatile boolean ownPage = true;

    // True when the last finished page is exactly URLManager.HENGYANG_WEB, or after the page sends
    // "index". The back key then takes the exit path instead of going back in history.
    private boolean ishome = false;

    // Incremented by the page's "dialog" request and decremented by "closeDialog". While it is
    // above 0 the back key is forwarded to the page. Above 1, showFileChooser uses the three-item
    // sheet that includes video.
    private int webDialogNum = 0;

    RelativeLayout title_height_rl;

    private RelativeLayout title_top;

    private ImageView hengyang_web_back;

    private ProgressBar loading;

    private WebView webview_shedule;

    private RelativeLayout mWebview_main;

    private RelativeLayout view;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO};

    // Request codes for the file-chooser flows. They are kept apart from 1 (SCAN_IDCARD_REQUEST)
    // and from the scanner codes 100 and 101, because onActivityResult checks every result against
    // all of them.
    private static int CAMERA_REQUEST_CODE = 121;
    private static int GALLERY_REQUEST_CODE = 122;
    private static int VIDEO_REQUEST_CODE = 123;
    private PhotoPopupWindow2 menuWindow;
    private String mCameraFilePath;
    private String mVideoFilePath;
    // Target file of the latest camera or video capture. onActivityResult turns it into the result
    // Uri, so it must still point at that capture when the result returns. A gallery pick leaves
    // it untouched.
    private File captureFile;
    private boolean thrid = false;
    // Application context captured in onCreate. It is used for toasts, OCR init, scanner intents
    // and cache cleaning, and it does not hold a reference to this activity.
    private Context context;
    //当前网页内容是否已经加载完成，false为已经加载完成，true为未加载完成
    private boolean ifFinish = true;
    private Intent imageIntent;
    private Intent photoIntent;
    // Set to false by onShowFileChooser when any accept type mentions "video". It is passed to
    // whichever bottom sheet is shown.
    private boolean ifimage = true;

    private IntentFilter intentFilter;

    /**
     * 扫描实名身份二维码
     */
    public static final int SCAN_IDCARD_REQUEST = 1;

    // Created as a field, so it is bound to the main thread's looper, which WebView calls require.
    // Codes: 1 loads msg.obj, 2 loads the bundled url under a title bar, 3 loads the back-key
    // dialog reply, 4 hides the title bar, and 5 goes home, dropping history and cache.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    String getwebmethod = (String) msg.obj;
                    webview_shedule.loadUrl(getwebmethod);
                    break;
                case 2:
                    Bundle data = msg.getData();
                    String url = data.getString("url");
                    String title = data.getString("title");
                    // The bundle has no title when reading "url" failed in the thirdParty thread,
                    // because setData is then skipped. The app name is shown in that case.
                    if (title == null) {
                        hengyang_web_title.setText(getString(R.string.app_name));
                    } else {
                        hengyang_web_title.setText(title);
                    }
                    webview_shedule.loadUrl(url);
                    title_top.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    String dialogmethod = (String) msg.obj;
                    MyApplication.get().logUtil.e(dialogmethod);
                    thrid = true;
                    webview_shedule.loadUrl(dialogmethod);
                    break;
                case 4:
                    title_top.setVisibility(View.GONE);
                    break;
                case 5:
                    title_top.setVisibility(View.GONE);
                    // Loads the home page and then clears history and cache, so after the home
                    // button the back key has no earlier pages from this session to return to.
                    webview_shedule.loadUrl(URLManager.HENGYANG_WEB);
                    webview_shedule.clearHistory();
                    webview_shedule.clearCache(true);
                    break;

            }

        }
    };

    // Shared by the file helpers for the "info" directory (saveInfo, getInfoFiles, getInfo,
    // deleteUpload, uploadInfoFiles), so that listing, appending, reading and renaming do not
    // interleave across threads.
    private Lock lock = new ReentrantLock();
    // Limits the update prompt in onPageFinished to the first finished page that meets all the
    // update conditions in this activity instance.
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//系统意外回收
            this.showPosition = savedInstanceState.getInt("position");
        }
        this.setContentView(R.layout.activity_main_new);

        // Asks for permissions only when at least one of the five is missing. On Android 6.0+ the
        // request happens only if coarse location is missing, so a missing camera permission alone
        // asks nothing here. Below 6.0 code 100 is used, but its first permission is location, so
        // the camera branch of onRequestPermissionsResult ignores it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
        this.initView();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        upTime = MyApplication.get().getIntervalTime();
        // Starts the upload loop. The Runnable runs once right away on the main thread and then
        // reposts itself every upTime ms, for example every 60 s when upTime is 60000. The null
        // check ends the loop once onDestroy has cleared the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                uploadInfoFilesFromDb();
                if (null != handler) {
                    handler.postDelayed(this, upTime);
                }
            }
        });
    }

    /**
     * 上传数据到服务器
     */
    private void uploadInfoFilesFromDb() {
        // Each unsent UserBean is turned into text and parsed back as JSON. Replacing "\/" with
        // "/" undoes JSON's optional escaping of slashes, so URLs and paths reach the server
        // unescaped.
        final List<UserBean> records = ICityDbOperate.getInstance().query(0);//未上传
        JSONArray jsonArray = new JSONArray();
        for (int i = 0, k = records.size(); i < k; i++) {
            UserBean userBean = records.get(i);
            String tempBean = userBean.toString().replace("\\/", "/");
            try {
                jsonArray.put(new JSONObject(tempBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final String uploadUrl = MyApplication.get().getUploadUrl() + "reportData";
        // No request is made when there are no unsent rows. The payload is the whole array as a
        // JSON body with 60-second timeouts, and tagging by URL lets OkGo cancel it by that tag.
        if (jsonArray.length() != 0) {
            PostRequest request = OkGo.<String>post(uploadUrl).tag(uploadUrl)
                    .upJson(String.valueOf(jsonArray))
                    .connTimeOut(60 * 1000)
                    .readTimeOut(60 * 1000)
                    .writeTimeOut(60 * 1000);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        int code = new JSONObject(s).getInt("code");
                        // Only a response whose "code" equals 10000 marks as uploaded the exact
                        // records list captured before the request. Any other code, or a body that
                        // does not parse, leaves them unsent, so the next tick or onStop sends
                        // them again.
                        if (10000 == code) {
                            ICityDbOperate.getInstance().updateUpflag(records);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Failures are only logged, and the rows stay unsent for the next round.
                    MyApplication.get().logUtil.e("shangchuan错误 " + e.toString());
                }
            });
        }
    }

    /**
     * 上传数据到服务器
     */
    private void uploadInfoFiles() {
        // File-based variant of the upload: each file in "info" without "upload" in its name is
        // posted as multipart field "dataFile". After success the file is renamed, for example
        // "7_123.txt" becomes "7_123upload.txt", which keeps it out of the next listing.
        final File dir = new File(getFilesDir(), "info");
        final List<File> infoFiles = new ArrayList<>();
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getName().contains("upload")) {
                        infoFiles.add(file);
                    }
                }
            }
        }

        final AtomicInteger count = new AtomicInteger(0);
        for (final File file : infoFiles) {
            final String uploadUrl = MyApplication.get().getUploadUrl();
            // Takes the shared lock once per file before the request is queued. It is released
            // from the callback that completes the last request.
            lock.lock();
            PostRequest request = OkGo.<String>post(uploadUrl).tag(uploadUrl).params("dataFile", file);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    file.renameTo(new File(dir, file.getName().replace(".txt", "upload.txt")));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    MyApplication.get().logUtil.e("shangchuan错误 " + e.toString());
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                    // onAfter runs after success and after error alike, so the counter reaches
                    // infoFiles.size() only when every request has finished. For example, with
                    // three files the third onAfter unlocks.
                    if (count.incrementAndGet() == infoFiles.size()) {
                        lock.unlock();
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }
            });

        }
    }

    // Binds the views and builds the two bottom sheets: three items including video, and two
    // image-only items. It then configures the WebView, installs the chrome client, the view
    // client and the bridge, and only then loads url, so the first page already sees
    // window.Android.
    private void initView() {
        this.webview_main = (RelativeLayout) findViewById(R.id.webview_main);
        url = URLManager.HENGYANG_WEB;
        network_not = (ImageView) findViewById(R.id.network_not);
        mWebview_main = (RelativeLayout) findViewById(R.id.webview_main);
        String[] stringItems = {"打开相机", "从图库中选择", "录像"};
        String[] imageItems = {"打开相机", "从图库中选择"};
        bottomDialog = BottomDialog.newInstance("测试", "返回", stringItems);
        bottomDialog.setOnBottomDialogListener(this);
        bottomDialogImage = BottomDialogImage.newInstance("测试", "返回", imageItems);
        bottomDialogImage.setOnBottomImageListener(this);
        title_height_rl = (RelativeLayout) findViewById(R.id.title_height_rl);
        // Pushes the title bar down by the status-bar height, because initWindow makes the status
        // bar translucent and lets content draw under it.
        DeviceInfo.initMarginTopWithStatusBarHeight(this.title_height_rl, this);
        hengyang_web_back = (ImageView) findViewById(R.id.hengyang_web_back);
        hengyang_web_back.setOnClickListener(this);
        hengyang_web_home = (ImageView) findViewById(R.id.hengyang_web_home);
        hengyang_web_home.setOnClickListener(this);
        title_top = (RelativeLayout) findViewById(R.id.title_top);
        hengyang_web_title = (TextView) findViewById(R.id.hengyang_web_title);
        loading = (ProgressBar) findViewById(R.id.loading);
        webview_shedule = (WebView) findViewById(R.id.webview_shedule);
        WebSettings config = webview_shedule.getSettings();
        config.setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        config.setLoadWithOverviewMode(true);
        config.setAllowFileAccess(true);
        config.setUseWideViewPort(true);
        config.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        config.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview_shedule, true);
        }
        config.setSupportZoom(true); // 支持缩放
        config.setJavaScriptCanOpenWindowsAutomatically(true);
        config.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        config.setSavePassword(true);
        config.setCacheMode(WebSettings.LOAD_DEFAULT);
        config.setNeedInitialFocus(false);// 设置当旋转或者keyboard改变的时候是否自动focuse当前获取focuse的view
        webview_shedule.setBackgroundColor(Color.TRANSPARENT);
        config.setDomStorageEnabled(true);
        config.setGeolocationEnabled(true);
        config.setDatabaseEnabled(true);
        // Geolocation permissions are stored under the app's private "database" directory.
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        config.setGeolocationDatabasePath(dbPath);

        webview_shedule.setWebChromeClient(new WebChromeClient() {

            /**
             * 定义并且调用打开选择文件
             * @param uploadMsg
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                showFileChooser();
            }


            public void openFileChooser(ValueCallback uploadMsg, String AcceptType) {
                mUploadMessage = uploadMsg;
                showFileChooser();
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                mUploadMessage = uploadMsg;
                showFileChooser();
            }


            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessage = filePathCallback;
                String array[] = fileChooserParams.getAcceptTypes();
                ifimage = true;
                for (int i = 0; i < array.length; i++) {
                    if (array[i].indexOf("video") != -1) {
                        ifimage = false;
                    }
                }
                try {

                    showFileChooser();
                } catch (Exception e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Overrides the WebChromeClient hook without the annotation and only calls super,
            // whose default behaviour denies the request, then logs.
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                MyApplication.get().logUtil.e("权限打开了");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 只接受本应用服务器页面的定位请求
                callback.invoke(origin, (origin + "/").startsWith(URLManager.SERVER + "/"), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

        });
        config.setLoadWithOverviewMode(true);
        // 是否显示缩放按钮，默认false
        config.setDisplayZoomControls(false);
        config.setDomStorageEnabled(true);// 开启 DOM storage
        config.setBlockNetworkImage(false);
        config.setBlockNetworkLoads(false);
        config.setLoadsImagesAutomatically(true);// 加载图片


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 设置是否需要用户的手势来播放多媒体
            config.setMediaPlaybackRequiresUserGesture(false);
        }
        config.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  //设置默认缩放方式

        // 设置可以支持缩放
        config.setBuiltInZoomControls(true);

        // The legacy application cache is placed in the app's external cache directory.
        String cacheDirPath = context.getExternalCacheDir().getAbsolutePath();

        config.setAppCacheEnabled(true);

        config.setAppCachePath(cacheDirPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP sub-resources on Lollipop and later.
            config.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        config.setAllowContentAccess(true);
        config.setAllowFileAccess(true);
        config.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webview_shedule.setWebViewClient(new WebViewClient() {

            // Every navigation, including links to other hosts, is loaded inside this WebView
            // instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            //证书错误时停止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Overrides without the annotation. An empty URL closes the activity. ownPage is
            // recomputed from the same SERVER-prefix rule used for geolocation, so the bridge
            // ignores calls from any page outside that prefix. The spinner then replaces the
            // WebView until the page finishes.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if ("".equals(url)) {
                    finish();
                }
                ownPage = url.startsWith(URLManager.SERVER + "/");
                ifweb = true;
                ifFinish = true;
                loading.setVisibility(View.VISIBLE);
                webview_shedule.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // ifFinish is cleared first so that keys work again. The home check is an exact
                // string match, so the home URL with an added query string counts as not home.
                ifFinish = false;
                super.onPageFinished(view, url);
                if (url.equals(URLManager.HENGYANG_WEB)) {
                    ishome = true;
                } else {
                    ishome = false;
                }
                if (ifweb) {
                    loading.setVisibility(View.GONE);
                    network_not.setVisibility(View.GONE);
                    webview_shedule.setVisibility(View.VISIBLE);
                    // The update prompt needs four things: no earlier prompt in this instance, a
                    // server version above the installed versionCode (for example 12 against 11),
                    // no prior cancel (reset in onDestroy), and a non-empty download URL.
                    if (isfirst && MyApplication.get().getServerVersion() > getVersionCode(MainActivity.this) && !MyApplication.get().getIsCancelUpdate() && !"".equals(MyApplication.get().getDownloadApkURL())) {

                        downloadApk();
                        isfirst = false;

                    }


                } else {
                    loading.setVisibility(View.GONE);
                    network_not.setVisibility(View.VISIBLE);
                    webview_shedule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only below Android 6.0 does this callback switch the page to the offline image.
                // On newer versions the page still finishes with the WebView shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0 及以上不在此处理
                } else {
                    ifweb = false;
                    network_not.setVisibility(View.VISIBLE);
                    webview_shedule.setVisibility(View.GONE);
                }

            }

        });
        // Pages call window.Android.jsCallNative(jsonString). Methods run only if they carry
        // @JavascriptInterface.
        webview_shedule.addJavascriptInterface(new JsInterface(), "Android");
        webview_shedule.loadUrl(url);
        try {
            // Clears the internal cache at startup when DataCleanManager reports the cache
            // directory at 80 or more by its own measure. Failures there are only logged.
            if (DataCleanManager.getCacheSizeint(getCacheDir()) >= 80.00) {
                DataCleanManager.cleanInternalCache(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Connects to DownloadService after an update is accepted. When the progress listener reports
    // the completion value while still bound, it unbinds and installs the APK saved under
    // SP_DOWNLOAD_PATH. Clearing isBindService first stops a repeated callback from unbinding or
    // installing twice.
    private ServiceConnection conn = new ServiceConnection() {
        private ProgressBar mDownloadBar;


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            //接口回调，下载进度
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    Log.i(TAG, "下载进度：" + fraction);

                    //判断是否下载完成
                    if (fraction == 2.f && isBindService) {
                        //下载完成，解绑服务，安装Apk
                        unbindService(conn);
                        isBindService = false;
                        APPUtil.installApk(context, SPUtil.getString(Constants.SP_DOWNLOAD_PATH, ""));
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    // Holds the result of bindService. It is true while this activity is bound to DownloadService
    // for an update.
    private boolean isBindService;
    private AlertDialogUtils mDownloadutils;

    // Shows the "new version" confirm dialog on the UI thread. Accepting binds DownloadService
    // with the download URL. Cancelling records the choice in MyApplication, which stops the
    // prompt until onDestroy resets it.
    private void downloadApk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                AlertDialogUtils instance = AlertDialogUtils.getInstance();
                instance.showConfirmDialog(MainActivity.this, "发现新版本是否更新?");
                instance.setOnButtonClickListener(new AlertDialogUtils.OnButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(AlertDialog dialog) {
                        dialog.dismiss();
                        String downUrl = MyApplication.get().getDownloadApkURL();

                        if (!"".equals(downUrl) && downUrl != null) {
                            // The URL travels in the extra under the empty-string key, the same
                            // key the updateApp bridge path uses, so DownloadService must read
                            // that key.
                            Intent intent = new Intent(MainActivity.this, DownloadService.class);
                            intent.putExtra("", downUrl);
                            //绑定服务
                            isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(AlertDialog dialog) {
                        dialog.dismiss();
                        MyApplication.get().setIsCancelUpdate(true);
                    }
                });
            }
        });
    }

    // Opens the three-item sheet (camera, gallery, video) only when webDialogNum is above 1, and
    // otherwise the two-item image sheet. Both receive ifimage.
    private void showFileChooser() {
        if (webDialogNum > 1) {
            bottomDialog.showDialog(getSupportFragmentManager(), ifimage);
        } else {
            bottomDialogImage.showDialog(getSupportFragmentManager(), ifimage);
        }

    }


    /**
     * 检查系统版本并设置状态栏颜色透明
     */
    @Override
    public void initWindow() {
        // On KitKat and later the status bar is translucent and tinted transparent, so the page
        // and title bar extend beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.tintManager = new SystemBarTintManager(this);
            this.tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
            this.tintManager.setStatusBarTintEnabled(true);// 开启系统状态栏
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hengyang_web_back:
                webview_shedule.goBack();
                break;
            case R.id.hengyang_web_home:

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                }).start();

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of checks: all keys are swallowed while a page loads. For back, an open page
        // dialog is told first. Next, history that is not home goes back one step. Otherwise the
        // double-press exit runs.
        MyApplication.get().logUtil.e(webDialogNum + "--" + ishome);
        if (ifFinish) {
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webDialogNum > 0) {//首先判断如果有webview回调 是否显示了Dialog
                MyApplication.get().logUtil.e(webDialogObj.toString());
                try {
                    // "data":"1" is added to the stored dialog request and sent to javaCallJs.
                    // JSONObject.quote turns the JSON into a JavaScript string literal, for
                    // example javaCallJs("{\"method\":\"dialog\",\"data\":\"1\"}"), so quotes
                    // inside cannot end the argument early.
                    webDialogObj.put("data", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogmethod = "javascript:javaCallJs(" + JSONObject.quote(webDialogObj.toString()) + ")";

                new Thread(new Runnable() {//打开线程执行

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = dialogmethod;
                        MyApplication.get().logUtil.e(dialogmethod);
                        handler.sendMessage(msg);
                    }
                }).start();
                return true;
            }
            if (webview_shedule.canGoBack()) {

                // Message 4 hides the title bar that a thirdParty page may have shown, before
                // going back or exiting.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                }).start();

                // On the home page the history and cache are dropped and the exit path runs even
                // though history exists.
                if (ishome) {
                    webview_shedule.clearHistory();
                    webview_shedule.clearCache(true);
                    ifFinishApp();
                    return false;
                }
                webview_shedule.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }

            ifFinishApp();
            return false;

        }
        return super.onKeyDown(keyCode, event);

    }

    // Every way of closing a sheet without a pick answers the pending file callback with null, so
    // the page's file input gets an empty result and no callback stays waiting.
    @Override
    public void onConfirm() {
        bottomDialog.dismiss();
        clearUploadMessage(false);
    }

    @Override
    public void ondilogkey() {
        bottomDialog.dismiss();
        clearUploadMessage(false);
    }

    @Override
    public void ondilogdiss() {
        clearUploadMessage(false);
    }

    @Override
    public void onItemClick(int position) {
        MyApplication.get().logUtil.e(position);
        switch (position) {
            case 0:
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                mCameraFilePath = System.currentTimeMillis() + ".jpg";
                captureFile = new File(Constants.TEMP_IMG_PATH, mCameraFilePath);
                Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intentcamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri outPutUri = FileProvider.getUriForFile(MyApplication.get(), getPackageName() + ".fileProvider", captureFile);
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                } else {
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                }
                this.startActivityForResult(intentcamera, CAMERA_REQUEST_CODE);
                break;
            case 1:
                // Lets the user pick any image through ACTION_GET_CONTENT. The chosen Uri comes
                // back in the result intent.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/*");
                imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(imageIntent, GALLERY_REQUEST_CODE);

                break;
            case 2:
                // Item 2 records video the same way as the camera item, naming the file with the
                // milliseconds plus "video.3gp".
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                mVideoFilePath = System.currentTimeMillis() + "video.3gp";
                captureFile = new File(Constants.TEMP_IMG_PATH, mVideoFilePath);
                Intent intentfolder = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intentfolder.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri outPutUri = FileProvider.getUriForFile(MyApplication.get(), getPackageName() + ".fileProvider", captureFile);
                    intentfolder.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                } else {
                    intentfolder.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                }
                this.startActivityForResult(intentfolder, VIDEO_REQUEST_CODE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirmImage() {
        bottomDialogImage.dismiss();
        clearUploadMessage(false);
    }

    @Override
    public void ondilogkeyImage() {
        bottomDialogImage.dismiss();
        clearUploadMessage(false);
    }

    @Override
    public void ondilogdissImage() {
        clearUploadMessage(false);
    }

    // Two-item sheet: same camera and gallery handling as items 0 and 1 of onItemClick.
    @Override
    public void onItemClickImage(int position) {
        MyApplication.get().logUtil.e(position);
        switch (position) {
            case 0:
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                mCameraFilePath = System.currentTimeMillis() + ".jpg";
                captureFile = new File(Constants.TEMP_IMG_PATH, mCameraFilePath);
                Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intentcamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri outPutUri = FileProvider.getUriForFile(MyApplication.get(), getPackageName() + ".fileProvider", captureFile);
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                } else {
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                }
                this.startActivityForResult(intentcamera, CAMERA_REQUEST_CODE);
                break;
            case 1:
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/*");
                imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(imageIntent, GALLERY_REQUEST_CODE);

                break;

            default:
                break;
        }
    }

    // Bridge object exposed as "Android". Its methods run on the WebView's bridge thread, not the
    // UI thread, which is why every reply to the page goes through the handler or runOnUiThread.
    private final class JsInterface {

        @JavascriptInterface
        public void jsCallNative(String s) {
            if (!ownPage) {
                return;
            }
            MyApplication.get().logUtil.e(s);
            try {
                jsonObject = new JSONObject(s);
                String methord = jsonObject.getString("method");
                if (methord != null && methord.length() != 0) {
                    if (methord.equals("cameraHealthCode")) {
                        // With camera permission the scanner starts directly under code 100.
                        // Without it, permissions are requested under code 100, and
                        // onRequestPermissionsResult starts the scanner once camera is granted.
                        // cameraOtherCode below does the same with 101.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent();
                            intent.setClass(context, CaptureActivity.class);
                            startActivityForResult(intent, 100);
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    } else if (methord.equals("cameraOtherCode")) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent();
                            intent.setClass(context, CaptureActivity.class);
                            startActivityForResult(intent, 101);
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        }
                    } else if (methord.equals("thirdParty")) {
                        // Opens "url" under the title bar with "title", or the app name if there
                        // is none, by way of message 2 from a background thread.
                        MyApplication.get().logUtil.e(jsonObject.getString("url"));
                        final JSONObject thirdParty = jsonObject;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 2;
                                try {
                                    String url = thirdParty.getString("url");
                                    msg.obj = url;
                                    Bundle data = new Bundle();
                                    data.putString("url", thirdParty.getString("url"));
                                    if (thirdParty.has("title")) {
                                        data.putString("title", thirdParty.getString("title"));
                                    } else {
                                        data.putString("title", getString(R.string.app_name));
                                    }
                                    msg.setData(data);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.sendMessage(msg);
                            }
                        }).start();


                    } else if (methord.equals("caheSize")) {
                        GetCacheSize();

                    } else if (methord.equals("dialog")) {
                        // Remembers the dialog request so a later back key can reply to it.
                        webDialogObj = jsonObject;
                        webDialogNum++;

                    } else if (methord.equals("closeDialog")) {
                        webDialogNum--;

                    } else if (methord.equals("clearCahe")) {

                        clearCacheSize();

                    } else if (methord.equals("phone")) {

                        // ACTION_DIAL only opens the dialer with "tel:" plus the data prefilled,
                        // so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri mUri = Uri.parse("tel:" + jsonObject.getString("data"));
                        intent.setData(mUri);
                        startActivity(intent);

                    } else if (methord.equals("share")) {
                        // All four keys url, title, content and img must be present, or getString
                        // throws and nothing is shared. The shared text is the content, a space,
                        // then the url, in a chooser titled with title.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String shareUrl = data.getString("url");
                        String title = data.getString("title");
                        String content = data.getString("content");
                        String img = data.getString("img");
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, title);
                        share.putExtra(Intent.EXTRA_TEXT, content + " " + shareUrl);
                        startActivity(Intent.createChooser(share, title));

                    } else if (methord.equals("version")) {
                        // Replies through javaCallJs with the whole request, its "data" replaced
                        // by the installed versionName, using handler message 1.
                        try {
                            jsonObject.put("data", getVersionName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String verwebmethod = "javascript:javaCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = verwebmethod;
                                handler.sendMessage(msg);
                            }
                        }).start();

                    } else if (methord.equals("updateApp")) {

                        try {
                            // The prompt appears only when data.versionCode is above the installed
                            // one, for example 5 against 4. Confirming binds DownloadService with
                            // the fixed address in the dialog code rather than MyApplication's
                            // URL.
                            JSONObject array = jsonObject.getJSONObject("data");
                            int versionCode = array.getInt("versionCode");
                            int localversionCode = getVersionCode(MainActivity.this);
                            if (versionCode > localversionCode) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                                        //对话框标题
                                        alert.setTitle("提示");
                                        //信息内容
                                        alert.setMessage("是否更新版本?");

                                        alert.setIcon(R.mipmap.ic_launcher);
                                        //正面按钮 显示文本 和 点击事件
                                        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(MainActivity.this, DownloadService.class);
                                                String downUrl = "https://downloads.example/group1/app-release.apk?attname=app-release.apk";
                                                intent.putExtra("", downUrl);
                                                //绑定服务
                                                isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
                                            }
                                        });
                                        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                        AlertDialog alertDialog = alert.create();
                                        alertDialog.show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (methord.equals("index")) {
                        // The page declares itself home, so back takes the exit path, and the
                        // title bar is hidden.
                        ishome = true;
                        thrid = false;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 4;
                                handler.sendMessage(msg);

                            }
                        }).start();
                    } else if ("camera".equals(methord)) {
                        // Starts ID-card OCR scanning without saving images or offering a
                        // selector. The result comes back in onActivityResult under
                        // SCAN_IDCARD_REQUEST.
                        LibraryInitOCR.initOCR(context);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("saveImage", false);
                        bundle.putBoolean("showSelect", false);
                        bundle.putInt("requestCode", SCAN_IDCARD_REQUEST);
                        bundle.putInt("type", 0);
                        LibraryInitOCR.startScan(MainActivity.this, bundle);
                    } else if ("saveInfo".equals(methord)) {
                        // The newer methods reply through nativeCallJs with a fresh
                        // {"data":...,"method":...} object, while the older ones echo the request
                        // through javaCallJs. saveInfoDb returns true whenever it returns at all.
                        String info = jsonObject.getString("data");
                        String name = jsonObject.getString("id");
                        boolean res = saveInfoDb(info, name);
                        final String saveInfo = "javascript:nativeCallJs(" + JSONObject.quote(new JSONObject().put("data", res).put("method", "saveInfo").toString()) + ")";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview_shedule.loadUrl(saveInfo);
                            }
                        });
                    } else if ("getInfoFiles".equals(methord)) {
                        // Replies with the names of every file in the "info" directory, including
                        // those already renamed with "upload".
                        final String getInfoFiles = "javascript:nativeCallJs(" + JSONObject.quote(new JSONObject().put("data", getInfoFiles()).put("method", "getInfoFiles").toString()) + ")";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview_shedule.loadUrl(getInfoFiles);
                            }
                        });
                    } else if ("getInfo".equals(methord)) {
                        // "dataDate" selects the database rows. Each UserBean is mapped to an
                        // AcceptBean, with beenHubei 1 becoming "是" and any other value "否". Each
                        // bean is then serialized, slash-unescaped and sent as a JSON array.
                        String fileName = jsonObject.getString("dataDate");
                        List<UserBean> list = ICityDbOperate.getInstance().queryByDate(fileName);
                        JSONArray jsonArray = new JSONArray();
                        int size = list.size();
                        List<AcceptBean> resultList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            AcceptBean bean = new AcceptBean();
                            bean.setAddress(list.get(i).getAddress());
                            bean.setDate(list.get(i).getRecordTime());
                            bean.setId(list.get(i).getCardNo());
                            bean.setName(list.get(i).getName());
                            bean.setRecorderId(list.get(i).getUserId());
                            bean.setRecorderPosition(list.get(i).getPosition());
                            bean.setRemark(list.get(i).getRemark());
                            bean.setTemperature(list.get(i).getTemperature());
                            bean.setUpFlag(list.get(i).getUpFlag());
                            bean.setCompany(list.get(i).getCompany());
                            if (1 == list.get(i).getBeenHubei()) {
                                bean.setContact("是");
                            } else {
                                bean.setContact("否");
                            }
                            bean.setRemark(list.get(i).getRemark());
                            resultList.add(bean);
                        }
                        for (int i = 0, k = resultList.size(); i < k; i++) {
                            AcceptBean acceptBean = resultList.get(i);
                            String tempBean = acceptBean.toString().replace("\\/", "/");
                            try {
                                jsonArray.put(new JSONObject(tempBean));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        final String getInfo = "javascript:nativeCallJs(" + JSONObject.quote(new JSONObject().put("data", jsonArray).put("method", "getInfo").toString()) + ")";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview_shedule.loadUrl(getInfo);
                            }
                        });
                    } else if ("deleteUpload".equals(methord)) {
                        // Replies "成功" unless dropping the database table throws, in which case it
                        // replies "失败".
                        String msg = "成功";
                        try {
                            deleteUploadDb();
                        } catch (Exception e) {
                            msg = "失败";
                        }
                        final String deleteUpload = "javascript:nativeCallJs(" + JSONObject.quote(new JSONObject().put("data", msg).put("method", "deleteUpload").toString()) + ")";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview_shedule.loadUrl(deleteUpload);
                            }
                        });
                    } else if ("setUpTime".equals(methord)) {
                        // Only the upload URL is read, and only a non-empty value replaces it.
                        // upTime is not changed here.
                        String uploadUrl = jsonObject.getString("uploadUrl");
                        if (uploadUrl != null && !"".equals(uploadUrl)) {
                            MyApplication.get().setUploadUrl(uploadUrl);
                        }
                    } else if ("getVersion".equals(methord)) {
                        String version = getVersionName();

                        final String getVersion = "javascript:nativeCallJs(" + JSONObject.quote(new JSONObject().put("data", version).put("method", "getVersion").toString()) + ")";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview_shedule.loadUrl(getVersion);
                            }
                        });
                    }
                }
                else {
                    // A request whose "method" is empty shows a server-error toast.
                    ToastUtil.showShortToast(context, "服务器错误，请稍后重试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    // Double-press exit. For example, a press at 0 s shows the toast, a press at 2 s leaves, and a
    // press at 4 s shows the toast again because the sleeping thread has reset backFlag at 3 s.
    private void ifFinishApp() {
        if (backFlag) {
            super.onBackPressed();
        } else {
            ToastUtil.showShortToast(context, "再按一次返回键退出");
            backFlag = true;
            new Thread() {

                @Override
                public void run() {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    backFlag = false;
                }
            }.start();

        }
    }


    private void deleteUploadDb() {
        // Hands the deletion to ICityDbOperate.deleteTable. The "info" files are not touched.
        ICityDbOperate.getInstance().deleteTable();

    }

    /**
     * 保存采集的信息到数据库
     *
     * @param info
     * @param id
     * @return
     */
    private boolean saveInfoDb(String info, String id) {

        AcceptBean bean = FastJsonUtils.getObject(info, AcceptBean.class);
        UserBean user = new UserBean();
        user.setAddress(bean.getAddress());
        user.setCardNo(bean.getId());
        user.setRecordTime(bean.getDate());
        user.setCityCode(bean.getCity());
        user.setCountyCode(bean.getCounty());
        user.setPosition(bean.getPosition());
        user.setName(bean.getName());
        user.setProvinceCode(bean.getProvince());
        user.setUserId(bean.getRecorderId());
        user.setPhone(bean.getTel());
        user.setPosition(bean.getRecorderPosition());
        user.setRemark(bean.getRemark());
        user.setStreetCode(bean.getStreet());
        user.setTemperature(bean.getTemperature());
        user.setCompany(bean.getCompany());
        if ("是".equals(bean.getContact())) {
            user.setBeenHubei(1);
        } else {
            user.setBeenHubei(0);
        }

        ICityDbOperate.getInstance().insertUserData("", user);
        return true;
    }

    /**
     * 保存采集的信息
     *
     * @param info
     * @param id
     * @return
     */
    private boolean saveInfo(String info, String id) {
        if (info == null) {
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            lock.lock();
            File dir = new File(getFilesDir(), "info");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File[] files = dir.listFiles();
            File file = null;
            if (files != null) {
                for (File f : files) {
                    if (!f.getName().contains("upload")) {
                        file = f;
                        break;
                    }
                }
            }
            if (file == null) {
                file = new File(dir, id + "_" + new Date().getTime() + ".txt");
                file.createNewFile();
            } else {
                info = "," + info;
            }
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bufferedWriter.write(info);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
            try {
                if (bufferedWriter != null)
                    bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取本地保存的采集信息文件
     *
     * @return
     */
    private JSONArray getInfoFiles() {
        lock.lock();
        JSONArray jsonArray = new JSONArray();
        File dir = new File(getFilesDir(), "info");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    jsonArray.put(file.getName());
                }
            }
        }
        lock.unlock();
        return jsonArray;
    }

    // Reads the whole named file into a String using the platform charset. It returns null when
    // the file is missing or unreadable.
    private String getInfo(String name) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            lock.lock();
            File dir = new File(getFilesDir(), "info");
            File file = new File(dir, name);
            inputStream = new BufferedInputStream(new FileInputStream(file), 8192);
            // The buffer starts at 8192 bytes or the bytes reported available, whichever is
            // larger, which limits regrowth for small files.
            outputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            copyTo(inputStream, outputStream);
            return new String(((ByteArrayOutputStream) outputStream).toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            close(inputStream, outputStream);
            lock.unlock();
        }
        return null;
    }

    // Deletes only files already marked as uploaded by the "upload" rename.
    private void deleteUpload() {
        lock.lock();
        File dir = new File(getFilesDir(), "info");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains("upload"))
                        file.delete();
                }
            }
        }
        lock.unlock();
    }

    // Copies in 8 KB chunks until read returns -1. The streams are left open for the caller.
    private void copyTo(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int bytesRead = in.read(buffer);
            if (bytesRead < 0)
                break;
            out.write(buffer, 0, bytesRead);
        }
    }

    // Each stream is closed in its own try block, so a failure closing the output still lets the
    // input close.
    private void close(InputStream inputStream, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (permissions[0].equals("android.permission.CAMERA")) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        startAlertDiaLog();

                    } else {


                        Intent intent = new Intent();
                        intent.setClass(context, CaptureActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            case 101:
                if (permissions[0].equals("android.permission.CAMERA")) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        startAlertDiaLog();

                    } else {


                        Intent intent = new Intent();
                        intent.setClass(context, CaptureActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }
                break;

            default:
                break;
        }

    }

    // The positive button opens this app's settings page so the user can grant camera there. The
    // negative button only shows a toast.
    public void startAlertDiaLog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("说明");
        alert.setMessage("需要获取相机权限");
        alert.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                startSetting();


            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(MainActivity.this, "当您点击我们会再次询问", Toast.LENGTH_SHORT).show();


            }
        });
        alert.create();
        alert.show();
    }

    public void startSetting() {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI built from getPackageName points the settings screen at this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        this.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE || requestCode == GALLERY_REQUEST_CODE || requestCode == VIDEO_REQUEST_CODE) {
            Uri result = null;
            if (resultCode == RESULT_OK) {
                result = requestCode == GALLERY_REQUEST_CODE ? (data == null ? null : data.getData()) : Uri.fromFile(captureFile);
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadMessage = null;
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Removes the two image paths from the OCR JSON and adds the stored tel, company,
                // contact ("是" when beenHubei is 1) and remark for that card number. It then sends
                // the result to the page as method "camera".
                case SCAN_IDCARD_REQUEST:
                    String OCRResult = data.getStringExtra("OCRResult");
                    try {
                        JSONObject cardData = new JSONObject(OCRResult);
                        JSONObject jsonObject = new JSONObject();
                        cardData.remove("imgPath");
                        cardData.remove("headPath");
                        String num = cardData.getString("num");
                        UserBean user = ICityDbOperate.getInstance().queryByCardNo(num);
                        cardData.put("tel", user.getPhone());
                        cardData.put("company", user.getCompany());
                        if (1 == user.getBeenHubei()) {
                            cardData.put("contact", "是");
                        } else {
                            cardData.put("contact", "否");
                        }
                        cardData.put("remark", user.getRemark());
                        jsonObject.put("data", cardData);
                        jsonObject.put("method", "camera");
                        String cameraNative = "javascript:nativeCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                        MyApplication.get().logUtil.e(cameraNative);
                        webview_shedule.loadUrl(cameraNative);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
            // Scanner results. With no extras the page gets a "扫描失败" result. With result_type 1,
            // code 100 parses the scanned text, enriches its "data" from the stored record for
            // "num", and passes the whole object on. Code 101 passes the raw text unparsed under
            // "cameraOtherCode". Other result types get no reply.
            switch (requestCode) {
                case 100:
                    if (null != data) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject();
                                JSONObject result = new JSONObject();
                                result.put("result", "扫描失败");
                                jsonObject.put("data", result);
                                jsonObject.put("method", "cameraHealthCode");
                                final String cameraNative = "javascript:nativeCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                                webview_shedule.loadUrl(cameraNative);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bundle != null && bundle.getInt("result_type") == 1) {
                            String resultString = bundle.getString("result_string");
                            try {


                                JSONObject jsonObject = new JSONObject(resultString);

                                JSONObject codeData = jsonObject.getJSONObject("data");

                                String num = codeData.getString("num");
                                UserBean user = ICityDbOperate.getInstance().queryByCardNo(num);
                                codeData.put("tel", user.getPhone());
                                codeData.put("company", user.getCompany());
                                if (1 == user.getBeenHubei()) {
                                    codeData.put("contact", "是");
                                } else {
                                    codeData.put("contact", "否");
                                }
                                codeData.put("remark", user.getRemark());

                                final String cameraNative = "javascript:nativeCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                                webview_shedule.loadUrl(cameraNative);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }


                    }
                    break;
                case 101:
                    if (null != data) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject();
                                JSONObject result = new JSONObject();
                                result.put("result", "扫描失败");
                                jsonObject.put("data", result);
                                jsonObject.put("method", "cameraOtherCode");
                                final String cameraNative = "javascript:nativeCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                                webview_shedule.loadUrl(cameraNative);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        if (bundle != null && bundle.getInt("result_type") == 1) {
                            String resultString = bundle.getString("result_string");

                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("data", resultString);
                                jsonObject.put("method", "cameraOtherCode");
                                final String cameraNative = "javascript:nativeCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
                                webview_shedule.loadUrl(cameraNative);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Answers any pending file callback with null and clears it.
    private void clearUploadMessage(boolean b) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the rows not yet uploaded whenever the activity leaves the screen, in addition to
        // the timed loop.
        uploadInfoFilesFromDb();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView, then removes every queued message and Runnable and nulls the
        // handler, which ends the upload loop. The cancel-update flag is reset so the next launch
        // can prompt again.
        if (webview_shedule != null) {
            webview_shedule.removeAllViews();
            webview_shedule.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MyApplication.get().setIsCancelUpdate(false);
        super.onDestroy();
    }

    /**
     * 获取当前缓存大小并记录下来
     */
    private void GetCacheSize() {
        String cacheSize = "0m";
        try {
            cacheSize = DataCleanManager.getCacheSize(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("data", cacheSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.get().logUtil.e(cacheSize);
        final String getwebmethod = "javascript:javaCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = getwebmethod;
                handler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * 清理应用缓存
     */
    private void clearCacheSize() {
        DataCleanManager.cleanInternalCache(context);
        try {
            jsonObject.put("data", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String clearwebmethod = "javascript:javaCallJs(" + JSONObject.quote(jsonObject.toString()) + ")";
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = clearwebmethod;
                handler.sendMessage(msg);
            }
        }).start();


    }

    // Clears the internal cache with no reply to the page.
    private void startclearCacheSize() {
        DataCleanManager.cleanInternalCache(context);
    }


    /**
     * 获取当前version的值
     *
     * @param context 上下文
     * @return
     */

    private int getVersionCode(Context context) {
        // Returns the installed versionCode, or 0 if the package lookup fails, so any server
        // version of 1 or more then counts as newer.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // Returns the installed versionName. If the lookup throws, it returns "1.0.0".
    public String getVersionName() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

}
