/*
 * Holds the app's shared constants: string names and values, integer request and result codes,
 * storage paths and list sizes, plus nested interfaces that group related values. Every field is
 * static final and read without an instance; LogUtil, for example, copies ISPRINT to switch its
 * output and builds its log file name from LOG_PATH. Fields that are compile-time constants are
 * inlined into the classes that read them, so changing one needs those classes rebuilt, while the
 * storage paths are computed when this class first loads.
 */
package com.caldanor.linyi.yidengji;

import android.os.Environment;

/**
 * 常量信息共通类
 */
public class Constants {

    //是否打印
    public static final boolean ISPRINT = false;

    /**
     * url and url_noH5 hold the same address, and title and content the same text, yet each is a
     * separate field, so changing one leaves the other as it was.
     */
    public static final String appName = "爱城市";
    public static final String url = "http://app.city-service.example";
    public static final String url_noH5 = "http://app.city-service.example";
    public static final String title = "123";
    public static final String content = "123";

    //分享类型
    public static final String SHARE_STATE = "shareState";
    /**
     * These strings are only names; renaming a value breaks any lookup that pairs it with data
     * stored or sent under the old name.
     */
    public static final String SHARE_TYPE = "shareType";
    public static final String SHARE_GOAL = "shareGoal";
    public static final String SHARE_ISMODIFY = "isModify";

    //分享 news：资讯 application：应用
    public static final String MSG_SHARE_TYPE_NEWS = "news";
    /**
     * MSG_SHARE_TYPE_NEWS equals FINSH_NEWS, FLAG_TYPE.NEWS and MODULETYPE.NEWS, so a string
     * comparison cannot tell these apart; the meaning comes from where the value is read.
     */
    public static final String MSG_SHARE_TYPE_APPLICATION = "application";

    //预加载页是否显示
    public static final boolean IS_SHOW_GUIDE = true;

    //活动类型
    public static final String MSG_ACTIVITY_TYPE = "3";

    //锁屏密码是否设置
    public static final String ISPWDSET = "isPwdSet";
    public static final String MOBILE_PHONE = "mobilePhone";
    public static final String EXTRA_GOV_CATAGORY = "EXTRA_GOV_CATAGORY";

    //启动对话框页面  activityType:1跳转推院链接 2跳转本地详情
    public static final String ACTIVITY_TYPE = "activityType";
    public static final String CONTENT_ID = "contentId";
    public static final String CONTENT_TITLE = "contentTitle";


    //comefrom  跳转页面来源
    public static final String COMEFROM = "comefrom";
    public static final String COMEFROM_REGISTER = "comefrom2register";

    //adddapp界面回传
    public static final int ADD_APP_REQUEST = 100;
    /**
     * Results for ADD_APP_REQUEST are 200 and 201, but 201 is also LOGIN_BOTTOM_RESULT, so code
     * that handles both must check the request code first.
     */
    public static final int ADD_APP_RESULT = 200;
    public static final int ADD_APP_CHANGED = 201;

    //修改项目中的值code
    public static final int CONSULT_RESULT = 300;

    //messagelist：消息中心
    public static final String FLAGCOMEFROM = "flagcomefrom";

    //版本型 android
    public static final String ANDROID = "android";

    //个人中心password
    public static final String STRPHONE = "strPhone";
    /**
     * Values in the ten-thousands keep these account codes apart from the 100 to 300 request and
     * result codes used elsewhere in this class.
     */
    public static final int ACCOUNT_SAFE2NAMEVERIFY_REQ = 10000;
    public static final int ACCOUNT_NAME_VERFIY_RESULT = 10010;
    public static final String ACCOUNT_NAME_VERIFY_STATUS = "nameVerifyStatus";
    public static final String ACCOUNT_NAME_VERIFY_FAILURE = "nameVerifyFailure";


    //离线登录
    public static final String CHECKTOKEN_ON = "on";
    public static final String CHECKTOKEN_OFF = "off";

    //下载服务
    public static final String SERVICE_DOWNLOAD = "com.caldanor.weihai.main.common.downLoadService";

