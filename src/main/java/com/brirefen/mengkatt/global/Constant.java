/*
 * Constants shared across the app, grouped into nested classes: request and result codes, string
 * codes for points, logins and materials, broadcast actions, Handler message ids,
 * SharedPreferences keys, storage folder paths, and a few mutable statics such as the Gson
 * instance and screen size. Most members are compile-time literals, but some are built when their
 * nested class is first used. BaseRequestParame reads resource strings through
 * BaseApplication.baseInstance(), so it must not be touched before the application instance
 * exists. LastUseMaterial builds its key on each call from the current user. Java initializes each
 * nested class separately on first use, so loading Constant does not run the nested initializers.
 */
package com.brirefen.mengkatt.global;

import com.google.gson.Gson;

import com.brirefen.mengkatt.R;

import java.io.File;

/**
 * Final, so it cannot be subclassed. Callers reach values by full path, such as
 * Constant.FileInfo.SAVE_CACHE_PATH.
 */
final public class Constant {
    /**
     * One Gson object serves every caller. Gson instances hold no per-call state and can be shared
     * across threads. The field is public and not final, so any code can replace it for all later
     * users.
     */
    public static Gson gson = new Gson();

    /**
     * Plain ints rather than an enum, so the compiler accepts any int where one of these is
     * expected. Callers must compare against the values 1, 2 and 3 themselves.
     */
    final public static class ActionConstant {
        /** 开启*/
        public static final int ACTION_OPEN = 1;
        /** 关闭*/
        public static final int ACTION_CLOSE = 2;
        /** 分享*/
        public static final int ACTION_SHARE = 3;

    }

    /**
     * Request and result codes together take the values 0 through 9 with no repeats. The pairs are
     * not ordered the same way: reqFixedPositionCode 0 comes before resFixedPositionCode 1, but
     * reqAddMoodCode is 3 and resAddMoodCode is 2. Read each value rather than assuming a request
     * code is one less than its result code. Android requires request codes passed to
     * startActivityForResult to be non-negative, which all of these are.
     */
    final public static class ActivityReqAndRes {

        /**定位请求页面*/
        public static final int reqFixedPositionCode = 0;
        /**定位返回页面*/
        public static final int resFixedPositionCode = 1;
        /**添加心情请求页面*/
        public static final int reqAddMoodCode = 3;
        /**添加心情返回页面*/
        public static final int resAddMoodCode = 2;
        /**添加贴图请求页面*/
        public static final int reqAddCharletCode = 5;
        /**添加贴图返回页面*/
        public static final int resAddCharletCode = 4;
        /**系统图库*/
        public static final int reqSystemAlbumCode = 6;
        /**手机SD卡存储路径*/
        public static final int reqStoragePath = 7;
        /**选择照片页面*/
        public static final int reqSkitChoosePicturePage = 8;
        /**裁剪页面*/
        public static final int reqSkitCropPage = 9;

    }

    /**
     * Codes are two-character strings, so the leading zero is kept. Compare them with equals: "01"
     * and "1" are different strings, although both parse to the int 1.
     */
    final public static class AddScoreConstant {

        /**每日登录*/
        public static final String ADD_SCORE_LOGIN = "01";

        /**每日用户素材的编辑及使用*/
        public static final String ADD_SCORE_USER_MATERIAL = "02";

        /**每日分享到新浪*/
        public static final String ADD_SCORE_SINA_SHARE = "03";

        /**每日分享到QQ空间*/
        public static final String ADD_SCORE_QQ_SPACE_SHARE = "04";

        /**每日分享到微信朋友*/
        public static final String ADD_SCORE_WEIXIN_FRIENDS_SHARE = "05";

        /**分享到微信朋友圈*/
        public static final String ADD_SCORE_WEICHART_FIREND_SHARE = "07";

    }

    /**
     * These fields are not final, so they are read at run time rather than inlined at compile
     * time. Any code that reassigns one changes the value every later reader sees.
     */
    final public static class AppKey {
        /** 新浪分享AppKey */
        public static String SINA_SHARE_APP_ID = "YOUR_SINA_APP_KEY";
        /** QQ分享appId*/
        public static String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";
        /**微信分享appId*/
        public static String WEICHART_SHARE_APP_ID = "YOUR_WECHAT_APP_ID";
        /**微信分享secretId*/
        public static String WEICHART_SHARE_SECRET_ID = "YOUR_WECHAT_APP_SECRET";
    }

    /**
     * 此类用于存放一些网络请求中的固定参数。
     *
     */
    final public static class BaseRequestParame {

