/*
 * Wraps each server endpoint in one method. Each method checks its arguments, fills a request bean
 * (often adding device identifiers from DeviceUtils or the current user's id from
 * BaseApplication), appends the endpoint name to BASE_URL, and hands url, body and callback to the
 * HttpSend singleton's sendRequestForPost. Replies reach the HttpCallback2 held in
 * requestResultImpl, which most methods share. clientAddScore and the four exchange methods pass
 * their own anonymous callback instead, which writes a preference or sends app-wide broadcasts on
 * success. A guarded method that rejects its input returns without sending anything and without
 * invoking any callback.
 */
package com.brirefen.mengkatt.http;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.request.ReqSaveUserIconParams;
import com.brirefen.mengkatt.http.bean.request.RequestActionAccept;
import com.brirefen.mengkatt.http.bean.request.RequestAdClickParams;
import com.brirefen.mengkatt.http.bean.request.RequestAddAppScore;
import com.brirefen.mengkatt.http.bean.request.RequestAddChartletExchangeRecord;
import com.brirefen.mengkatt.http.bean.request.RequestAddExceptionLog;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.http.bean.request.RequestAddSuggestionFeedback;
import com.brirefen.mengkatt.http.bean.request.RequestAdvertParams;
import com.brirefen.mengkatt.http.bean.request.RequestAliPayUnlock;
import com.brirefen.mengkatt.http.bean.request.RequestAppDownloadCount;
import com.brirefen.mengkatt.http.bean.request.RequestAppInstallCount;
import com.brirefen.mengkatt.http.bean.request.RequestAppsList;
import com.brirefen.mengkatt.http.bean.request.RequestChartletGroupInfo;
import com.brirefen.mengkatt.http.bean.request.RequestChartletGroupList;
import com.brirefen.mengkatt.http.bean.request.RequestDialogBoxExchangeRecord;
import com.brirefen.mengkatt.http.bean.request.RequestDialogBoxList;
import com.brirefen.mengkatt.http.bean.request.RequestFontList;
import com.brirefen.mengkatt.http.bean.request.RequestInstallDetails;
import com.brirefen.mengkatt.http.bean.request.RequestJigsawExchangeRecord;
import com.brirefen.mengkatt.http.bean.request.RequestJigsawList;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;
import com.brirefen.mengkatt.http.bean.request.RequestPhotoFrameExchangeRecord;
import com.brirefen.mengkatt.http.bean.request.RequestPhotoFrameList;
import com.brirefen.mengkatt.http.bean.request.RequestProductRecommendActivateCount;
import com.brirefen.mengkatt.http.bean.request.RequestProductRecommendDownloadCount;
import com.brirefen.mengkatt.http.bean.request.RequestProductRecommendInstallCount;
import com.brirefen.mengkatt.http.bean.request.RequestQueryMessageList;
import com.brirefen.mengkatt.http.bean.request.RequestQueryProductRecommendList;
import com.brirefen.mengkatt.http.bean.request.RequestSaveUserInfo;
import com.brirefen.mengkatt.http.bean.request.RequestTestParams;
import com.brirefen.mengkatt.http.bean.request.RequestTradeNo;
import com.brirefen.mengkatt.http.bean.request.RequestUnLockStatus;
import com.brirefen.mengkatt.http.bean.request.RequestUninstall;
import com.brirefen.mengkatt.http.bean.request.RequestWxOrder;
import com.brirefen.mengkatt.http.bean.request.RequestWxUnlock;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;

/**
 * The only per-instance state is the callback. Each method reads it when called, so a reply goes
 * to whichever handler the instance holds at the moment the request is sent.
 */
public class HttpRequests {

    /** The server's address: one setting, read once (system property mengkatt.server). */
    static final String BASE_URL = System.getProperty("mengkatt.server", "http://api.example/");

    /**
     * Shared reply handler for every method that does not build its own. It stays null after the
     * no-argument constructor, and that null is then handed to HttpSend unchanged.
     */
    HttpCallback2 requestResultImpl;

    /**
     * Leaves requestResultImpl null, so every method that forwards the field passes null as its
     * callback. The score and exchange methods still run their own local callbacks, because they
     * never read the field.
     */
    public HttpRequests() {
    }

    /**
     * The given handler receives replies from every method except clientAddScore and the four
     * exchange methods, which substitute callbacks of their own.
     */
    public HttpRequests(HttpCallback2 requestResultImpl) {
        this.requestResultImpl = requestResultImpl;
    }


    /**
     * 请求订单ID
     *
     * @param rechargeChannel 付款渠道
     **/
    public void clientRequestTradeNo(String rechargeChannel) {
        // TextUtils.isEmpty treats null and "" alike. Either one makes the method return without
        // posting, and the callback is never told, so a caller waiting on it gets no reply.
        if (!TextUtils.isEmpty(rechargeChannel)) {
            String url = BASE_URL + "clientRequestTradeNo";
            RequestTradeNo requestAliPayOrderId = new RequestTradeNo();
            requestAliPayOrderId.setRechargeChannel(rechargeChannel);
            // The user id comes from the application's current user, so mUser must be set before
            // this call or the dereference throws NullPointerException before any request exists.
            requestAliPayOrderId.setUserId(BaseApplication.baseInstance().mUser.getUserId());
            // The platform code is a fixed literal, the same one set in clientRequestTrade and
            // clientRequestWxOrder.
            requestAliPayOrderId.setSoftwarePlatform("01");
            HttpSend.getInstance().sendRequestForPost(url, requestAliPayOrderId, requestResultImpl);
        }
    }
    /**
     * 支付宝会员解锁
     *
     **/
    public void clientUnlock(RequestAliPayUnlock mRequestAliPayUnlock) {
        // The caller builds the whole unlock body. This method only checks that it is non-null and
        // picks the clientAlipayUnlock endpoint.
        if (mRequestAliPayUnlock != null) {
            String url = BASE_URL + "clientAlipayUnlock";
            HttpSend.getInstance().sendRequestForPost(url, mRequestAliPayUnlock, requestResultImpl);
        }
    }