    //webviewpage的serachkey
    public static final String SEARCHKEY = "key";

    public static final String COMMON_H5_TITLE = "common_h5_title";


    public static final String APIKEY = "YOUR_API_KEY";







    /**
     * Request codes run 101 to 110 with results 201 and 202; a new code needs an unused number,
     * since 100, 200, 201 and 300 are also taken above.
     */
    public static final int LOGIN_BOTTOM_REQUEST = 101;
    public static final int LOGIN_BOTTOM_RESULT= 201;

    public static final int USER_DETAIL_REQUEST = 102;
    public static final int USER_DETAIL_RESULT= 202;

    public static final int DETAIL_TO_COMMENT_REQUEST = 103;


    public static final int FINSH_CODE=104;
    public static final int BACK_CODE = 105;
    public static final int LOGIN_CODE=106;
    public static final int LIFEWEB_SAFE2NAMEVERIFY_REQ = 107;
    public static final int COMMENT_BACK_CODE = 108;
    public static final int COMMENT_REQ_CODE = 109;
    public static final int REPLY_BACK_CODE = 110;
    /**
     * NEWSCOUNT_12 has the same value as LIMIT, but they are separate fields, so changing one does
     * not change the other.
     */
    public static final int NEWSCOUNT_0 = 0;
    public static final int NEWSCOUNT_12 = 12;


    /**
     * FINSH_NEWS, FINSH_LIFE, FINSH_GOV and FINSH_MINE form one value set beside the FINSHFLAG
     * name; the first three repeat strings from FLAG_TYPE.
     */
    public static final String FINSHFLAG = "finsh";
    public static final String FINSH_NEWS = "news";
    public static final String FINSH_LIFE = "life";
    public static final String FINSH_GOV = "gov";
    public static final String FINSH_MINE = "mine";

    // 载入异常界面
    public static final String ERROR_LOCAL_URL = "file:///android_asset/load_error.html";

    //图片获取路径
    public static final String TEMP_IMG_PATH = Environment.getExternalStorageDirectory() + "/whzw/temp/";
    /**
     * Each storage path joins the external storage root, read once when this class loads, with a
     * folder under whzw that ends in a slash, so a file name can be appended directly, as LogUtil
     * does with APP.LOG.
     */
    public static final String CROP_IMG_PATH = Environment.getExternalStorageDirectory() + "/whzw/crop/";

    //apk下载路径
    public static final String APK_PATH = Environment.getExternalStorageDirectory() + "/whzw/apk/";

    //Log路径
    public static final String LOG_PATH = Environment.getExternalStorageDirectory() + "/whzw/Log/";

    //默认加载条目
    public static final int NEWSCOUNT = 3;

    //默认加载条目
    public static final int LIMIT = 12;


    //网络加载条目
    public static final int REQ_NUM = 2;

    //设置不可重复点击时间间隔
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    //SharedPreferences名称
    public static final String SP_NAME = "userInfo";

    /**
     * Unlike the paths above, this holds no storage root, so a caller must add one itself.
     */
    public static final String SP_DOWNLOAD_PATH = "/ytj/temp/";

    /**
     * Fields declared in an interface are implicitly public, static and final, so the nested
     * interfaces below act as constant groups whether or not they spell out those modifiers, as
     * FLAG_TYPE does for only some members.
     */
    public interface HOMEMODELINDEX {
        String ONE = "one";
        String TWO = "two";
        String THREE = "three";
        String FOUR = "four";
        String FIVE = "five";
        String SIX = "six";
    }

    public interface FRAGEMENTTYPE {
        String NEWSOFTOP = "newsoftop";
        String DIAGRAM = "diagram";
        String TOPPIC = "toppic";
    }

    //（离线）上传json类型
    public interface JSTYPE {
        String IMAGE = "image";
        String USER = "user";
    }

    //flag新闻类型
    public interface FLAG_TYPE {
        String NONE = "none";
        String WEB = "web";
        String OPERATION = "operation";
        String NEWS = "news";
        String LAUNCH = "launch";
        String LIFE = "life";
        public static final String GOV = "gov";
        public static final String HOTNEWS = "hotNews";
        public static final String APP = "app";
    }

