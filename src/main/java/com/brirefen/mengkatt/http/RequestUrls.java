/*
 * Collects the server endpoint addresses and share links as string constants. Most endpoints are
 * built by appending a path name to DOMAIN, so changing DOMAIN moves all of them at once.
 * MAIN_SERVER, the topic and share-link addresses and the three share-unlock links are standalone
 * strings, not built from DOMAIN. HttpSend reads the two parameter-name constants at the top when
 * it builds request parameters and its log lines.
 */
package com.brirefen.mengkatt.http;

/**
 * 请求地址
 * 
 * 
 */
public class RequestUrls
{
    // 请求参数
    public static final String REQUEST_PARAM = "paramJson"; // 业务JSon参数
    /**
     * This value and REQUEST_PARAM are the keys under which HttpSend puts the device-info JSON and
     * the business JSON, so changing either string changes the key that every request carries.
     */
    public static final String REQUEST_PHONE_PARAM = "phoneParamJson"; // 手机的基本信息JSon参数
    /**
     * 主服务器
     */
    public static final String MAIN_SERVER = "http://www.app.example/";
    /**
     * 分享新浪微博话题
     */
    public static final String SHIT_WEIBO_TOPIC = "http://weibo.com/p/100808example";
    /**
     * 分享网页链接
     */
    public static final String SHARE_WEB_LINK_WEBSITE =
            "http://mk.app.example/serverMobileMainInit";
    // 服务器主域名
                                        public static final String DOMAIN =
                                     "http://mk.app.example/";
    
    //日志
    public static final String CLIENT_SEND_EXCEPTION = DOMAIN + "clientAddExceptionLog"; 
    
    // 启动页广告（开屏广告）
    public static final String CLIENT_REQUEST_NEW_SPLASH_SCREEN_LIST = DOMAIN + "clientRequestNewSplashScreenList";
    
    // 菜单广告
    public static final String CLIENT_REQUEST_MENU_AD_LIST = DOMAIN
    		+ "clientRequestMenuAdList";
    
    // 循环广告
    public static final String CLIENT_REQUEST_CIRCULATION_AD_LIST = DOMAIN
    		+ "clientRequestCirculationAdList";
    
    
    // 请求游戏抽奖消费数值
    public static final String CLIENT_REQUEST_DRAW_COST = DOMAIN
            + "clientRequestDrawCost";
    
    // 联网抽奖
    public static final String CLIENT_REQUEST_LOTTERY_DRAW = DOMAIN + "clientLotteryDraw";
    /**
     * Like the other DOMAIN-based constants, this holds the full address, made of DOMAIN followed
     * by the path, joined once.
     */
    public static final String CLIENT_REQUEST_QUERY_PRIZE_LIST = DOMAIN + "clientQueryPrizeList";
    
    // 检测版本更新
    public static final String CLIENT_UPDATE_VERSION = DOMAIN + "clientUpdateVersion";
    
    /**
     * 
     * 最新话题
     */
    public static final String CLIENT_REQUEST_LATEST_TOPIC = DOMAIN
            + "clientRequestLatestTopic";
    