        /**
         * 安卓手机的OS版本
         */
        public static String androidVersion = BaseApplication.baseInstance().getString(R.string.unRecognized);

        /**
         * 软件版本号。
         */
        public static String softwareVersion = BaseApplication.baseInstance().getString(R.string.unRecognized);

        /**
         * 手机型号
         */
        public static String phoneModel = BaseApplication.baseInstance().getString(R.string.unRecognized);
    }

    /**
     * 此类用于存放分发渠道、测试版本等基准设置。
     */
    final public static class BaseSet {
        /**接入的包名*/
        public static final String PACKAGE_NAME = "com.brirefen.mengkatt";
        /**签名认证*/
        public static final String SIGNATURES_KEY = "OpenSSLRSAPublicKey{modulus=b421cab21602c1ab2d32effe5e7d119c4859c3f55268cb61c3ee15b48a8c4304139d045b09c749daadee4f49eb6e8fddc3625753a1ca4e83298f2f2d65cace0fbb80258e4c57d99fb1a16ac29ad14c60799684bfe50e2613d2fc27690c55eafaf8994eb0d664abddf4117df1c44bc084d8de4fc00175aa7b5549a61c8559f2eaa1a73bbd284d02b03479af0d00aee8073781450c7e2145b32a19cacb2e8f681553b6db47fe8ee36eeda017d9da2e21e43127c00e7b3c069d32916bf7c53ee516d9d36bf1264fae9df97a4dc0eff412424583ac33f5e2e327a80b0d44335e79f941a56ff3225f9fbc81f43238a66e04d0cf79817017fd80962cdfd4c928a267cf,publicExponent=10001}";

        /** 照片加密密匙 */
        public static final String PIC_ENCRYPT_PSW = "YOUR_PIC_ENCRYPT_PASSWORD";
        /**内存缓存最大宽度*/
        public static int MAX_IMAGE_WIDTH_MEMORY_CACHE = 0;
        /**内存缓存最大高度*/
        public static int MAX_IMAGE_HEIGHT_MEMORY_CACHE = 0;
        /**分发渠道*/
        public static int PACKAGE_NO = 9999;
        /**包标识*/
        public static final String PACKAGE_KEY = "mktt";
        /**检测是否是测试版本*/
        public static final Boolean IS_TEST_VERSION = false;
    }

    /**
     * 图片下载失败后返回的错误码
     */
    public static final class BitmapDownloadCode {
        /** 未知错误*/
        public static int FILE_NO_KNOW_ERROR = -1;
        /** 文件不存在*/
        public static int FILE_NO_EXIST= 1;
        /** 文件大小为零*/
        public static int FILE_SIZE_ZERO = 2;

    }

    /**
     * 广播Action常量。
     */
    final public static class BroadCastConstant {

        /**关闭界面*/
        public static final String CLOSE_ACTIVITY_ACTION = "com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver";

        /**更新素材列表*/
        public static final String UPDATE_MATERIAL_LIST_ACTION = "com.brirefen.mengkatt.receiver.updateMeterialBroadReceiver";

        /**Android网络检查*/
        public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        /**ta封装的网络检查*/
        public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";
        
        /**素材下载进度*/
        public static final String UPDATE_DOWNLOAD_PROGRESS_ACTION = "com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver";

        /**在外部手动进行单项素材下载，该广播会使下载状态更新，刷新素材显示*/
        public static final String MATERIAL_DOWNLOAD_ACTION = "com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver";
        
        /**本地素材删除*/
        public static final String DELETE_MATERIAL_ACTION = "com.brirefen.mengkatt.DeleteChartletBroadReceiver";

        /** 用户信息框更新广播 */
        public static final String USER_INFO_VIEW_UPDATE_BROADCAST = "mengkatt.userInfoViewUpdateBroadCast";
        /** 用户信息核心数据更新广播 */
        public static final String USER_INFO_DATA_UPDATE_BROADCAST = "mengkatt.userInfoDataUpdateBroadCast";

    }

    /**
     * 贴图下载类型
     */
    final public static class ChartletDownloadType {

        /**
         * Unlike the type values below, this is a String and is not final, so it can be reassigned
         * at run time.
         */
        public static String CHARTLET_TYPE_KEY = "chartletTypeKey";

        /**
         * Zero is also the default of an int field or array slot that was never set, so an unset
         * type value reads as this one.
         */
        public static final int CHARTLET_FREE = 0;

        /**
         * VIP and EXCHANGED are the other two concrete types, with values 1 and 2.
         */
        public static final int CHARTLET_VIP = 1;

