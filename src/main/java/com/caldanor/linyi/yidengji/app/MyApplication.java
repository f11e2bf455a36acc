/*
 * Serves as the app's process-wide singleton and as a typed wrapper over one private
 * SharedPreferences file named "userInfo". onCreate stores the instance for the static get(), then
 * sets up the OkGo HTTP client and the QR-code display. It opens the preferences, creates working
 * directories and starts logging. It then asks the server for an interval and starts a background
 * thread that initialises the city database. Nearly every other method reads or writes one
 * preference key. Several getters fall back to getLoginPhoneNum(), and an activity list filled by
 * push and pull lets destroy finish every registered screen.
 */
package com.caldanor.linyi.yidengji.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.caldanor.linyi.yidengji.Constants;
import com.caldanor.linyi.yidengji.LogUtil;
import com.caldanor.linyi.yidengji.URLManager;
import com.caldanor.linyi.yidengji.db.ICityDbOperate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用管理类
 */
public class MyApplication extends Application {

	/**
	 * Assigned in onCreate; the static field is null until then, so get() returns null if called
	 * before the application is created.
	 */
	static MyApplication application;
	/**
	 * Holds activities in the order push added them; only pull removes entries.
	 */
	LinkedList<Activity> activities = new LinkedList<Activity>();
	/**
	 * Opened in onCreate; every accessor below dereferences it, so none of them may be called
	 * before onCreate has run.
	 */
	public SharedPreferences mPreferences;
	public LogUtil logUtil;
	public String appId;
	/**
	 * Reset to 0 at the end of onCreate and not changed anywhere else in this class.
	 */
	public int badgeCount;

	public static MyApplication get() {
		return application;
	}