    /**
     * 
     * 最新分享
     */
    public static final String CLIENT_REQUEST_LATEST_SHARE = DOMAIN
            + "clientRequestLatestShare";
    /**
     * 
     * 最新通知
     */
    public static final String CLIENT_REQUEST_LATEST_NOTICE = DOMAIN
            + "clientRequestLatestNotice";
    
    
    // 客户端操作
    public static final String CLIENT_ACTION_ACCEPT = DOMAIN + "clientActionAccept";
    /**
     * Each DOMAIN + literal here is a compile-time constant, so the joined string is inlined into
     * every class that reads it; those classes have to be recompiled after an edit here.
     */
    public static final String CLIENT_ADD_APP_SCORE = DOMAIN + "clientAddAppScore";
    public static final String CLIENT_ADD_CHARTLET_EXCHANGE_RECORD = DOMAIN + "clientAddChartletExchangeRecord";
    public static final String CLIENT_ADD_SCORE = DOMAIN + "clientAddScore";
    public static final String CLIENT_ADD_SUGGESTION_FEEDBACK = DOMAIN + "clientAddSuggestionFeedback";
    public static final String CLIENT_ADVERTISEMENT_STATE = DOMAIN + "clientAdvertisementState";
    /**
     * Resolves to the clientAlipayQueryOrder path; the order itself is requested through
     * CLIENT_REQUEST_TRADE_PARAMS below.
     */
    public static final String CLIENT_ALIPAY_ORDER = DOMAIN + "clientAlipayQueryOrder";
    public static final String CLIENT_APPS_LIST = DOMAIN + "clientAppsList";
    // 查看应用详情
    public static final String CLIENT_APP_DETAIL = DOMAIN + "clientAppDetail";
    /**
     * App download and app install counts each go to a path of their own, one path for each event.
     */
    public static final String CLIENT_APP_DOWNLOAD_COUNT = DOMAIN + "clientAppDownloadCount";
    public static final String CLIENT_APP_INSTALL_COUNT = DOMAIN + "clientAppInstallCount";
    public static final String CLIENT_DIALOGBOX_EXCHANGE_RECORD = DOMAIN + "clientDialogBoxExchangeRecord";
    // 查看支持字体设置
    public static final String CLIENT_FONT_GET = DOMAIN + "clientFontGet";
    // 查看所有字体列表
    public static final String CLIENT_FONT_LIST = DOMAIN + "clientFontList";
    /**
     * The constant name reads STRUATION while the path it builds is clientGetMissionSituation;
     * callers use the constant name.
     */
    public static final String CLIENT_GET_MISSION_STRUATION = DOMAIN + "clientGetMissionSituation";
    public static final String CLIENT_INSTALL_DETAILS = DOMAIN + "clientInstallDetails";
    public static final String CLIENT_JIGSAW_EXCHANGE_RECORD = DOMAIN + "clientJigsawExchangeRecord";
    // 任务中心（加载任务列表）
    public static final String CLIENT_LOAD_MISSION_LIST = DOMAIN + "clientLoadMissionList";
    // 加载用户信息接口
    public static final String CLIENT_LOAD_USER_INFO = DOMAIN + "clientLoadUserInfo";
    public static final String CLIENT_LOGIN = DOMAIN + "clientLogin";
    // 检测LOGO状态
    public static final String CLIENT_LOGO_STATE = DOMAIN + "clientLogoState";
    // 获取新闻列表
    public static final String CLIENT_NEWS_LIST = DOMAIN + "clientNewsList";
    /**
     * Activate, download and install counts for recommended products each have their own path, in
     * the same way as the app counters above.
     */
    public static final String CLIENT_PHOTO_FRAME_EXCHANGE_RECORD = DOMAIN + "clientPhotoFrameExchangeRecord";
    public static final String CLIENT_PRODUCT_RECOMMEND_ACTIVATE_COUNT = DOMAIN + "clientProductRecommendActivateCount";
    public static final String CLIENT_PRODUCT_RECOMMEND_DOWNLOAD_COUNT = DOMAIN + "clientProductRecommendDownloadCount";
    public static final String CLIENT_PRODUCT_RECOMMEND_INSTALL_COUNT = DOMAIN + "clientProductRecommendInstallCount";
    public static final String CLIENT_QUERY_CHARTLET_DETAIL_LIST = DOMAIN + "clientQueryChartletDetailList";
    // 根据贴图组ID查询贴图组详情
    public static final String CLIENT_QUERY_CHARTLET_GROUP_INFO = DOMAIN + "clientQueryChartletGroupInfo";
    // 加载所有贴图组列表
    public static final String CLIENT_QUERY_CHARTLET_GROUP_LIST = DOMAIN + "clientQueryChartletGroupList";
    /**
     * The dialog box, jigsaw and photo frame list queries share their naming with the matching
     * *_EXCHANGE_RECORD constants above.
     */
    public static final String CLIENT_QUERY_DIALOGBOX_LIST = DOMAIN + "clientQueryDialogBoxList";
    // 查询客户端已解锁的贴图组列表
    public static final String CLIENT_QUERY_EXCHANGED_CHARTLET_GROUP_LIST = DOMAIN + "clientQueryExchangedChartletGroupList";
    // 查询字体颜色表
    public static final String CLIENT_QUERY_FONT_COLOR_LIST = DOMAIN + "clientQueryFontColorList";
    // 查询免费贴图组列表
    public static final String CLIENT_QUERY_FREE_CHARTLET_GROUP_LIST = DOMAIN + "clientQueryFreeChartletGroupList";
    public static final String CLIENT_QUERY_JIGSAW_LIST = DOMAIN + "clientQueryJigsawList";
    /**
     * Message list query, built on DOMAIN like its neighbours.
     */
    public static final String CLIENT_QUERY_MESSAGE_LIST = DOMAIN + "clientQueryMessageList";
    public static final String CLIENT_QUERY_PHOTO_FRAME_LIST = DOMAIN + "clientQueryPhotoFrameList";
    //获取产品推荐列表
    public static final String CLIENT_QUERY_PRODUCT_RECOMMEND_LIST = DOMAIN + "clientQueryProductRecommendList";
    // 查询VIP贴图组列表
    public static final String CLIENT_QUERY_VIP_CHARTLET_GROUP_LIST = DOMAIN + "clientQueryVipChartletGroupList";
    // 记录点击广告数据
    public static final String CLIENT_RECORD_CLICK_ADVERTISEMENT = DOMAIN + "clientRecordClickAdvertisement";
    // 记录展示广告数据
    public static final String CLIENT_RECORD_DISPLAY_ADVERTISEMENT = DOMAIN + "clientRecordDisplayAdvertisement";
    
    
    // 抽奖