        /**
         * The concrete types run from 0 to 2 with no gaps.
         */
        public static final int CHARTLET_EXCHANGED = 2;

        /**
         * Negative, so it can never equal one of the concrete types 0, 1 or 2.
         */
        public static final int CHARTLET_ALL = -1;
    }

    /**
     * Both fields start at 0 and stay 0 until some code writes the real screen size. A zero
     * therefore means the size has not been set yet, and anything that divides by or scales from
     * these values must run after they are filled in.
     */
    final public static class DisplayInfo {
        /**手机宽像素*/
        public static int widthPixels = 0;
        /**手机高像素*/
        public static int heightPixels = 0;
    }

    /**
     * FREE, INTEGRAL and SHARE are two-digit codes, but EXCHANGE is the single character "1". A
     * string comparison keeps them apart: "01".equals("1") is false, even though INTEGRAL and
     * EXCHANGE would both become 1 if parsed as numbers.
     */
    final public static class ExchangeConstant {

        /**免费*/
        public static final String FREE = "00";

        /**积分兑换*/
        public static final String INTEGRAL = "01";

        /**分享兑换*/
        public static final String SHARE = "02";

        /**已经兑换过的*/
        public static final String EXCHANGE = "1";

    }

    /**
     * The nine TYPE_ values 0 to 8 appear in the same order as the nine SAVE_ folders, from app
     * through graffiti. Each path is relative and ends with a separator, so callers must put a
     * storage root in front and a file name after. With '/' as the separator, SAVE_CACHE_PATH is
     * "mengkatt/cache/". File.separator is read from the file system at run time, so these paths
     * are not compile-time constants. They are computed when FileInfo is first initialized.
     */
    final public static class FileInfo {

        /**图片分享文件*/
        public static final String SHARE_FILE_NAME = "SharedFile";

        /**app文件类型*/
        public static final int TYPE_APP = 0;
        /**贴图文件类型*/
        public static final int TYPE_CHARTLET = 1;
        /**缓存文件类型*/
        public static final int TYPE_CACHE = 2;
        /**文件类型*/
        public static final int TYPE_FILE = 3;
        /**素材类型*/
        public static final int TYPE_MATERIAL = 4;
        /**对话框类型*/
        public static final int TYPE_DIALOG = 5;
        /**相框类型*/
        public static final int TYPE_PHOTOFRAME = 6;
        /**拼图类型*/
        public static final int TYPE_JIGSAW = 7;
        /**涂鸦类型*/
        public static final int TYPE_GRAFFITI = 8;

        /**软件文件夹*/
        public static final String BASE_FILE_PATH = "mengkatt" + File.separator;

        /**APP文件夹*/
        public static final String SAVE_APP_PATH = BASE_FILE_PATH + "app" + File.separator;

        /**贴图文件夹*/
        public static final String SAVE_CHARTLE_PATH = BASE_FILE_PATH + "chartletphoto" + File.separator;

        /**缓存文件夹*/
        public static final String SAVE_CACHE_PATH = BASE_FILE_PATH + "cache" + File.separator;

        /**文件夹*/
        public static final String SAVE_FILE_PATH = BASE_FILE_PATH + "file" + File.separator;

        /**素材路径*/
        public static final String SAVE_MATERIAL_PATH = BASE_FILE_PATH + "material" + File.separator;

        /**对话框路径*/
        public static final String SAVE_DIALOG_PATH = BASE_FILE_PATH + "dialog" + File.separator;

        /**相框路径*/
        public static final String SAVE_PHOTOFRAME_PATH = BASE_FILE_PATH + "photoframe" + File.separator;

        /**拼图路径*/
        public static final String SAVE_JIGSAW_PATH = BASE_FILE_PATH + "jigsaw" + File.separator;

        /**涂鸦路径*/
        public static final String SAVE_GRAFFITI_PATH = BASE_FILE_PATH + "graffiti" + File.separator;

    }

    /**
     * 滤镜代码
     */
    final public static class FilterCode {

        /** 原图代码*/
        public static final int FILTER_ORIGINAL_CODE = -1;

        /** 日出代码*/
        public static final int FILTER_SUNSHINE_CODE = 0;

        /** 黑白代码*/
        public static final int FILTER_EMBOSS_CODE = 1;

        /** 怀旧代码*/
        public static final int FILTER_OLD_REMEBER_CODE = 2;

        /** 素描代码*/
        public static final int FILTER_SKETCH_CODE = 3;

    }

    /**
     * handler　ID　集合。
     *
     */
    final public static class Handler {
        /**屏幕方位改变 */
        public static final int orientationChange = 1;