    // flag_comefrom来自
    public interface FLAG_COMEFROM {
        public static final String AD = "ad";
        public static final String MSGLIST = "msglist";
        public static final String NOTIFY = "notify";
    }

    //消息  公众号id类型
    public interface MSG_TYPE {
        public static final String GOV = "gov";
        public static final String PERS = "pers";
        public static final String OPS = "ops";
        public static final String SYS = "sys";
    }

    //  原生发送h5 user登录成功之后的type
    public interface JSTYPE_TONATIVE {
        String LOGIN = "login";
        String EVASUCCESS = "evaSuccess";

        //预约成功，关闭此页面
        String MSUCCESS = "success";
        String PHOTOLIB = "photolib";
        String DIALOG = "dialog";
        String CLOSE = "close";
        String ZHLOGIN = "zhlogin";
        String MATTERS = "matters";
        String NAVIGATOR = "navigator";

    }

    //实名认证状态
    public interface ACCOUNT_REALNAME_STATUS {
        /**
         * Status codes are held as strings, so they must be compared with equals against these
         * exact forms; the real-name set runs 0 to 3, while the bank-card set starts at 1.
         */
        String NOTREPLAY = "0";
        String REPLAYING = "1";
        String FAILURE = "2";
        String SUCCESS = "3";
    }

    //银行卡认证状态
    public interface ACCOUNT_BANKCARD_STATUS {
        String NONE = "1";
        String SUCCESS = "2";
        String FAILURE = "3";
    }

    //服务器返回数据为null   提示文案
    public interface CODE_TYPE {
        String N = "N";
        String W = "W";
        String H = "H";
    }

    public static final String TIME_INFO = "time_info"; // 时间信息
    public static final String TIME_LAST_TIME = "last_time"; // 上次刷新时间
    public static final String INFO_DIR = "info"; //本地数据存储目录

    //信息反馈接口
    public static final String URL_INFO_UPLOAD = "https://api.cloud-vendor.example/eprapi/uploadDataFile";

    // 上传后缀名
    public static final String UPLOAD_SUFFIX = "upload";

    //图处服务接口返回错误状态码
    public interface ResponStatus {
        /**
         * A new status needs a number not already taken by one of these seven.
         */
        public static final int RESPONSE_FAILURE = 90500;
        public static final int RESPONSE_NULL = 90501;
        public static final int RESPONSE_SUCCESS = 90502;
        public static final int RESPONSE_NET = 90503;
        public static final int RESPONSE_SERVER_ERROR = 90400;
        public static final int RESPONSE_TOKEN_ERROR = 90600;
        public static final int RESPONSE_ACCOUNT_ERROR = 90700;
    }

    public interface ResponCode {
        public static final String ERROR_BLANK = "500";
        public static final String ERROR_TOKEN = "703";
        public static final String ERROR_TOKEN_1 = "701";
        public static final String ERROR_TOKEN_2 = "702";
    }

    /**
     * ICONNUM reuses the MODULETYPE member names BOX_2, BOX_3, CORE_OPERATION_BOX and ICON_BOX,
     * pairing each such module type with an integer; BOX_2 and CORE_OPERATION_BOX both hold 2.
     */
    public interface ICONNUM {
        public static final int BOX_2 = 2;
        public static final int BOX_3 = 3;
        public static final int CORE_OPERATION_BOX = 2;
        public static final int ICON_BOX = 4;
    }

    public interface MODULETYPE {
        String BANNER = "banner";
        String BOX_2 = "box_2";
        String BOX_3 = "box_3";
        String CAROUSEL = "carousel";
        String CORE_OPERATION_BOX = "core_operation_box";
        String HORIZONTAL_CARD = "horizontal_card";
        String ICON_BOX = "icon_box";
        String LINE_2 = "line_2";
        String LINE_3 = "line_3";
        String LIST = "list";
        String NEWS = "news";
        String SINGLE = "single";
        String VERTICAL_CARD = "vertical_card";
    }
}
