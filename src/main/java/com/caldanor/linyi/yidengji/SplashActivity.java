/*
 * Shows the launch image, fetches the server version and the APK download address into
 * MyApplication, and moves to MainActivity when a three-second fade-in ends. onCreate sends both
 * requests first, and it may then finish at once if launched from the launcher into a task that
 * already has activities. Otherwise it sets the layout and leaves control with the animation
 * listener, whose end calls gotoMain. The two requests run apart from the animation, so
 * MainActivity can start before either result is stored.
 */
package com.caldanor.linyi.yidengji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.caldanor.linyi.yidengji.app.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页具体页面
 */
public class SplashActivity extends Activity {
    private AlphaAnimation alphaAnimation;
    private ImageView splashImage;
    private Intent intent;
    private boolean isNotice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.get().logUtil.d("scheme oncreate !");
        getVersioFromServer();
        getDownurlFromServer();
        // Both requests above are already sent even when this branch finishes the activity. A
        // MAIN/LAUNCHER intent in a task where this activity is not the root means the app was
        // already running, so finishing returns the user to that task instead of showing another
        // splash.
        if (!this.isTaskRoot()) {
            MyApplication.get().logUtil.d("scheme isTaskRoot !");
            Intent mainIntent = getIntent();

            MyApplication.get().logUtil.d("scheme intent =  " + mainIntent);
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                MyApplication.get().logUtil.d("scheme intent action=  " + action);
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        } else {
            MyApplication.get().logUtil.d("scheme  !this.isTaskRoot ");
        }
        MyApplication.get().logUtil.d("scheme begin");
        Intent mainIntent = getIntent();
        MyApplication.get().logUtil.d("scheme intent =  " + mainIntent);

        setContentView(R.layout.splash);
        splashImage = (ImageView) findViewById(R.id.splashImg);

        // Fades from 80% to full opacity over 3000 ms; this duration alone decides how long the
        // splash stays.
        alphaAnimation = new AlphaAnimation(0.8f, 1f);
        alphaAnimation.setDuration(3000);

        // setAnimation only attaches the animation, which runs once the image draws; the listener
        // added next is in place by then, because drawing happens after onCreate returns.
        splashImage.setAnimation(alphaAnimation);
        //启动图动画结束后进入首页
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The token only changes what is logged; both cases go on to gotoMain.
                if ("".equals(MyApplication.get().getAccessToken())) {
                    MyApplication.get().logUtil.e("没有token");
                }
                MyApplication.get().logUtil.e("有token：" + MyApplication.get().getAccessToken());
                gotoMain();
            }
        });
    }

    /**
     * 网络获取apk下载地址
     */
    private void getDownurlFromServer() {
        String url = URLManager.GET_DOWNLOAD_URL;
        // The connect, read and write timeouts are each 10000 ms; on error only a log line is
        // written and no download address is stored.
        OkHttpUtils.get().url(url).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            MyApplication.get().logUtil.e(e.toString());
            }

            @Override
            public void onResponse(String response) {
                MyApplication.get().logUtil.i("applicatiob +response===" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 10000 counts as success, and then data.value is stored as the
                    // download address; any other code is ignored.
                    if (10000 == code) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String value = data.getString("value");
                        MyApplication.get().setDownloadApkURL(value);
                    }
                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 网络获取版本号
     */
    private void getVersioFromServer() {
        String url = URLManager.GET_VERSION_URL;
        OkHttpUtils.get().url(url).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                MyApplication.get().logUtil.e(e.toString());
            }

            @Override
            public void onResponse(String response) {
                MyApplication.get().logUtil.i("applicatiob +response===" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (10000 == code) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String value = data.getString("value");
                        // The version arrives as a string and is parsed to an int before it is
                        // stored.
                        MyApplication.get().setServerVersion(Integer.parseInt(value));
                    }
                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 进入首页
     */
    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here removes the splash from the back stack, so pressing back in MainActivity
        // does not return to it.
        finish();
    }
}