        /**贴图选中*/
        public static final int chartletSeletcted = 2;

        /**贴图未选中*/
        public static final int chartletUnSeletcted = 3;

        /**删除本地素材*/
        public static final int chartletDeleted = 4;

        /**贴图点击*/
        public static final int chartletClicked = 5;

        /**显示本地素材列表*/
        public static final int showChartletListViewSuccess = 6;

        /**本地素材列表更新，添加新的素材*/
        public static final int haveNewApkAdded = 7;

        /**本地素材列表更新，删除素材*/
        public static final int haveApkDeleted = 8;

        /**后摄像头启动成功*/
        public static final int backCameraStartSuccess = 9;

        /**定位成功*/
        public static final int fixedLocationSuccess = 10;

        /**设置屏幕方向*/
        public static final int needChangeLayout = 11;

        /**响应广播关闭界面消息*/
        public static final int receiverCloseActivitySuccess = 12;

        /**选中拼图模块*/
        public static final int selectedJigsawPuzzleArea = 13;

        /**取消拼图模块*/
        public static final int cancelJigsawPuzzleArea = 14;

        /**初始化完成*/
        public static final int initComplete = 15;

        /**用户操作贴图下载事件*/
        public static final int userOperationChartletDownloadUpdate = 16;

        /** 查看滚动栏是否开启 */
        public static final int checkJigsawBottomOpen = 17;

        /** 加载网络图片完成 */
        public static final int jigsawLoadPicComplete = 18;

        /**素材翻转*/
        public static final int chartletFlip = 19;

        /** 更新用户素材列表*/
        public static final int updateUserMaterialList = 20;

        /** 详情页素材下载进度*/
        public static final int detailPageDownloadProgress = 21;

        /** 素材右上角翻转*/
        public static final int chartletTopRightFlip = 22;

        /** 定位失败*/
        public static final int fixedLocationFail = 23;

        /** 分享成功*/
        public static final int shareSuccess = 24;

        /** 分享取消*/
        public static final int shareCancel = 25;

        /** 关闭保存图片对话框*/
        public static final int closeSaveDialog = 26;

        /**删除贴图素材*/
        public static final int deleteChartletMaterialSuccess = 27;

        /**点击广告*/
        public static final int onClickAdvert = 28;

        /**删除全部素材*/
        public static final int deleteAllMaterialSuccess = 29;

        /** 支付宝支付订单号*/
        public static final String ALIPAY_TRADE_NO = "aliPay_tradeNo";

    }

    /**
     * The key is not a stored constant. It is rebuilt on every call, so it always reflects
     * whichever user is current at that moment.
     */
    final public static class LastUseMaterial {
        /**上一次用户使用的素材，与用户的id进行拼接*/
        public static String getLastUseMaterialKey() {
            // For a user id of 42 this returns "lastUseChartletMaterialKey42", so each user gets a
            // separate key. If mUser is null the call throws NullPointerException. If the id is a
            // null reference, Java string concatenation appends the text "null" instead.
            return "lastUseChartletMaterialKey" + BaseApplication.baseInstance().mUser.getUserId();
        }

        /** 用于字符传拆分的字符串*/
        public static final String SPLIT_STRING = ",";
    }

    /**
     * Three distinct lower-case strings naming the kind of data load. Compare them with equals,
     * not ==, when the value may come from elsewhere.
     */
    final public static class LoadDaTaConstant {
        /**初始化加载数据*/
        public static final String STATE_INIT = "init";

        /**加载数据*/
        public static final String STATE_LOAD = "load";

        /**刷新数据*/
        public static final String STATE_REFRESH = "refresh";
    }

    /**
     * The same strings "01" to "03" also appear in AddScoreConstant and MaterialType. A code means
     * something only together with the group it is checked against.
     */
    final public static class LoginConstant {
        /**QQuid登录*/
        public static final String LOGIN_QQ = "01";
        /**微信uid登录*/
        public static final String LOGIN_WEICHART = "02";
        /**sina uid登录*/
        public static final String LOGIN_SINA = "03";
    }

    /**
     * 幸运调查
     */
    public static final class LuckyViewWidget {
    	/**
    	 * 保存幸运调查widget URL的前缀
    	 */
    	public static final String KEY_WIDGET_URL_PREFIX = "keyWidgeUrlPrefix";
    }

    /**素材类型配置*/
    final public static class MaterialType {

        /**配饰*/
        public static final String ACCESSORIES_TYPE = "01";

        /**表情*/
        public static final String EXPRESSION_TYPE = "02";