    /**
     * 请求支付宝订单
     *
     * @param rechargeChannel 付款渠道
     **/
    public void clientRequestTrade(int userId, String rechargeChannel, String appId, String appenv, String packageNo) {
        // Unlike clientRequestTradeNo, the user id comes from the caller rather than
        // BaseApplication. appId, appenv and packageNo are copied into the bean as given, with no
        // emptiness checks.
        if (!TextUtils.isEmpty(rechargeChannel)) {
            String url = BASE_URL + "clientRequestAlipayOrder";
            RequestTradeNo requestAliPayOrderId = new RequestTradeNo();
            requestAliPayOrderId.setRechargeChannel(rechargeChannel);
            requestAliPayOrderId.setUserId(userId);
            requestAliPayOrderId.setSoftwarePlatform("01");
            requestAliPayOrderId.setAppId(appId);
            requestAliPayOrderId.setAppenv(appenv);
            requestAliPayOrderId.setPackageNo(packageNo);
            HttpSend.getInstance().sendRequestForPost(url, requestAliPayOrderId, requestResultImpl);
        }
    }

    /**
     * 查询产品推荐列表
     *
     * @param mRequestQueryProductRecommendList 查询参数
     **/
    public void clientQueryProductRecommendList(RequestQueryProductRecommendList mRequestQueryProductRecommendList) {
        // A null query object posts nothing. A non-null one is sent exactly as the caller filled
        // it.
        if (mRequestQueryProductRecommendList != null) {
            String url = BASE_URL + "clientQueryProductRecommendList";
            HttpSend.getInstance().sendRequestForPost(url, mRequestQueryProductRecommendList, requestResultImpl);
        }
    }

    /**
     * 产品推荐下载量统计
     *
     * @param productRecommendId 下载的应用ID
     **/
    public void clientProductRecommendDownloadCount(int productRecommendId) {
        // There is no guard, so any int, including zero or a negative id, is posted as given. It
        // travels together with this device's IMEI and MAC as read from DeviceUtils at call time.
        String url = BASE_URL + "clientProductRecommendDownloadCount";
        RequestProductRecommendDownloadCount requestProductRecommendDownloadCount = new RequestProductRecommendDownloadCount();
        requestProductRecommendDownloadCount.setProductRecommendId(productRecommendId);
        requestProductRecommendDownloadCount.setImeiCode(DeviceUtils.getImeiCode());
        requestProductRecommendDownloadCount.setMacAddress(DeviceUtils.getMacAddress());
        // Among the three product-recommend reports, only this download report carries PACKAGE_NO.
        // The activate and install reports below send just the id plus IMEI and MAC.
        requestProductRecommendDownloadCount.setPackageNo(com.brirefen.mengkatt.global.Constant.BaseSet.PACKAGE_NO);
        HttpSend.getInstance().sendRequestForPost(url, requestProductRecommendDownloadCount, requestResultImpl);
    }

    /**
     * 产品推荐应用激活统计
     *
     * @param productRecommendId 产品推荐ID
     **/
    public void clientProductRecommendActivateCount(int productRecommendId) {
        // Same body shape as the install report that follows: product id, IMEI and MAC, with no
        // package number.
        String url = BASE_URL + "clientProductRecommendActivateCount";
        RequestProductRecommendActivateCount requestProductRecommendActivateCount = new RequestProductRecommendActivateCount();
        requestProductRecommendActivateCount.setProductRecommendId(productRecommendId);
        requestProductRecommendActivateCount.setImeiCode(DeviceUtils.getImeiCode());
        requestProductRecommendActivateCount.setMacAddress(DeviceUtils.getMacAddress());
        HttpSend.getInstance().sendRequestForPost(url, requestProductRecommendActivateCount, requestResultImpl);
    }

    /**
     * 产品推荐列表安装量统计
     *
     * @param productRecommendId 安装的应用ID
     **/
    public void clientProductRecommendInstallCount(int productRecommendId) {
        String url = BASE_URL + "clientProductRecommendInstallCount";
        RequestProductRecommendInstallCount requestProductRecommendInstallCount = new RequestProductRecommendInstallCount();
        requestProductRecommendInstallCount.setProductRecommendId(productRecommendId);
        requestProductRecommendInstallCount.setImeiCode(DeviceUtils.getImeiCode());
        requestProductRecommendInstallCount.setMacAddress(DeviceUtils.getMacAddress());
        HttpSend.getInstance().sendRequestForPost(url, requestProductRecommendInstallCount, requestResultImpl);
    }

    /**
     * 用户信息同步
     *
     * @param mRequestSaveUserInfo 同步用户信息
     **/
    public void clientSaveUserInfo(RequestSaveUserInfo mRequestSaveUserInfo) {
        // A null bean returns without sending. Otherwise the caller's user data is posted
        // unchanged to clientSaveUserInfo.
        if (mRequestSaveUserInfo != null) {
            String url = BASE_URL + "clientSaveUserInfo";
            HttpSend.getInstance().sendRequestForPost(url, mRequestSaveUserInfo, requestResultImpl);
        }
    }

