/*
 * Groups fixed string values under shared names so that other classes can refer to the constant
 * instead of repeating the literal. Every member is a public static final String except the
 * mutable ChannelName field. Each final field is a compile-time constant, so Java copies its value
 * into the classes that use it; after changing a value, those classes must be recompiled.
 */
package com.caldanor.linyi.yidengji;

/**
 * 用户信息存储类
 */
public class UserInfoConstant {

    /**
     * The constant names keep their spelling ("SHREDPREFERENCE"), and code refers to them by that
     * exact name, so renaming one breaks every reference.
     */
    public static final String USERINFO_SHREDPREFERENCE = "userInfo";
    /**
     * Its value differs from ISFIRST and isfirstflag, if only by case, so the three do not match
     * as equal strings.
     */
    public static final String USERINFO_SHREDPREFERENCE_FIRST = "isFirst";
    public static final String SERVER_VERSION = "serverVersion";

    public static final String NEWS_READ_SHRAREDPREFERCE = "readNews";

    public static final String LOGIN_TYPE = "login_type";
    /**
     * No two constants in this class share a value; for example, accessToken here is distinct from
     * access_token_expires_time.
     */
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String LOGIN_PHONE = "phone";
    public static final String LOGIN_SCOPE = "scope";
    public static final String DEVICETOKEN = "deviceToken";
    public static final String ISLOGIN = "isLogin";
    public static final String USERID = "UserId";
    public static final String USERTYPE = "UserType";
    public static final String UNIFY = "Unify";
    public static final String NICKNAME = "NickName";
    public static final String USERCARD = "UserCard";
    public static final String PERSONNAME = "PersonName";
    public static final String REALNAME = "RealName";
    public static final String SEX = "Sex";
    public static final String UPLOADURL = "UploadUrl";
    /**
     * ISFIRST and isFirst are equal only if case is ignored; a plain equals or map lookup treats
     * them as different strings.
     */
    public static final String IS_FIRST = "ISFIRST";
    public static final String ISOPENGPS = "ISOPENGPS";
    public static final String SHOWPOSITION = "showPosition";
    public static final String INTERVALTIME = "IntervalTime";
    public static final String COMMENTTEXT = "commenttext";
    public static final String COMMENID = "commentid";
    public static final String PUSH_TOKEN_VOICE = "pushtokenvoice";
    public static final String PUSH_TOKEN_VIBRATION = "pushtokenvibration";
    public static final String PUSH_TOKEN_RECEIVE = "isPushReceive";
    public static final String JPUSHREGISTERID = "jpushregisterid";
    /**
     * This holds only the text access_token_expires_time, not a time value; it is kept separate
     * from ACCESS_TOKEN above.
     */
    public static final String ACCESS_TOKEN_EXPIRES = "access_token_expires_time";
    public static final String IS_CANCEL_UPDATE = "isCancelUpdate";
    public static final String COMMIT_UPDATE_FLAG = "commit_update_flag";
    public static final String CONSULT_UPDATE_FLAG = "consult_update_flag";
    /**
     * This is a separate value from consult_update_flag, so the two never match each other.
     */
    public static final String CONSULT_UPDATE_FLAG_TWO = "consult_update_flag_two";
    public static final String USER_NAME = "user_name";
    public static final String USER_IDCARD = "user_idcard";
    public static final String USER_PHONE = "user_phone";
    public static final String BANNER_NEWS = "banner_news";
    public static final String BANNER_REGION_ID = "banner_region_id";
    public static final String SEARCH_PHONE = "search_phone";

    public static final String USER_SCROLLVIEW_POSTION = "user_scroll_postion";
    public static final String USER_BOTTOM_COUNT_UPDATE_FLAG = "user_bottom_count_update_flag";
    public static final String GOV_SEARCH = "gov_search";
    public static final String USER_SCROLLVIEW_POSTION_FRAGEMENT = "user_scroll_postion_fragement";

    public static final String SERVERTIME = "servertime";
    public static final String FILESIZE = "filesize";
    public static final String DOWNLOAD_PAK_URL = "downloadApkUrl";
    public static final String REFRETIME = "refreshTime";
    public static final String BUILD = "build";
    /**
     * The values lat and lng are short and generic, so other code that uses the same strings would
     * match them.
     */
    public static final String USERINFO_LAT = "lat";
    public static final String USERINFO_LNG = "lng";
    //存储用户选择的城市的code,编码

    public static final String CITY_CODE_CHOICE = "city_choice";
    /**
     * Holds the value city, which is distinct from the city_choice value of CITY_CODE_CHOICE
     * above.
     */
    public static final String CITY_CODE = "city";
    /**
     * This is the only non-final field. It starts as an empty string, and any code can reassign
     * it; every class then sees the new value because it is read at runtime, not copied at compile
     * time.
     */
    public static String ChannelName = "";

    //存储用户选择的城市名称
    public static final String CITY_NAME_CHOICE = "cityName_choice";
    // 控制app第一次进入
    public static final String IS_FIRST_FLAG = "isfirstflag";
    /**
     * Unlike most keys here, its value is upper case, the same as its name.
     */
    public static final String CUSTOBJECT = "CUSTOBJECT";
    //城市地址
    public static final String CITY_ADDRESS = "address";
    //城市名称
    public static final String CITY_NAME = "cityName";
    //获取推送的token存到用户信息里
    public static final String USERINFO_PUSH_TOKEN = "push_token";


}