        /**场景*/
        public static final String SCENE_TYPE = "03";

    }

    /**
     * HAVE_READ_STATE is the string "1", not an int, so a state must be compared as text.
     */
    final public static class MessageState {
        /**上一次更新时间的存储key值*/
        public static final String LAST_TIME_TO_UPDATE = "LastTimeToUpdate";

        /**已读状态*/
        public static final String HAVE_READ_STATE = "1";

    }

    /**
     * Unlike most groups here, these values are enum constants, so the compiler rejects anything
     * other than the listed members.
     */
    public enum NetType {

    	/**
    	 * Ordinals follow declaration order, from WIFI = 0 to NOCHECK = 4. Inserting or reordering
    	 * members changes ordinal() and any saved ordinals.
    	 */
    	WIFI, CMNET, CMWAP, NONENET,NOCHECK;
    }

    /**分享的平台*/
    public enum PlatForm {
        /**新浪微博*/
        SINA,
        /**QQ*/
        QQ,
        /**QQ空间*/
        QQ_Space,
        /**腾讯微博*/
        QQ_BLOG,
        /**微信*/
        WEICHART,
        /**微信朋友圈*/
        WEICHART_FRIEND
    }

    /**
     * 涂鸦素材类型
     */
    public static final class ScrawlType {
        /** 介绍图片*/
        public static final String SCRAWL_TYPE_00 = "00";
        /** 陶瓷工艺品*/
        public static final String SCRAWL_TYPE_01 = "01";
        /** 摆件*/
        public static final String SCRAWL_TYPE_02 = "02";
        /** 表情*/
        public static final String SCRAWL_TYPE_03 = "03";
    }

    /**
     * SharedPreferences keys are matched exactly, including case. "KeyCameraSound" and
     * "keyCameraSound" would be two separate entries.
     */
    final public static class Settings {

        /**存储路径*/
        public static final String KEY_STORAGE_PATH = "keyStoragePath";

        /**相机是否有声音*/
        public static final String KEY_CAMERA_SOUND = "KeyCameraSound";

    }

    /**
     * Keys for payment time, trade number and a lock flag. They are kept apart from SharedPrefer,
     * so changing one of these strings would make values already saved under the old key
     * unreachable.
     */
    final public static class SharePerefenceKey {

        /** 时间*/
        public static final String PAY_TIME = "pay_time";

        /**PAY交易流水号*/
        public static final String PAY_TRADE_NO = "pay_tradeNo";

        /**锁定*/
        public static final String LOCKING = "locking";

    }

    /**
     * Some members are final and some are not. userTaskTab is a public, non-final array, so any
     * code can replace the array or change one of its five task names, and every other reader sees
     * the change. Renaming any key string means values saved under the old name are no longer
     * found.
     */
    final public static class SharedPrefer {
        //是否显示闪屏广告SharedPreferences键
        public static final String SHOW_SPLASH_SCREEN_AD_KEY = "isSplashScreenAd";
        //是否显示流通广告SharedPreferences键
        public static final String SHOW_CIRCULATION_AD_KEY = "isCirculationAd";
        //是否显示发现广告SharedPreferences键
        public static final String SHOW_DISCOVERY_AD_KEY = "isDiscoveryAd";
        //是否显示菜单广告SharedPreferences键
        public static final String SHOW_MENU_AD_KEY = "isMenuAd";
        //是否显示频道LOGO广告SharedPreferences键
        public static final String SHOW_CHANNEL_LOGO_KEY = "isChannelLogo";
        //用戶ID
        public static final String USER_ID = "UserId";
        //每日任务Tab
        public static String[] userTaskTab = {"everyDayLoginTask", "everyDaysUseTask", "everyDayWBShare",
                "everyDayQSpaceShare", "everyDayWXFriCircleShare"};

        /**用戶分数*/
        public static final String USER_SCORE = "userScore";

        /**用戶VIP等级*/
        public static final String USER_VIP_FLAG = "userVIPFlag";

        /**用户的抽奖次数*/
        public static final String USER_DRAW_TIMES = "userDrawTimes";

        /**当前版本号*/
        public static String saveVersion = "saveVersion";
        /**当前版本应用程序是否发送至服务器*/
        public static String isSendIntallSuccess = "isSendIntallSuccess";
        /**是否永远不上报卸载事件，默认：false*/
        public static String isForeverNotSendUnistall = "isForeverNotSendUnistall";
        /**上一次发送卸载事件的时间*/
        public static String sendUnintallLastTime = "sendUnintallLastTime";
    }
}