	/**
	 * The instance is stored first so the network callback and the database thread, both of which
	 * use get(), see it. Preferences are opened before getUptimeFromServer because its callback
	 * writes through setIntervalTime.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		initOkgo();
		//二维码初始化
		ZXingLibrary.initDisplayOpinion(this);
		// 初始化SharedPreferences
		mPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		// Creates the image, crop, APK and log directories before logging and network work begin.
		initFile();
		logUtil = LogUtil.HLog();
		LogUtil.initLog();
		// Returns at once; the interval is stored only if a matching response arrives later.
		getUptimeFromServer();
		// Database setup runs off the main thread, so onCreate does not wait for it.
		this.initDbThread();
		badgeCount = 0;
	}

	/**
	 * Sends a GET with 10-second write, connect and read timeouts. For example,
	 * {"code":10000,"data":{"value":"60000"}} stores 60000, which getIntervalTime then returns
	 * instead of its 300000 default. Errors are ignored, so the previous or default interval stays
	 * in force.
	 */
	private void getUptimeFromServer() {
		OkHttpUtils.get().url(URLManager.GET_UPTIME_URL).build()
				.writeTimeOut(10000L).connTimeOut(10000L)
				.readTimeOut(10000L).execute(new StringCallback() {

					@Override
					public void onResponse(String response) {
						MyApplication.get().logUtil.i("applicatiob +response===" + response);
						// A body that is not JSON, or lacks code, data or value, throws
						// JSONException, which is printed and leaves the stored interval
						// unchanged.
						JSONObject jsonResult = null;
						try {
							jsonResult = new JSONObject(response);
							// Any other code is ignored without writing anything.
							if (10000 == jsonResult.getInt("code")) {
								JSONObject jsonObject = jsonResult.getJSONObject("data");
								String flagStr = jsonObject.getString("value");
								int flag = Integer.parseInt(flagStr);
								MyApplication.get().setIntervalTime(flag);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Exception e) {

					}
				});
	}

	/**
	 * Same flow as getUptimeFromServer but sent as POST, and the parsed value is stored as the
	 * server version instead of the interval.
	 */
	private void getVersioFromServer() {
		OkHttpUtils.post().url(URLManager.GET_VERSION_URL).build()
				.writeTimeOut(10000L).connTimeOut(10000L)
				.readTimeOut(10000L).execute(new StringCallback() {

					@Override
					public void onResponse(String response) {
						MyApplication.get().logUtil.i("applicatiob +response===" + response);
						JSONObject jsonResult = null;
						try {
							jsonResult = new JSONObject(response);
							if (10000 == jsonResult.getInt("code")) {
								JSONObject jsonObject = jsonResult.getJSONObject("data");
								String versionserver = jsonObject.getString("value");
								int versionflag = Integer.parseInt(versionserver);
								// Until this runs once, getServerVersion falls back to the
								// installed versionCode.
								MyApplication.get().setServerVersion(versionflag);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Exception e) {

					}
				});
	}

	/**
	 * OkGo.init must come before getInstance() is configured. Connect, read and write timeouts are
	 * 5000 ms each, caching is off, and the header set added as common headers is empty here. An
	 * exception is printed and start-up continues with whatever settings were already applied.
	 */
	private void initOkgo() {
		HttpHeaders headers = new HttpHeaders();
		//初始化OKgo
		OkGo.init(this);
		try {
			OkGo.getInstance().debug("OkGo")
					.setConnectTimeout(5000)
					.setReadTimeOut(5000)
					.setWriteTimeOut(5000)
					.setCacheMode(CacheMode.NO_CACHE)
					.setCacheTime(-1L)
					.addCommonHeaders(headers);//  全局公共头
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Runs before onCreate. super must come first so a base context exists, and MultiDex.install
	 * then makes classes from secondary dex files loadable before onCreate uses them.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * Passes the stored instance, which onCreate assigned before starting this thread.
	 */
	private void initDbThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ICityDbOperate.getInstance().initDb(MyApplication.get());
			}
		}).start();

	}

	/**
	 * mkdirs also creates any missing parent folders; a directory that already exists is left as
	 * it is.
	 */
	private void initFile() {
		File tmpSD = new File(Constants.TEMP_IMG_PATH);
		if (!tmpSD.exists()) {
			tmpSD.mkdirs();
		}
		File cropimgSD = new File(Constants.CROP_IMG_PATH);
		if (!cropimgSD.exists()) {
			cropimgSD.mkdirs();
		}
		File apkSD = new File(Constants.APK_PATH);
		if (!apkSD.exists()) {
			apkSD.mkdirs();
		}
		File logSD = new File(Constants.LOG_PATH);
		if (!logSD.exists()) {
			logSD.mkdirs();
		}
	}

	/**
	 * 把一个activity压入栈中
	 * 
	 * @param ac
	 */
	public void push(Activity ac) {
		// Appends at the tail; pushing the same activity twice stores it twice, and one pull
		// removes only the first copy.
		activities.addLast(ac);
	}

	/**
	 * 移除一个activity
	 * 
	 * @param ac
	 */
	public void pull(Activity ac) {
		// Removes the first entry equal to ac; nothing happens if it is not in the list.
		activities.remove(ac);
	}

	/**
	 * 应用退出，结束所有的activity
	 */
	public void destroy() {
		// Only asks each activity to finish; entries stay in the list until pull removes them.
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	/**
	 * 保存deviceToken
	 * 
	 * @param token
	 */
	public void setDeviceToken(String token) {
		// apply() updates the in-memory preferences at once and writes to disk in the background;
		// most setters below use the same pattern.
		mPreferences.edit().putString("deviceToken", token).apply();
	}

	/**
	 * 存储registerId
	 * 
	 * @param registerid
	 */
	public void setRegisterid(String registerid) {
		mPreferences.edit().putString("jpushregisterid", registerid).apply();
	}

	/**
	 * 获取BannerRegionId
	 * 
	 * @return
	 */
	public String getBannerRegionId() {
		// The fixed default is returned whenever no region id has been stored yet.
		return mPreferences.getString("banner_region_id", "149900000000");
	}

	/**
	 * 存储BannerRegionId
	 * 
	 * @param bannerregionid
	 */
	public void setBannerRegionId(String bannerregionid) {
		mPreferences.edit().putString("banner_region_id", bannerregionid).apply();
	}

	/**
	 * 是否为第一次安装
	 * 
	 * @param isFirst
	 */
	public void setIsFirst(boolean isFirst) {
		mPreferences.edit().putBoolean("ISFIRST", isFirst).apply();
	}

	/**
	 * 获取是否为第一次安装
	 * 
	 * @return
	 */
	public Boolean getIsFirst() {
		// Reads true until setIsFirst(false) has been stored.
		return mPreferences.getBoolean("ISFIRST", true);
	}

	/**
	 * 获取登录标志位flag
	 * 
	 * @return
	 */
	public Boolean getIsLogin() {
		return mPreferences.getBoolean("isLogin", false);
	}

	public void setBannerNews(String banner_new) {
		mPreferences.edit().putString("banner_news", banner_new).apply();
	}

	public String getBannerNews() {
		return mPreferences.getString("banner_news", "");
	}

	// 定位城市区域名称
	public String getChoiceCityName() {
		return mPreferences.getString("cityName_choice", "");
	}

	/**
	 * 设置刷新时间
	 * 
	 * @param order_refreshtime
	 */
	public void setRefreshTime(String order_refreshtime) {
		mPreferences.edit().putString("refreshTime", order_refreshtime).apply();
	}

	/**
	 * 获取登录的标志位
	 * 
	 * @return
	 */
	public String getLoginType() {
		return mPreferences.getString("login_type", "");
	}

	/**
	 * 设置登录标志位
	 * 
	 * @param logintype
	 */
	public void setLoginType(String logintype) {
		mPreferences.edit().putString("login_type", logintype).apply();
	}

	/**
	 * 我的政务搜索的手机号
	 * 
	 * @return
	 */
	public String getSearchPhone() {
		// The fallback is computed on every call, even when the key exists. If the user is not
		// logged in by phone, an unset search phone reads as "".
		return mPreferences.getString("search_phone", getLoginPhoneNum());
	}

	public void setSearchPhone(String searchPhone) {
		mPreferences.edit().putString("search_phone", searchPhone).apply();
	}

	/**
	 * 获取UserCard
	 * 
	 * @return
	 */
	public String getUserCard() {
		return mPreferences.getString("UserCard", "");
	}

	/**
	 * 存储UserCard
	 * 
	 * @param UserCard
	 */
	public void setUserCard(String UserCard) {
		mPreferences.edit().putString("UserCard", UserCard).apply();
	}

	/**
	 * 获取NickName
	 * 
	 * @return
	 */
	public String getNickName() {
		// Defaults to the login phone number, or "" when getLoginPhoneNum finds no phone login;
		// getRealName and getPersonName fall back the same way.
		return mPreferences.getString("NickName", getLoginPhoneNum());
	}

	/**
	 * 存储NickName
	 * 
	 * @param NickName
	 */
	public void setNickName(String NickName) {
		mPreferences.edit().putString("NickName", NickName).apply();
	}

	/**
	 * 存储RealName
	 * 
	 * @param RealName
	 */
	public void setRealName(String RealName) {
		mPreferences.edit().putString("RealName", RealName).apply();
	}

	/**
	 * 获取RealName
	 * 
	 * @return
	 */
	public String getRealName() {
		return mPreferences.getString("RealName", getLoginPhoneNum());
	}

	/**
	 * 存储PersonName
	 * 
	 * @param PersonName
	 */
	public void setPersonName(String PersonName) {
		mPreferences.edit().putString("PersonName", PersonName).apply();
	}

	/**
	 * 获取PersonName
	 * 
	 * @return
	 */
	public String getPersonName() {
		return mPreferences.getString("PersonName", getLoginPhoneNum());
	}

	/**
	 * 存储UserType
	 * 
	 * @param UserType
	 */
	public void setUserType(String UserType) {
		mPreferences.edit().putString("UserType", UserType).apply();
	}

	/**
	 * 获取UserType
	 * 
	 * @return
	 */
	public String getUserType() {
		// Returns "0" until a user type has been stored.
		return mPreferences.getString("UserType", "0");
	}

	/**
	 * 存储UserId
	 * 
	 * @param UserId
	 */
	public void setUserId(String UserId) {
		mPreferences.edit().putString("UserId", UserId).apply();
	}

	public String getStoredUserId() {
		return mPreferences.getString("UserId", "");
	}

	/**
	 * 存储Unify
	 * 
	 * @param Unify
	 */
	public void setUnifyId(String Unify) {
		mPreferences.edit().putString("Unify", Unify).apply();
	}

	/**
	 * 获取Unify
	 * 
	 * @return
	 */
	public String getUnifyId() {
		return mPreferences.getString("Unify", "");
	}

	/**
	 * 获取serverTime
	 * 
	 * @return
	 */
	public String getServerTime() {
		return mPreferences.getString("servertime", "");
	}

	/**
	 * 存储serverTime
	 * 
	 * @param servertime
	 */
	public void setServerTime(String servertime) {
		mPreferences.edit().putString("servertime", servertime).apply();
	}

	/**
	 * 获取fileSize
	 * 
	 * @return
	 */
	public long getFileSize() {
		// Returns 0 when nothing has been stored, which cannot be told apart from a stored size of
		// 0.
		return mPreferences.getLong("filesize", 0);
	}

	/**
	 * 存储fileSize
	 * 
	 * @param fileSize
	 */
	public void setFileSize(long fileSize) {
		mPreferences.edit().putLong("filesize", fileSize).apply();
	}

	/**
	 * 获取登录手机号
	 * 
	 * @return
	 */
	public String getLoginPhone() {
		// Reads the raw stored phone without checking the login state; getLoginPhoneNum adds that
		// check.
		return mPreferences.getString("phone", "");
	}

	/**
	 * 评论更新标志位
	 * 
	 * @return
	 */
	public boolean getCommitUpdateFlag() {
		return mPreferences.getBoolean("commit_update_flag", false);
	}

	public void setCommitUpdateFlag(boolean commit_update_flag) {
		mPreferences.edit().putBoolean("commit_update_flag", commit_update_flag).apply();
	}

	/**
	 * 是否是第一次进入应用程序标志位
	 * 
	 * @return
	 */
	public boolean getIsFirstFlag() {
		return mPreferences.getBoolean("isfirstflag", true);
	}

	/**
	 * 是否是第一次进入应用程序标志位
	 * 
	 * @param isfirstflag
	 */
	public void setIsFirstFlag(boolean isfirstflag) {
		mPreferences.edit().putBoolean("isfirstflag", isfirstflag).apply();
	}

	/**
	 * 获取登录用户的经度
	 * 
	 * @return
	 */
	public float getUserinfoLng() {
		// 0 is returned when no longitude is stored, the same as a stored value of 0.
		return mPreferences.getFloat("lng", 0);
	}

	public void setUserinfoLng(float lng) {
		mPreferences.edit().putFloat("lng", lng).apply();
	}

	public float getUserinfoLat() {
		return mPreferences.getFloat("lat", 0);
	}

	public void setUserinfoLat(float lat) {
		mPreferences.edit().putFloat("lat", lat).apply();
	}

	public boolean getGovSearch() {
		return mPreferences.getBoolean("gov_search", true);
	}

	public void setGovSearch(boolean gov_search) {
		mPreferences.edit().putBoolean("gov_search", gov_search).apply();
	}

	/**
	 * 是否接收推送
	 * 
	 * @return
	 */
	public boolean getPushTokenReceive() {
		return mPreferences.getBoolean("isPushReceive", true);
	}

	public void setPushTokenReceive(boolean isPushReceive) {
		mPreferences.edit().putBoolean("isPushReceive", isPushReceive).apply();
	}

	/**
	 * 推送语音
	 * 
	 * @return
	 */
	public boolean getPushTokenVoice() {
		return mPreferences.getBoolean("pushtokenvoice", true);
	}

	public void setPushTokenVoice(boolean isPushVoice) {
		mPreferences.edit().putBoolean("pushtokenvoice", isPushVoice).apply();
	}

	/**
	 * 推送震动
	 * 
	 * @return
	 */
	public boolean getPushTokenVibration() {
		return mPreferences.getBoolean("pushtokenvibration", true);
	}

	public void setPushTokenVibration(boolean isPushVibration) {
		mPreferences.edit().putBoolean("pushtokenvibration", isPushVibration).apply();
	}

	public long getAccessTokenExpires() {
		return mPreferences.getLong("access_token_expires_time", 0);
	}

	public void setAccessTokenExpires(long access_token_expires_time) {
		mPreferences.edit().putLong("access_token_expires_time", access_token_expires_time).apply();
	}

	public String getLoginScope() {
		return mPreferences.getString("scope", "");
	}

	public void setLoginScope(String scope) {
		mPreferences.edit().putString("scope", scope).apply();
	}

	public int getUserScrollviewPostion() {
		return mPreferences.getInt("user_scroll_postion", 0);
	}

	public void setUserScrollviewPostion(int scroll_postion) {
		mPreferences.edit().putInt("user_scroll_postion", scroll_postion).apply();
	}

	public String getChoiceCityCode() {
		return mPreferences.getString("city_choice", "");
	}

	public void setChoiceCityCode(String cityCode) {
		mPreferences.edit().putString("city_choice", cityCode).apply();
	}

	/**
	 * 存储详细地址
	 * 
	 * @param address
	 *            address
	 */
	public void setAddress(String address) {
		mPreferences.edit().putString("address", address).apply();
	}

	/**
	 * 获取详细地址
	 * 
	 * @return
	 */
	public String getAddress() {
		return mPreferences.getString("address", "");
	}

	/**
	 * 定位城市CityCode
	 * 
	 * @param cityCode
	 */
	public void setCityCode(String cityCode) {
		mPreferences.edit().putString("city", cityCode).apply();
	}

	public String getCommentId() {
		return mPreferences.getString("commentid", "");
	}

	public void setCommentId(String commentid) {
		mPreferences.edit().putString("commentid", commentid).apply();
	}

	public String getCommentText() {
		return mPreferences.getString("commenttext", "");
	}

	public void setCommentText(String commenttext) {
		mPreferences.edit().putString("commenttext", commenttext).apply();
	}

	/**
	 * 存储accessToken
	 * 
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		mPreferences.edit().putString("accessToken", accessToken).apply();
	}

	/**
	 * 获取accessToken
	 * 
	 * @return
	 */
	public String getAccessToken() {
		return mPreferences.getString("accessToken", "");
	}

	/**
	 * 获取咨询更新标志位
	 */
	public boolean getConsultUpdateFlag() {
		return mPreferences.getBoolean("consult_update_flag", false);
	}

	public void setConsultUpdateFlag(boolean consult_update_flag) {
		mPreferences.edit().putBoolean("consult_update_flag", consult_update_flag).apply();
	}

	/**
	 * 获取咨询更新标志位
	 */
	public boolean getConsultUpdateFlagTwo() {
		return mPreferences.getBoolean("consult_update_flag_two", false);
	}

	public void setConsultUpdateFlagTwo(boolean consult_update_flag_two) {
		mPreferences.edit().putBoolean("consult_update_flag_two", consult_update_flag_two).apply();
	}

	public boolean getUserBottomCountUpdateFlag() {
		return mPreferences.getBoolean("user_bottom_count_update_flag", true);
	}

	/**
	 * Same key as the overload above, but the caller chooses what to return when it has never been
	 * written.
	 */
	public boolean getUserBottomCountUpdateFlag(boolean default_flag) {
		return mPreferences.getBoolean("user_bottom_count_update_flag", default_flag);
	}

	public void setUserBottomCountUpdateFlag(boolean user_bottom_count_update_flag) {
		mPreferences.edit().putBoolean("user_bottom_count_update_flag", user_bottom_count_update_flag).apply();
	}

	/**
	 * 获取存储登录时的手机号码
	 * 
	 * @return
	 */
	public String getLoginPhoneNum() {
		// Returns the phone only when isLogin is true and login_type is exactly "phone". For
		// example, isLogin true with login_type "" gives "", and isLogin false gives "" whatever
		// the type.
		boolean isLogin = getIsLogin();
		String loginType = getLoginType();
		if (isLogin && "phone".equals(loginType)) {
			return getLoginPhone();
		} else {
			return "";
		}
	}

	/**
	 * Reads the count from Status_size, then keys Status_0 to Status_(size-1); with a size of 2 it
	 * reads Status_0 and Status_1. An index that has no stored value adds null, and a missing
	 * count gives an empty list.
	 */
	public List<String> getOpenCityList() {
		List<String> StatusList = new ArrayList<String>();
		StatusList.clear();
		int size = mPreferences.getInt("Status_size", 0);
		for (int i = 0; i < size; i++) {
			StatusList.add(mPreferences.getString("Status_" + i, null));
		}
		return StatusList;
	}

	/**
	 * cityName must not be null, because equals is called on it. The scan keeps going after a
	 * match, which does not change the result, and an empty list gives false.
	 */
	public boolean getLocalIsOpen(String cityName) {
		boolean isOpen = false;
		List<String> openList = getOpenCityList();
		for (int i = 0; i < openList.size(); i++) {
			if (cityName.equals(openList.get(i))) {
				isOpen = true;
			}
		}
		return isOpen;
	}

	/**
	 * 用户基本数据
	 * 
	 * @return
	 */
	public String getCustObject() {
		return mPreferences.getString("CUSTOBJECT", "");
	}

	public boolean getisRemindOpengps() {
		return mPreferences.getBoolean("ISOPENGPS", false);
	}

	public void setisRemindOpengps(boolean isOpengps) {
		mPreferences.edit().putBoolean("ISOPENGPS", isOpengps).apply();
	}

	public int getShowPosition() {
		return mPreferences.getInt("showPosition", 0);
	}

	public void setShowPosition(int showPostion) {
		mPreferences.edit().putInt("showPosition", showPostion).apply();
	}

	/**
	 * 获取本地存储的build
	 * 
	 * @return
	 */
	public int getLocalBuild() {
		return mPreferences.getInt("build", 0);
	}

	/**
	 * 存储build
	 * 
	 * @param build
	 */
	public void setLocalBuild(int build) {
		mPreferences.edit().putInt("build", build).apply();
	}

	/**
	 * 获取当前本地apk的版本
	 * 
	 * @return
	 */
	public String getVersion() {
		// Returns versionName from the package manager, or null if the lookup throws;
		// getVersionNum below does the same.
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getVersionNum() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns versionCode, or 100 if the package lookup throws.
	 */
	public int getVersionBuild() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 100;
	}

	/**
	 * Held only in memory, unlike the preference-backed values, so it is lost when the process
	 * ends.
	 */
	private String image_file_name = "";

	public String getImage_file_name() {
		return image_file_name;
	}

	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}

	/**
	 * Uses the same Status_size count as getOpenCityList, so both lists have the same length and
	 * index i pairs a city name with its CityCode_i.
	 */
	public List<String> getOpenCityListCode() {
		List<String> StatusCodeList = new ArrayList<String>();
		StatusCodeList.clear();
		int size = mPreferences.getInt("Status_size", 0);
		for (int i = 0; i < size; i++) {
			StatusCodeList.add(mPreferences.getString("CityCode_" + i, null));
		}
		return StatusCodeList;
	}

	/**
	 * 搜索到的地址历史记录
	 * 
	 * @param selectedAddressList
	 */
	public void setHistoryList(ArrayList<String> selectedAddressList) {
		// Stores the size, then one Search_i key per entry. For example, writing 2 entries after a
		// list of 3 leaves Search_2 on disk, but getHistoryList ignores it because Search_size is
		// now 2.
		SharedPreferences.Editor sharedPreferences = mPreferences.edit();
		sharedPreferences.putInt("Search_size", selectedAddressList.size());  
		for (int i = 0; i < selectedAddressList.size(); i++) {
			sharedPreferences.remove("Search_" + i);
			sharedPreferences.putString("Search_" + i, selectedAddressList.get(i));
		}
		// commit() writes synchronously and blocks until the data is on disk, unlike the apply()
		// used by the other setters.
		sharedPreferences.commit();
	}

	/**
	 * 获取搜索的历史地址
	 * 
	 * @return
	 */
	public ArrayList<String> getHistoryList() {
		ArrayList<String> addressList = new ArrayList<String>();
		addressList.clear();
		// Only the first Search_size entries are read, and any of them that has no stored value
		// comes back as null.
		int size = mPreferences.getInt("Search_size", 0);
		for (int i = 0; i < size; i++) {
			addressList.add(mPreferences.getString("Search_" + i, null));
		}
		return addressList;
	}

	/**
	 * 获取系统时间间隔
	 * 
	 * @return
	 */
	public int getIntervalTime() {
		// Falls back to 300000 until a server response has stored a value through setIntervalTime.
		return mPreferences.getInt("IntervalTime", 300000);
	}

	/**
	 * 保存系统时间间隔
	 * 
	 * @param intervalTime
	 */
	public void setIntervalTime(int intervalTime) {
		mPreferences.edit().putInt("IntervalTime", intervalTime).apply();
	}

	/**
	 * 获取上传地址
	 * 
	 * @return
	 */
	public String getUploadUrl() {
		// Falls back to the address in URLManager.URL_TO_SERVECE until another one is stored.
		return mPreferences.getString("UploadUrl", URLManager.URL_TO_SERVECE);
	}

	/**
	 * 保存上传地址
	 * 
	 * @param uploadUrl
	 */
	public void setUploadUrl(String uploadUrl) {
		mPreferences.edit().putString("UploadUrl", uploadUrl).apply();
	}

	/***
	 * 获取服务器最新版本号
	 * 
	 * @return
	 */
	public int getServerVersion() {
		// The fallback calls getVersionBuild on every read, so an unset value equals the installed
		// versionCode, or 100 if that lookup fails.
		return mPreferences.getInt("serverVersion", getVersionBuild());
	}

	/**
	 * 存储服务器返回的版本号
	 * 
	 * @param serverVersion
	 */
	public void setServerVersion(int serverVersion) {
		mPreferences.edit().putInt("serverVersion", serverVersion).apply();
	}

	/**
	 * 获取标记，判断是否已经取消更新了
	 *
	 * @return
	 */
	public boolean getIsCancelUpdate() {
		// Reads false until setIsCancelUpdate(true) has been stored.
		return mPreferences.getBoolean("isCancelUpdate", false);
	}

	/**
	 * 存储标志，判断是否已经取消了更新了
	 *
	 * @param isCancelUpdate
	 */
	public void setIsCancelUpdate(boolean isCancelUpdate) {
		mPreferences.edit().putBoolean("isCancelUpdate", isCancelUpdate).apply();
	}


	/***
	 * 获取apk下载地址
	 *
	 * @return
	 */
	public String getDownloadApkURL() {
		// Returns "" when no download address has been stored.
		return mPreferences.getString("downloadApkUrl", "");
	}

	/**
	 * 存储apk下载地址
	 *
	 * @param downloadApkUrl
	 */
	public void setDownloadApkURL(String downloadApkUrl) {
		mPreferences.edit().putString("downloadApkUrl", downloadApkUrl).apply();
	}



}