    // 查看抽奖次数
    public static final String CLIENT_REQUEST_DRAW_TIMES = DOMAIN
            + "clientRequestDrawTimes";
    
    //解锁状态查询
    
    public static final String CLIENT_UNLOCK_STATUS = DOMAIN
    		+ "clientLoadUserUnlockStatus";
    
    //卸载
    
    public static final String CLIENT_UNINSTALL = DOMAIN
    		+ "clientUninstall";
    
    
    /**
     * 充值与支付解锁接口
     */
    public static final String CLIENT_REQUEST_RECHARGE_AMOUNT = DOMAIN
    + "clientRequestRechargeAmount";
    
    /**
     * The path here is clientRequestAlipayOrder, which places it with the other alipay constants
     * such as CLIENT_SEND_ALIPAY_NOTIFY and CLIENT_ALIPAY_UNLOCK.
     */
    public static final String CLIENT_REQUEST_TRADE_PARAMS = DOMAIN
    + "clientRequestAlipayOrder";
     
    /**
     * The trade-number request has a path that names no payment flow.
     */
    public static final String CLIENT_REQUEST_TRADE_NO = DOMAIN
    + "clientRequestTradeNo";
  
    /**
     * The alipayNotify and wxNotify paths carry no client prefix, unlike the other paths built on
     * DOMAIN.
     */
    public static final String CLIENT_SEND_ALIPAY_NOTIFY = DOMAIN
    + "alipayNotify";
    
    public static final String CLIENT_ALIPAY_UNLOCK = DOMAIN
    + "clientAlipayUnlock";
    
    /**
     * The wx constants repeat the alipay set: an order request, a notify, an order query and an
     * unlock.
     */
    public static final String CLIENT_REQUEST_WX_ORDER = DOMAIN
    + "clientRequestWxOrder";
    
    public static final String CLIENT_SEND_WX_NOTIFY = DOMAIN
    + "wxNotify";
    
    /**
     * CLIENT_WXIPAY_ORDER and CLIENT_WX_QUERY_ORDER build the same string, so either name reaches
     * the clientWxQueryOrder path.
     */
    public static final String CLIENT_WXIPAY_ORDER = DOMAIN
    + "clientWxQueryOrder";
    
    public static final String CLIENT_WX_QUERY_ORDER = DOMAIN 
    + "clientWxQueryOrder";
    
    /**
     * The wx unlock path is separate from the alipay unlock path above.
     */
    public static final String CLIENT_WX_UNLOCK = DOMAIN
    + "clientWxUnlock";
    /**
     * 保存用户信息接口
     */
    public static final String CLIENT_SAVE_USER_INFO = DOMAIN
    + "clientSaveUserInfo";
    
    /**
     * The user icon is saved through its own path, apart from CLIENT_SAVE_USER_INFO.
     */
    public static final String CLIENT_SAVE_USER_ICON = DOMAIN
    + "clientSaveUserIcon";
    
    //分享解锁链接
    public static final String SHARE_UNLOCK_DIALOG_URL = "http://mp.weixin.qq.com/s?__biz=EXAMPLE_BIZ&mid=100000000&idx=2&sn=exampledialog&scene=5#rd";

    /**
     * The three share-unlock links are fixed addresses on an outside host and are not built from
     * DOMAIN. They differ only in their query values, one for each kind: dialog, jigsaw and photo
     * frame.
     */
    public static final String SHARE_UNLOCK_JIGSAW_URL = "http://mp.weixin.qq.com/s?__biz=EXAMPLE_BIZ&mid=100000000&idx=3&sn=examplejigsaw&scene=5#rd";

    /**
     * Changing DOMAIN leaves this link unchanged; it has to be edited by hand.
     */
    public static final String SHARE_UNLOCK_PHOTO_FRAME_URL = "http://mp.weixin.qq.com/s?__biz=EXAMPLE_BIZ&mid=100000000&idx=1&sn=examplephotoframe&scene=5#rd";
}
