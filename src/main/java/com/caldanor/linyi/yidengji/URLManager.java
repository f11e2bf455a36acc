package com.caldanor.linyi.yidengji;

/**
 * 存放统一的URL
 */
public class URLManager {

	/**
	 * Every other URL here repeats this host and prefix literally, so moving the server means
	 * editing each constant.
	 */
	public static final String URL_TO_SERVECE = "http://203.0.113.10:8081/prodapi/";
	public static final String HENGYANG_WEB = "http://203.0.113.10:8081/prodapp/";
//	获取最新版本号接口
	public static final String GET_VERSION_URL="http://203.0.113.10:8081/prodapi/setting/version";
//	获取下载地址接口
	public static final String GET_DOWNLOAD_URL="http://203.0.113.10:8081/prodapi/setting/downloadUrl";
//	获取上调地址接口
	public static final String GET_UPTIME_URL="http://203.0.113.10:8081/prodapi/setting/uprate";

}