    /**
     * 查询用户消息列表
     *
     * @param mRequestQueryMessageList 查询消息所需的参数
     **/
    public void clientQueryMessageList(RequestQueryMessageList mRequestQueryMessageList) {
        // The message-list query is forwarded as built by the caller. Paging or filtering, if any,
        // lives in that bean.
        if (mRequestQueryMessageList != null) {
            String url = BASE_URL + "clientQueryMessageList";
            HttpSend.getInstance().sendRequestForPost(url, mRequestQueryMessageList, requestResultImpl);
        }
    }

    /**
     * 安装上报
     **/
    public void clientInstallDetails() {
        // Every DeviceUtils getter runs now, so the report describes the device at the moment this
        // method is called. Calling it twice sends two reports.
        RequestInstallDetails mRequestInstallDetails = new RequestInstallDetails();
        mRequestInstallDetails.setGateway(DeviceUtils.getGateway());
        mRequestInstallDetails.setImeiCode(DeviceUtils.getImeiCode());
        mRequestInstallDetails.setMacAddress(DeviceUtils.getMacAddress());
        // Concatenating with an empty string yields PACKAGE_NO's string form for this bean's
        // setter, whatever its declared type. For example, 12 becomes "12".
        mRequestInstallDetails.setPackageNo("" + com.brirefen.mengkatt.global.Constant.BaseSet.PACKAGE_NO);
        mRequestInstallDetails.setPhoneModel(DeviceUtils.getPhoneModel());
        mRequestInstallDetails.setPhoneSystem(DeviceUtils.getPhoneSystem());
        mRequestInstallDetails.setSoftwareVision(DeviceUtils.getSoftwareVersion());
        // The cast requires the application context to be a BaseApplication instance. Otherwise a
        // ClassCastException is thrown before anything is sent.
        mRequestInstallDetails.setUserRegion(DeviceUtils.getUserRegion((BaseApplication) BaseApplication.baseInstance().getApplicationContext()));
        // Phone number, IMSI and ICCID are taken from DeviceUtils as returned. Whatever those
        // getters yield when a value is unavailable is sent unchanged.
        mRequestInstallDetails.setPhoneNum(DeviceUtils.getPhoneNum());
        mRequestInstallDetails.setImsiCode(DeviceUtils.getImsiCode());
        mRequestInstallDetails.setIccidCode(DeviceUtils.getIccidCode());
        String url = BASE_URL + "clientInstallDetails";
        HttpSend.getInstance().sendRequestForPost(url, mRequestInstallDetails, requestResultImpl);
    }

    /**
     * 卸载上报
     **/
    public void clientUninstall() {
        // The uninstall report carries only IMEI and MAC. No user id or package number is
        // attached.
        RequestUninstall mRequestUninstall = new RequestUninstall();
        mRequestUninstall.setImeiCode(DeviceUtils.getImeiCode());
        mRequestUninstall.setMacAddress(DeviceUtils.getMacAddress());
        String url = BASE_URL + "clientUninstall";
        HttpSend.getInstance().sendRequestForPost(url, mRequestUninstall, requestResultImpl);
    }

    /**
     * 使用上报
     **/
    public void clientActionAccept(int appAction) {
        // appAction is copied into the bean with no range or value check.
        RequestActionAccept mRequestActionAccept = new RequestActionAccept();
        mRequestActionAccept.setAppAction(appAction);
        mRequestActionAccept.setImeiCode(DeviceUtils.getImeiCode());
        mRequestActionAccept.setMacAddress(DeviceUtils.getMacAddress());
        // The package number is stringified the same way as in clientInstallDetails.
        mRequestActionAccept.setPackageNo("" + com.brirefen.mengkatt.global.Constant.BaseSet.PACKAGE_NO);
        String url = BASE_URL + "clientActionAccept";
        HttpSend.getInstance().sendRequestForPost(url, mRequestActionAccept, requestResultImpl);
    }

    /**
     * 会员登录
     **/
    public void clientLogin(RequestLogin mRequestLogin) {
        // A null login bean is dropped silently. A non-null one is posted and its reply goes to
        // the shared handler.
        if (mRequestLogin != null) {
            String url = BASE_URL + "clientLogin";
            HttpSend.getInstance().sendRequestForPost(url, mRequestLogin, requestResultImpl);
        }
    }

