package com.caldanor.linyi.yidengji;

/**
 * 存放统一的URL
 */
public class URLManager {

	/**
	 * The server's base, read once from the JVM system property yidengji.server (today's address
	 * by default); every URL here is built on it, so moving the server means changing that setting.
	 */
	public static final String SERVER = System.getProperty("yidengji.server", "http://203.0.113.10:8081");
	public static final String URL_TO_SERVECE = SERVER + "/prodapi/";
	public static final String HENGYANG_WEB = SERVER + "/prodapp/";
//	获取最新版本号接口
	public static final String GET_VERSION_URL=URL_TO_SERVECE + "setting/version";
//	获取下载地址接口
	public static final String GET_DOWNLOAD_URL=URL_TO_SERVECE + "setting/downloadUrl";
//	获取上调地址接口
	public static final String GET_UPTIME_URL=URL_TO_SERVECE + "setting/uprate";

}