    /**
     * 添加会员积分
     **/
    public void clientAddScore(RequestAddScore mRequestAddScore, final int taskId) {
        // A null request returns at once: no post, no preference write, no broadcast.
        if (mRequestAddScore != null) {
            String url = BASE_URL + "clientAddScore";
            // This local variable shadows the field of the same name, so the instance's shared
            // handler is not used for this request. The outcome shows only through the preference
            // write, the broadcast and the log.
            HttpCallback2 requestResultImpl = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                    // super runs first, so HttpCallback2's own success handling completes before
                    // the local side effects.
                    super.onSuccess(result);
                    // The reply is parsed only for logging. Malformed JSON makes Gson throw
                    // JsonSyntaxException here, which also skips the preference write and the
                    // broadcast below.
                    LogUtils.i("解析添加积分结果：" + Constant.gson.fromJson(result, RespondResult.class).toString());
                    // 获取当前的日期并存入sharedPrefence中
                    String currentData = PhotoUtils.formatDate(0);
                    // taskId indexes userTaskTab, so it must lie in 0..length-1. For example,
                    // taskId 2 stores the formatted date under the third key, while an
                    // out-of-range id throws ArrayIndexOutOfBoundsException inside the callback. A
                    // second success for the same task overwrites the earlier date.
                    PrefsManager.getInstance().putString2(Constant.SharedPrefer.userTaskTab[taskId], currentData);
                    Intent intent = new Intent();
                    // The intent carries no extras. It only signals the action, so receivers get
                    // no score values from it.
                    intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
                    BaseApplication.baseInstance().sendBroadcast(intent);
                }

                @Override
                public void onFailure(String error) {
                    // On failure the error is only logged. The preference key keeps its previous
                    // value and no broadcast is sent.
                    super.onFailure(error);
                    LogUtils.e("添加积分失败");
                }
            };
            HttpSend.getInstance().sendRequestForPost(url, mRequestAddScore, requestResultImpl);
        }
    }

    /**
     * 查询应用列表
     **/
    public void clientAppsList(RequestAppsList mRequest) {
        // The apps-list query is forwarded unchanged when non-null.
        if (mRequest != null) {
            String url = BASE_URL + "clientAppsList";
            HttpSend.getInstance().sendRequestForPost(url, mRequest, requestResultImpl);
        }
    }

    /**
     * 查询应用详情
     *
     * @param appsId 查询应用的ID
     **/
    public void clientAppDetail(String appsId) {
        // There is no emptiness check here, unlike clientFontGet. The raw id string is posted as
        // the body even when null or empty.
        String url = BASE_URL + "clientAppDetail";
        HttpSend.getInstance().sendRequestForPost(url, appsId, requestResultImpl);
    }

    /**
     * 下载量统计
     *
     * @param appsId 下载的应用ID
     **/
    public void clientAppDownloadCount(int appsId) {
        String url = BASE_URL + "clientAppDownloadCount";
        RequestAppDownloadCount requestAppDownloadCount = new RequestAppDownloadCount();
        requestAppDownloadCount.setAppsId(appsId);
        requestAppDownloadCount.setImeiCode(DeviceUtils.getImeiCode());
        requestAppDownloadCount.setMacAddress(DeviceUtils.getMacAddress());
        requestAppDownloadCount.setPackageNo(com.brirefen.mengkatt.global.Constant.BaseSet.PACKAGE_NO);
        HttpSend.getInstance().sendRequestForPost(url, requestAppDownloadCount, requestResultImpl);
    }

    /**
     * 安装量统计
     *
     * @param appsId 安装的应用ID
     **/
    public void clientAppInstallCount(int appsId) {
        // The install report omits PACKAGE_NO, unlike clientAppDownloadCount. Otherwise both send
        // the id, IMEI and MAC.
        String url = BASE_URL + "clientAppInstallCount";
        RequestAppInstallCount requestAppInstallCount = new RequestAppInstallCount();
        requestAppInstallCount.setAppsId(appsId);
        requestAppInstallCount.setImeiCode(DeviceUtils.getImeiCode());
        requestAppInstallCount.setMacAddress(DeviceUtils.getMacAddress());
        HttpSend.getInstance().sendRequestForPost(url, requestAppInstallCount, requestResultImpl);
    }

    /**
     * 根据字体ID获取字体
     *
     * @param fontId 字体ID
     **/
    public void clientFontGet(String fontId) {
        // An empty or null font id sends nothing. Any other string is posted as the whole body.
        if (!TextUtils.isEmpty(fontId)) {
            String url = BASE_URL + "clientFontGet";
            HttpSend.getInstance().sendRequestForPost(url, fontId, requestResultImpl);
        }
    }

    /**
     * 查询字体列表
     *
     * @param mRequestFontListParams 查询字体列表参数
     **/
    public void clientFontList(RequestFontList mRequestFontListParams) {
        // A null list query is ignored. A non-null one is posted as built.
        if (mRequestFontListParams != null) {
            String url = BASE_URL + "clientFontList";
            HttpSend.getInstance().sendRequestForPost(url, mRequestFontListParams, requestResultImpl);
        }
    }

    /**
     * 查询字体颜色列表
     **/
    public void clientQueryFontColorList() {
        // Uses the body-less overload of sendRequestForPost, so only the URL and callback are
        // passed.
        String url = BASE_URL + "clientQueryFontColorList";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 更新版本
     **/
    public void clientUpdateVersion() {
        // Same body-less form as clientQueryFontColorList.
        String url = BASE_URL + "clientUpdateVersion";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 根据userId加载会员信息
     *
     * @param userId 用户ID
     */
    public void clientLoadUserInfo(String userId) {
        // Rejects both empty ids and the string "-1", the value the int-based methods compare
        // against. For example, "" and "-1" return immediately, while "42" is posted as the body.
        if (!TextUtils.isEmpty(userId) && !userId.equals("-1")) {
            String url = BASE_URL + "clientLoadUserInfo";
            HttpSend.getInstance().sendRequestForPost(url, userId, requestResultImpl);
        }
    }

    /**
     * 加载积分任务列表
     **/
    public void clientLoadMissionList() {
        // Body-less request. The reply goes to the shared handler.
        String url = BASE_URL + "clientLoadMissionList";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 提交意见反馈
     *
     * @param mRequestAddSuggestionFeedback 投诉反馈
     **/
    public void clientAddSuggestionFeedback(RequestAddSuggestionFeedback mRequestAddSuggestionFeedback) {
        // A null feedback bean sends nothing. A non-null one is posted as built.
        if (mRequestAddSuggestionFeedback != null) {
            String url = BASE_URL + "clientAddSuggestionFeedback";
            HttpSend.getInstance().sendRequestForPost(url, mRequestAddSuggestionFeedback, requestResultImpl);
        }
    }

    /**
     * 增加应用积分
     *
     * @param appStatisticTaskInfo 任务统计对象
     **/
    public void clientAddAppScore(int userId, AppStatisticTaskInfo appStatisticTaskInfo) {
        // Only the user id is checked. appStatisticTaskInfo is dereferenced unconditionally below,
        // so passing null throws NullPointerException for any user id other than -1.
        if (userId != -1) {
            String url = BASE_URL + "clientAddAppScore";
            RequestAddAppScore mRequestAddAppScore = new RequestAddAppScore();
            mRequestAddAppScore.setUserId(userId);
            // App id, score amount and score type are copied from the task info unchanged. No
            // local arithmetic is done on the score.
            mRequestAddAppScore.setAppsId(appStatisticTaskInfo.getAppId());
            mRequestAddAppScore.setScoreAmount(appStatisticTaskInfo.getScoreAmount());
            mRequestAddAppScore.setScoreType(appStatisticTaskInfo.getScoreType());
            mRequestAddAppScore.setImeiCode(DeviceUtils.getImeiCode());
            mRequestAddAppScore.setMacAddress(DeviceUtils.getMacAddress());
            // The reply goes to the shared handler. Unlike clientAddScore, no preference write or
            // broadcast follows.
            HttpSend.getInstance().sendRequestForPost(url, mRequestAddAppScore, requestResultImpl);
        }
    }

    /**
     * 最新消息更新
     */
    public void clientNewsList(String userIcon) {
        // After an emptiness check, the string itself becomes the request body.
        if (!TextUtils.isEmpty(userIcon)) {
            String url = BASE_URL + "clientNewsList";
            HttpSend.getInstance().sendRequestForPost(url, userIcon, requestResultImpl);
        }
    }

    /**
     * 获取任务情况
     *
     * @param appnum 任务ID
     **/
    public void clientGetMissionStruation(String appnum) {
        // The endpoint path differs from the method name. The path, not the method name, is what
        // has to match the server.
        if (!TextUtils.isEmpty(appnum)) {
            String url = BASE_URL + "clientGetMissionSituation";
            HttpSend.getInstance().sendRequestForPost(url, appnum, requestResultImpl);
        }
    }

    /**
     * 获取最新通知
     **/
    public void clientRequestLatestNotice() {
        // Body-less request, like the other notice and topic lookups.
        String url = BASE_URL + "clientRequestLatestNotice";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 最新专题
     **/
    public void clientRequestLatestTopic() {
        String url = BASE_URL + "clientRequestLatestTopic";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 查询相框列表
     *
     * @param photoFrameList 相框列表的请求参数
     */
    public void clientQueryPhotoFrameList(RequestPhotoFrameList photoFrameList) {
        // A null query posts nothing. A non-null one goes to the shared handler.
        if (photoFrameList != null) {
            String url = BASE_URL + "clientQueryPhotoFrameList";
            HttpSend.getInstance().sendRequestForPost(url, photoFrameList, requestResultImpl);
        }
    }

    /**
     * 兑换相框
     *
     * @param exchangeWay        兑换的方式
     * @param requestPhotoFrames 相框id
     */
    public void clientPhotoFrameExchangeRecord(final String requestPhotoFrames, final String exchangeWay) {
        // The id comes from the current user. When it equals -1, nothing is built or sent and no
        // broadcast follows. A null mUser throws NullPointerException here.
        int userId = BaseApplication.baseInstance().mUser.getUserId();
        if (userId != -1) {
            RequestPhotoFrameExchangeRecord photoFrameExchangeRecord = new RequestPhotoFrameExchangeRecord();
            photoFrameExchangeRecord.setPhotoFrameId(requestPhotoFrames);
            photoFrameExchangeRecord.setExchangeWay(exchangeWay);
            // The bean takes the id as a String, so the int is concatenated: 57 becomes "57".
            photoFrameExchangeRecord.setUserId(userId + "");
            // This callback replaces the shared handler for this request. It captures exchangeWay
            // from the final parameter so the success branch can test it.
            HttpCallback2 requestExchangePhotoFrame = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.i("兑换拼图结果：" + result);
                    // Comparing on the literal means a null exchangeWay does not throw. Only
                    // exactly "00" stays silent; any other value, including null or "01", sends
                    // the unlock broadcast.
                    if (!"00".equals(exchangeWay)) {
                        Intent intent = new Intent();
                        // The "type" extra names the item kind. The dialog-box and jigsaw methods
                        // send "DialogBox" and "Jigsaw" on the same action.
                        intent.putExtra("type", "PhotoFrame");
                        intent.setAction("mengkatt.shareUnlockBroadCast");
                        BaseApplication.baseInstance().sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure logs only. No broadcast is sent, whatever exchangeWay was.
                    super.onFailure(error);
                    LogUtils.e("兑换拼图结果失败：");
                }

            };
            String url = BASE_URL + "clientPhotoFrameExchangeRecord";
            HttpSend.getInstance().sendRequestForPost(url, photoFrameExchangeRecord, requestExchangePhotoFrame);
        }
    }

    /**
     * 查询对话框列表
     *
     * @param requestDialogBoxList 对话框列表查询参数
     */
    public void clientQueryDialogBoxList(RequestDialogBoxList requestDialogBoxList) {
        // A null query is ignored. A non-null one is posted to the dialog-box list endpoint.
        if (requestDialogBoxList != null) {
            String url = BASE_URL + "clientQueryDialogBoxList";
            HttpSend.getInstance().sendRequestForPost(url, requestDialogBoxList, requestResultImpl);
        }
    }

    /**
     * 兑换对话框
     *
     * @param exchangeWay 兑换的方式
     * @param dialogBoxId 对话框id
     */
    public void clientDialogBoxExchangeRecord(final String dialogBoxId, final String exchangeWay) {
        // Same flow as clientPhotoFrameExchangeRecord: the -1 check, a String user id, and a local
        // callback that broadcasts unless exchangeWay is "00".
        int userId = BaseApplication.baseInstance().mUser.getUserId();
        if (userId != -1) {
            RequestDialogBoxExchangeRecord dialogBoxExchangeRecord = new RequestDialogBoxExchangeRecord();
            dialogBoxExchangeRecord.setDialogBoxId(dialogBoxId);
            dialogBoxExchangeRecord.setExchangeWay(exchangeWay);
            dialogBoxExchangeRecord.setUserId(userId + "");
            HttpCallback2 requestDialogBoxExchange = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.i("兑换对话框结果：" + result);
                    // The same "00" rule applies; only the "type" extra differs from the
                    // photo-frame version.
                    if (!"00".equals(exchangeWay)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "DialogBox");
                        intent.setAction("mengkatt.shareUnlockBroadCast");
                        BaseApplication.baseInstance().sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    LogUtils.e("兑换对话框结果失败：");
                }
            };
            String url = BASE_URL + "clientDialogBoxExchangeRecord";
            HttpSend.getInstance().sendRequestForPost(url, dialogBoxExchangeRecord, requestDialogBoxExchange);
        }
    }

    /**
     * 查询拼图列表
     *
     * @param requestJigsawList 查询拼图所需的参数
     */
    public void clientQueryJigsawList(RequestJigsawList requestJigsawList) {
        // A null jigsaw query sends nothing.
        if (requestJigsawList != null) {
            String url = BASE_URL + "clientQueryJigsawList";
            HttpSend.getInstance().sendRequestForPost(url, requestJigsawList, requestResultImpl);
        }
    }

    /**
     * 兑换拼图
     *
     * @param jigsawId    拼图ID
     * @param exchangeWay 兑换的方式
     */
    public void clientJigsawExchangeRecord(final String jigsawId, final String exchangeWay) {
        // Same user-id guard and String conversion as the other exchange methods. A null mUser
        // throws before the check.
        int userId = BaseApplication.baseInstance().mUser.getUserId();
        if (userId != -1) {
            RequestJigsawExchangeRecord jigsawExchangeRecord = new RequestJigsawExchangeRecord();
            jigsawExchangeRecord.setJigsawId(jigsawId);
            jigsawExchangeRecord.setExchangeWay(exchangeWay);
            jigsawExchangeRecord.setUserId(userId + "");
            HttpCallback2 requestJigsawExchange = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.i("兑换拼图结果：" + result);
                    // The broadcast is sent for any exchangeWay except exactly "00", with "Jigsaw"
                    // as the type extra.
                    if (!"00".equals(exchangeWay)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "Jigsaw");
                        intent.setAction("mengkatt.shareUnlockBroadCast");
                        BaseApplication.baseInstance().sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    LogUtils.e("兑换拼图结果失败：");
                }
            };
            String url = BASE_URL + "clientJigsawExchangeRecord";
            HttpSend.getInstance().sendRequestForPost(url, jigsawExchangeRecord, requestJigsawExchange);
        }
    }

    /**
     * 查询素材包列表
     *
     * @param requestChartletGroupList 素材包列表所需的请求参数
     */
    public void clientQueryChartletGroupList(RequestChartletGroupList requestChartletGroupList) {
        // A null group-list query sends nothing. Free, VIP and exchanged lists use separate
        // methods further down.
        if (requestChartletGroupList != null) {
            String url = BASE_URL + "clientQueryChartletGroupList";
            HttpSend.getInstance().sendRequestForPost(url, requestChartletGroupList, requestResultImpl);
        }
    }

    /**
     * 查询素材包详情
     *
     * @param chartletGroupId 素材包ID
     */
    public void clientChartletDetailList(String chartletGroupId) {
        // An empty id returns without posting. Otherwise the id string alone is the body for the
        // clientQueryChartletDetailList endpoint.
        if (!TextUtils.isEmpty(chartletGroupId)) {
            String url = BASE_URL + "clientQueryChartletDetailList";
            HttpSend.getInstance().sendRequestForPost(url, chartletGroupId, requestResultImpl);
        }
    }

    /**
     * 兑换素材包
     *
     * @param chartletGroupId 素材包ID
     * @param consumeScore    消耗的积分数
     * @param exchangeWay     兑换的方式
     */
    public void clientAddChartletExchangeRecord(final String chartletGroupId, String consumeScore, final String exchangeWay) {
        // Same current-user guard as the other exchange methods. consumeScore is passed as a
        // String with no parsing or range check.
        int userId = BaseApplication.baseInstance().mUser.getUserId();
        if (userId != -1) {
            RequestAddChartletExchangeRecord mRequestAddChartletExchange = new RequestAddChartletExchangeRecord();
            mRequestAddChartletExchange.setChartletGroupId(chartletGroupId);
            mRequestAddChartletExchange.setConsumeScore(consumeScore);
            mRequestAddChartletExchange.setExchangeWay(exchangeWay);
            mRequestAddChartletExchange.setUserId(userId + "");
            HttpCallback2 requestChartletExchange = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.i("兑换素材结果：" + result);
                    // For any exchangeWay other than "00", two broadcasts go out in order: the
                    // user-info update first, then the unlock notice. With "00" the reply is only
                    // logged.
                    if (!"00".equals(exchangeWay)) {
                        // 发送广播更新用户信息
                        Intent intentUpdateUserInfo = new Intent();
                        intentUpdateUserInfo.setAction("mengkatt.userInfoDataUpdateBroadCast");
                        BaseApplication.baseInstance().sendBroadcast(intentUpdateUserInfo);
                        // 发送广播通知素材包已解锁
                        Intent intent = new Intent();
                        // The extra is the captured chartletGroupId, the same value sent in the
                        // request body.
                        intent.putExtra("groupId", chartletGroupId);
                        intent.setAction("mengkatt.exchangeUnlockBroadCast");
                        BaseApplication.baseInstance().sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure logs only. Neither broadcast is sent.
                    super.onFailure(error);
                    LogUtils.e("兑换素材结果失败：");
                }
            };
            String url = BASE_URL + "clientAddChartletExchangeRecord";
            HttpSend.getInstance().sendRequestForPost(url, mRequestAddChartletExchange, requestChartletExchange);
        }
    }

    /**
     * 发送异常信息
     *
     * @param exceptionCode 异常码
     * @param exceptionName 异常名字
     * @param exceptionLog  异常日志
     */
    public void clientSendExceptionInfo(String exceptionCode, String exceptionName, String exceptionLog) {
        // All three texts must be non-empty. If any is null or empty, the report is dropped
        // without notice and the callback never runs.
        if (!TextUtils.isEmpty(exceptionCode) && !TextUtils.isEmpty(exceptionName) && !TextUtils.isEmpty(exceptionLog)) {
            String url = BASE_URL + "clientAddExceptionLog";
            RequestAddExceptionLog requestSendExceptionLog = new RequestAddExceptionLog();
            requestSendExceptionLog.setExceptionLog(exceptionLog);
            requestSendExceptionLog.setExceptionCode(exceptionCode);
            requestSendExceptionLog.setExceptionName(exceptionName);

            // The remaining fields come from DeviceUtils and PhotoUtils at send time, so they
            // describe the device when the report is sent, not when the exception happened.
            requestSendExceptionLog.setAndroidVersion(DeviceUtils.getPhoneSystem());
            requestSendExceptionLog.setGateway(DeviceUtils.getGateway());
            requestSendExceptionLog.setPhoneModel(DeviceUtils.getPhoneModel());
            requestSendExceptionLog.setRecordDate(PhotoUtils.formatDate(4));
            requestSendExceptionLog.setSoftwareVersion(DeviceUtils.getSoftwareVersion());
            HttpSend.getInstance().sendRequestForPost(url, requestSendExceptionLog, requestResultImpl);
        }
    }

    /**
     * 获取抽奖充值所需的金额
     */
    public void clientRequestRechargeAmount() {
        // This and the next three lottery lookups post only the URL, with no request body. Each
        // reply reaches the shared handler.
        String url = BASE_URL + "clientRequestRechargeAmount";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 获取可抽奖的次数
     */
    public void clientRequestDrawTimes() {
        String url = BASE_URL + "clientRequestDrawTimes";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 获取抽奖的所需的金额
     */
    public void clientRequestDrawCost() {
        String url = BASE_URL + "clientRequestDrawCost";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 获取奖品列表
     */
    public void clientQueryPrizeList() {
        String url = BASE_URL + "clientQueryPrizeList";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 抽奖
     */
    public void clientLotteryDraw(String userId) {
        // Same empty and "-1" rejection as clientLoadUserInfo. A valid id string is posted as the
        // whole body.
        if (!TextUtils.isEmpty(userId) && !userId.equals("-1")) {
            String url = BASE_URL + "clientLotteryDraw";
            HttpSend.getInstance().sendRequestForPost(url, userId, requestResultImpl);
        }
    }

    /**
     * 请求最新分享内容
     */
    public void clientRequestLatestShare() {
        // Overloaded. The no-argument form fetches share content, while the RequestWxUnlock form
        // below posts to clientWxUnlock despite sharing this name.
        String url = BASE_URL + "clientRequestLatestShare";
        HttpSend.getInstance().sendRequestForPost(url, requestResultImpl);
    }

    /**
     * 微信解锁
     */
    public void clientRequestLatestShare(RequestWxUnlock mRequestWxUnlock) {
        // Callers reach the unlock endpoint only by passing a RequestWxUnlock. Null sends nothing.
        if (mRequestWxUnlock != null) {
            String url = BASE_URL + "clientWxUnlock";
            HttpSend.getInstance().sendRequestForPost(url, mRequestWxUnlock, requestResultImpl);
        }
    }

    /**
     * 微信支付
     */
    public void clientRequestWxOrder(int userId) {
        // The client IP is looked up first and copied into the order. userId is not checked, so -1
        // is posted as is.
        String clientIp = DeviceUtils.getClientIp();
        RequestWxOrder mRequestWxOrder = new RequestWxOrder();
        // String form of PACKAGE_NO, built the same way as in clientInstallDetails.
        mRequestWxOrder.setPackageNo(com.brirefen.mengkatt.global.Constant.BaseSet.PACKAGE_NO + "");
        mRequestWxOrder.setUserId(userId);
        mRequestWxOrder.setSoftwarePlatform("01");
        mRequestWxOrder.setClientIp(clientIp);
        // The recharge channel is fixed here, whereas clientRequestTrade and clientRequestTradeNo
        // take it from the caller.
        mRequestWxOrder.setRechargeChannel("02");
        String url = BASE_URL + "clientRequestWxOrder";
        HttpSend.getInstance().sendRequestForPost(url, mRequestWxOrder, requestResultImpl);
    }

    /**
     * 查询微信订单
     */
    public void clientWxQueryOrder(String outTradeNo) {
        // Overloaded with clientWxQueryOrder(String, int). Both hit the same endpoint, but this
        // one posts the bare trade-number string, while the other wraps it with a user id in
        // RequestTestParams.
        String url = BASE_URL + "clientWxQueryOrder";
        HttpSend.getInstance().sendRequestForPost(url, outTradeNo, requestResultImpl);
    }

    /**
     * 广告状态
     */
    public void clientAdvertisementState(int packageNo) {
        String url = BASE_URL + "clientAdvertisementState";
        // The int is boxed to an Integer and posted as the whole body.
        HttpSend.getInstance().sendRequestForPost(url, Integer.valueOf(packageNo), requestResultImpl);
    }

    /**
     * 获取首页开屏广告
     */
    public void clientRequestNewSplashScreenList(RequestAdvertParams params) {
        if (params != null) {
            String url = BASE_URL + "clientRequestNewSplashScreenList";
            HttpSend.getInstance().sendRequestForPost(url, params, requestResultImpl);
        }
    }

    /**
     * 获取Logo状态
     */
    public void clientLogoState(String packageNo) {
        // packageNo is a String here and is posted unchecked, while clientAdvertisementState takes
        // an int.
        String url = BASE_URL + "clientLogoState";
        HttpSend.getInstance().sendRequestForPost(url, packageNo, requestResultImpl);
    }

    /**
     * 获取免费表情包列表
     */
    public void clientQueryFreeChartletGroupList(RequestChartletGroupList mRequestChartletGroupList) {
        // A null query sends nothing. The same bean type also serves the VIP and exchanged list
        // queries.
        if (mRequestChartletGroupList != null) {
            String url = BASE_URL + "clientQueryFreeChartletGroupList";
            HttpSend.getInstance().sendRequestForPost(url, mRequestChartletGroupList, requestResultImpl);
        }
    }

    /**
     * 获取VIP表情包列表
     */
    public void clientQueryVipChartletGroupList(RequestChartletGroupList mRequestChartletGroupList) {
        // Same RequestChartletGroupList bean as the free list; only the endpoint differs.
        if (mRequestChartletGroupList != null) {
            String url = BASE_URL + "clientQueryVipChartletGroupList";
            HttpSend.getInstance().sendRequestForPost(url, mRequestChartletGroupList, requestResultImpl);
        }
    }

    /**
     * 查询已兑换的素材包列表
     *
     * @param photoFrameList 素材包列表的请求参数
     */
    public void clientQueryExchangedChartletGroupList(RequestChartletGroupList photoFrameList) {
        // Same bean type again; this endpoint returns exchanged packs. A null argument posts
        // nothing.
        if (photoFrameList != null) {
            String url = BASE_URL + "clientQueryExchangedChartletGroupList";
            HttpSend.getInstance().sendRequestForPost(url, photoFrameList, requestResultImpl);
        }
    }


    /**
     * 获取主页菜单栏广告
     */
    public void clientRequestMenuAdList(RequestAdvertParams params) {
        // A null advert-params bean sends nothing. The same bean type serves the splash, menu and
        // carousel requests.
        if (params != null) {
            String url = BASE_URL + "clientRequestMenuAdList";
            HttpSend.getInstance().sendRequestForPost(url, params, requestResultImpl);
        }
    }

    /**
     * 获取轮播广告
     */
    public void clientRequestCirculationAdList(RequestAdvertParams params) {
        // Same guard and bean type as the menu ad request; only the endpoint differs.
        if (params != null) {
            String url = BASE_URL + "clientRequestCirculationAdList";
            HttpSend.getInstance().sendRequestForPost(url, params, requestResultImpl);
        }
    }

    /**
     * 广告点击上报
     */
    public void clientRecordClickAdvertisement(RequestAdClickParams params) {
        // The click record is posted as built by the caller. Null skips the report.
        if (params != null) {
            String url = BASE_URL + "clientRecordClickAdvertisement";
            HttpSend.getInstance().sendRequestForPost(url, params, requestResultImpl);
        }
    }

    /**
     * 获取素材详情
     */
    public void clientQueryChartletGroupInfo(RequestChartletGroupInfo params) {
        // A null info query sends nothing. A non-null one goes to the shared handler.
        if (params != null) {
            String url = BASE_URL + "clientQueryChartletGroupInfo";
            HttpSend.getInstance().sendRequestForPost(url, params, requestResultImpl);
        }
    }

    /**
     * 同步用户图像
     */
    public void clientSaveUserIcon(ReqSaveUserIconParams data) {
        // Null icon data skips the upload. Otherwise the bean is posted unchanged.
        if (data != null) {
            String url = BASE_URL + "clientSaveUserIcon";
            HttpSend.getInstance().sendRequestForPost(url, data, requestResultImpl);
        }
    }

    /**
     * 根据orderId 和  用户ID 查询支付宝订单信息
     */
    public void clientQueryInfo(String orderId, int userId) {
        // Wraps the order id and user id in RequestTestParams and posts them to
        // clientAlipayQueryOrder. The endpoint path, not the method name, identifies which order
        // query this is.
        String url = BASE_URL + "clientAlipayQueryOrder";
        RequestTestParams testParams = new RequestTestParams();
        testParams.setOutTradeNo(orderId);
        testParams.setUserId(userId);
        HttpSend.getInstance().sendRequestForPost(url, testParams, requestResultImpl);
    }

    /**
     * 根据orderId 和  用户ID 查询微信订单信息
     */
    public void clientWxQueryOrder(String orderId, int userId) {
        // Same RequestTestParams shape as clientQueryInfo. Only the endpoint differs, and it
        // matches the single-argument clientWxQueryOrder.
        String url = BASE_URL + "clientWxQueryOrder";
        RequestTestParams testParams = new RequestTestParams();
        testParams.setOutTradeNo(orderId);
        testParams.setUserId(userId);
        HttpSend.getInstance().sendRequestForPost(url, testParams, requestResultImpl);
    }

    /**
     * 用户解锁状态
     */
    public void clientLoadUserUnlockStatus(final int userId) {
        // Posts the user id wrapped in RequestUnLockStatus with no -1 check, unlike the exchange
        // methods.
        String url = BASE_URL + "clientLoadUserUnlockStatus";
        RequestUnLockStatus status = new RequestUnLockStatus();
        status.setUserId(userId);
        HttpSend.getInstance().sendRequestForPost(url, status, requestResultImpl);
    }
}
