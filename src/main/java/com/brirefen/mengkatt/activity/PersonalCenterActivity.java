/*
 * Runs the personal-center screen: it shows login state (nickname, score, avatar, VIP look), a
 * menu list whose message entry carries an unread badge counted from the local database, and it
 * fetches newer messages and news from the server each time the screen resumes. onCreate builds
 * the views and the menu before it reads extras and applies login state, because those later steps
 * write into the views and into infoList. Two broadcast receivers and a login listener are
 * registered while the screen lives and released in onDestroy. onActivityResult chains a gallery
 * pick (request 8) into a square crop (request 9), then stores the cropped avatar locally and
 * uploads it for a logged-in user.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.PersonalCenterAdapter;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.bean.NewsInfo;
import com.brirefen.mengkatt.bean.PersonalCenterInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.ReqSaveUserIconParams;
import com.brirefen.mengkatt.http.bean.request.RequestQueryMessageList;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.UserInfoViewUpdateReceiver;
import com.brirefen.mengkatt.unlockAndExchange.OneKeyUnlockReceiver;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;
import com.brirefen.mengkatt.widget.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseFragmentActivity {

    // 界面相关
    TextView nameText, bunsText; // 用户昵称, 金牛数
    RoundImageView avatarView; // 用户头像
    ImageView vipImage; // VIP图标
    CustomRelativeViewSwitcher loginSwitch;
    Button loginButton;
    private CustomListView listView;
    PersonalCenterAdapter listAdapter;
    List<PersonalCenterInfo> infoList;

    private BroadcastReceiverOpration userInfoReceiver;
    BroadcastReceiverOpration oneKeyUnlockReceiver;

    // 页面标示
    String fromActivity = "";

    // 是否有新的消息
    boolean hasUnreadNews = false;
    boolean hasUnreadMessage = false;

    /**
     * Both are shared singletons, read once when the activity is constructed.
     */
    DbUtils db = BaseApplication.db;
    PrefsManager prefs = PrefsManager.getInstance();
    // 用户id
    int userId = BaseApplication.baseInstance().mUser.getUserId();
    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    Handler handler = new PersonalCenterHandler(this);
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Set when the crop intent is launched for request 8, and read back when the crop result
     * arrives as request 9; it stays empty until a pick succeeds.
     */
    String capturedPhotoPath = "";

    BaseApplication app;

    // #####################################################
    // -------------------- 事件处理
    // -----------------------
    // #####################################################

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        app = (BaseApplication) getApplication();
        // initViews must come first: it creates infoList and the adapter, which initLoginState,
        // setVipStyle and setMessageBadge all touch. readExtras must precede initLoginState
        // because setUserInfo checks fromActivity.
        initViews();
        readExtras();
        initLoginState();
        initDisplayInfo();
        // A user id of -1 means not logged in; the listener is registered only then and is set
        // back to null in onDestroy.
        if (app.mUser.getUserId() == -1) {
            app.setUserLoginEventListener(new ScoreTaskListener(this));
        }
    }

    private void initDisplayInfo() {
        // Both receivers are wrapped and registered for the action strings below, and are
        // unregistered in onDestroy in the same pairing.
        UserInfoViewUpdateReceiver userInfoReceiver1 = new UserInfoViewUpdateReceiver(new UserScoreRefreshListener(this));
        OneKeyUnlockReceiver oneKeyUnlockReceiver1 = new OneKeyUnlockReceiver(new UnlockRefreshListener(this));
        oneKeyUnlockReceiver = new BroadcastReceiverOpration(this, oneKeyUnlockReceiver1,
                "mengkatt.oneKeyUnlockBroadCast");
        oneKeyUnlockReceiver.onRegister();
        userInfoReceiver = new BroadcastReceiverOpration(this, userInfoReceiver1,
                "mengkatt.userInfoViewUpdateBroadCast");
        userInfoReceiver.onRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the login state may have changed while the screen was
        // paused.
        userId = BaseApplication.baseInstance().mUser.getUserId();
        try {
            String tradeNo = prefs.getString("pay_tradeNo");
            // A pending "locking" flag is followed up only for a logged-in user, using the trade
            // number saved in preferences.
            if (prefs.getBoolean("locking") && userId != -1) {
                Log.d("log", "userId=" + userId);
                queryUnlockStatus(tradeNo);
            }
            Log.d("log", "onResume");
            // Both flags are cleared before recounting, because refreshUnreadBadge can only set
            // them to true.
            hasUnreadMessage = hasUnreadNews = false;
            refreshUnreadBadge();
            this.requestMessageAndNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("log", "onRestart");
        // While "locking" is set, the first menu item is shown disabled and non-VIP when the
        // screen comes back.
        if (prefs.getBoolean("locking")) {
            updateVipItem(false);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        oneKeyUnlockReceiver.onUnregister();
        userInfoReceiver.onUnregister();
        app.setUserLoginEventListener(null);
        // Drops queued messages so nothing posted earlier is handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // #####################################################
    // -------------------- 主体功能
    // -----------------------
    // #####################################################
    private void readExtras() {
        Bundle data = this.getIntent().getExtras();
        // With no extras, fromActivity keeps its empty default.
        if (data != null) {
            fromActivity = data.getString("fromActivity");
        }
    }

    private void initViews() {
        nameText = (TextView) this.findViewById(R.id.tv_person_name);
        bunsText = (TextView) this.findViewById(R.id.tv_buns);
        avatarView = (RoundImageView) this.findViewById(R.id.roundimage_user_avatar);
        loginSwitch = (CustomRelativeViewSwitcher) this.findViewById(R.id.login_switch);
        vipImage = (ImageView) this.findViewById(R.id.is_vip_img);
        loginButton = (Button) this.findViewById(R.id.person_center_btn_login);
        ImageView backButton = (ImageView) this.findViewById(R.id.iv_person_center_back);
        // Alpha runs from 0 to 255, so 100 leaves the score background about 40% opaque.
        bunsText.getBackground().setAlpha(100);
        backButton.setOnClickListener(new CloseClickListener(this));
        loginButton.setOnClickListener(new ShareWxClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        listView = (CustomListView) this.findViewById(R.id.listview_personal);
        // The adapter is given this same list object, so later changes to infoList followed by
        // notifyDataSetChanged show up in the list.
        infoList = createInfoItems();
        listAdapter = new PersonalCenterAdapter(this, infoList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new PersonalCenterItemClickListener(this) );
    }

    /**
     * Builds 5 entries when the user is logged out or has unlockFlag 0, and 4 otherwise. Only in
     * the 5-entry case is "open VIP" at index 0, which setVipStyle checks for and updateVipItem
     * assumes.
     */
    private List<PersonalCenterInfo> createInfoItems() {
        List<PersonalCenterInfo> itemsList = new ArrayList<PersonalCenterInfo>(8);
        if (app.mUser.getUserId() == -1 || app.mUser.getUnlockFlag() == 0) {
            itemsList.add(new PersonalCenterInfo(getString(R.string.open_vip), R.drawable.person_center_open_vip, true, true));
        }
        itemsList.add(new PersonalCenterInfo(getString(R.string.myscore), R.drawable.person_center_mybuns, true, false));
        itemsList.add(new PersonalCenterInfo(getString(R.string.information_center), R.drawable.person_center_msg_center, true, false));
        itemsList.add(new PersonalCenterInfo(getString(R.string.lottery_center), R.drawable.person_center_lottery_center, true, false));
        itemsList.add(new PersonalCenterInfo(getString(R.string.user_feedback), R.drawable.person_center_user_feedback, true, false));
        return itemsList;
    }

    /**
     * An item counts as unread unless getHaveRead is exactly "1", so a null value also counts.
     * Messages are counted only for the logged-in user's id, and news is counted for everyone. For
     * example, 2 unread messages and 3 unread news give a badge of 5, which replaces the old
     * count.
     */
    private void refreshUnreadBadge() throws DbException {
        int count = 0;
        int userId = app.mUser.getUserId();
        if (userId == -1) {
            // 用户处于未登录状态时
        } else {
            // 用户已登录
            List<MessageInfo> msgs = db.findAll(Selector.from(MessageInfo.class).where("user_id", "=", userId));
            if (msgs != null && !msgs.isEmpty()) {
                for (int i = 0; i < msgs.size(); i++) {
                    if (!"1".equals(msgs.get(i).getHaveRead())) {
                        count++;
                        hasUnreadMessage = true;
                    }
                }
            }
        }
        List<NewsInfo> news = db.findAll(NewsInfo.class);
        if (news != null && !news.isEmpty()) {
            for (int i = 0; i < news.size(); i++) {
                if (!"1".equals(news.get(i).getHaveRead())) {
                    count++;
                    hasUnreadNews = true;
                }
            }
        }
        // 设置消息数量
        setMessageBadge(count, false);
    }

    /**
     * 设置新消息条数, isPlus为true时在原有条数上累加
     */
    public void setMessageBadge(int messageCount, boolean isPlus) {
        // Finds the message entry by its icon resource rather than by position, because the
        // optional "open VIP" entry shifts positions by one. With isPlus true, an existing count
        // of 3 plus 2 gives 5; with isPlus false the count becomes 2. The adapter is refreshed
        // only when a match is found.
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                PersonalCenterInfo info = infoList.get(i);
                if (info.getResID() == R.drawable.person_center_msg_center) {
                    info.setMessageCount(messageCount + (isPlus ? info.getMessageCount() : 0));
                    if (listAdapter != null) listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    // #####################################################
    // -------------------- 用户登录, 界面加载 ( 昵称, 金牛数,
    // 头像, VIP状态 )
    // #####################################################

    /**
     * 处理用户登录的显示
     */
    final void initLoginState() {
        // The first platform flag that is true wins, checked in the order QQ, WeChat, Weibo. With
        // none set, the switcher goes to index 0, the reverse of the index 1 that setUserInfo
        // selects.
        if (prefs.getBoolean("qqLoginSuccess")) {
            String nickName = prefs.getString("qqNickName");
            setUserInfo(nickName);
        } else if (prefs.getBoolean("weixinLoginSuccess")) {
            String nickName = prefs.getString("weixinNickName");
            setUserInfo(nickName);
        } else if (prefs.getBoolean("weiboLoginSuccess")) {
            String nickName = prefs.getString("weiboNickName");
            setUserInfo(nickName);
        } else {
            loginSwitch.switchTo(0, new int[] { 1 });
        }
    }

    /**
     * 设置用户信息
     */
    @SuppressWarnings("deprecation")
    private void setUserInfo(String nickName) {
        loginSwitch.switchTo(1, new int[] { 0 });
        // An empty or null nickname falls back to the generic user label.
        nameText.setText(TextUtils.isEmpty(nickName) ? getString(R.string.user) : nickName);
        int score = app.mUser.getUserScore();
        // A score of 0 is treated as not yet loaded: an update broadcast is sent, but 0 is still
        // displayed for now.
        if (score == 0) { // 金牛数为0时重新获取
            app.sendUpdateScoreBroadcast();
        }
        bunsText.setText(score + "");
        // Only unlockFlag 1 applies the VIP look; any other value leaves the default look.
        if (app.mUser.getUnlockFlag() == 1) {
            setVipStyle();
        }

        // Reads the "avatar" file that onActivityResult writes after a crop; when that file is
        // absent, the default avatar drawable is shown instead.
        FileInputStream inputStream = FileUtils.openInternalFile("avatar");
        if (inputStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                // The stream is closed after decoding whether or not decoding produced a bitmap.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            avatarView.setImageBitmap(bitmap);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.login_default_avatar);
            avatarView.setImageDrawable(drawable);
        }
        if (TextUtils.isEmpty(fromActivity)) {
            finish();
        }
    }

    /**
     * Shows the VIP badge and gives the avatar a gold border; invalidate forces a redraw with the
     * new border colour. The "open VIP" entry is removed only if it is still at index 0, so a
     * repeat call leaves the list alone.
     */
    final void setVipStyle() {
        vipImage.setVisibility(View.VISIBLE);
        avatarView.borderColor = getResources().getColor(R.color.gold_fffdda);
        avatarView.invalidate();
        // 如果当前menu第一项是 开通会员 ,那么就remove掉
        if (infoList != null && infoList.get(0).getResID() == R.drawable.person_center_open_vip && listAdapter != null) {
            infoList.remove(0);
            listAdapter.notifyDataSetChanged();
        }
    }

    // #####################################################
    // -------------------- HTTP通信
    // -----------------------
    // #####################################################
    private void requestMessageAndNews() throws DbException {
        // The message request is sent only for a logged-in user; the news request below is sent in
        // every case.
        int userId = app.mUser.getUserId();
        if (userId != -1) {
            // 获取消息列表
            HttpRequests request = new HttpRequests(new MessageListCallback(this, userId));
            // 数据库以及界面显示用
            MessageInfo messageInfo = db.findFirst(Selector.from(MessageInfo.class).where("user_id", "=", userId)
                    .orderBy("createDate", true));
            String queryDate = "yyyy-MM-dd HH:mm:ss";
            RequestQueryMessageList mRequest = new RequestQueryMessageList();
            mRequest.setUserId(userId);
            SimpleDateFormat format = new SimpleDateFormat(queryDate);
            Date date = (messageInfo != null) ? messageInfo.getCreateDate() : null;
            // With no stored message, or one without a date, the query starts from the epoch
            // string "1970-01-01 00:00:00", which requests the whole list.
            if (date == null) {
                try {
                    date = format.parse("1970-01-01 00:00:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String dateStr = format.format(date);
            mRequest.setQueryDate(dateStr);
            request.clientQueryMessageList(mRequest);
        }
        // 获取新闻列表
        HttpRequests httpReq = new HttpRequests(new NewsListCallback(this));
        // 数据库用, 获取本地最大的ID, 例如本地最大10005, 请求的maxId就是10005
        NewsInfo news = db.findFirst(Selector.from(NewsInfo.class).orderBy("news_id", true));
        // An empty news table gives maxId 0; otherwise it is the highest stored news_id, which is
        // sent as a string.
        int maxId = (news != null) ? news.getNewsId() : 0;
        httpReq.clientNewsList(maxId + "");
    }

    /** 从本地选择(相册), 裁剪图片 **/
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored for both request codes, including a cancelled pick or
        // crop.
        if (data != null) {
            switch (requestCode) {
            case 8: {
                Uri imageUri = data.getData();
                String capturedImagePath = null;
                // The crop intent is built only when the chosen image URI resolves to a non-empty
                // file path.
                capturedImagePath = BitmapLoader.getInstance().getPathFromUri(getApplicationContext(), imageUri);
                if (!TextUtils.isEmpty(capturedImagePath)) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uri.fromFile(new File(capturedImagePath)), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 100);
                    intent.putExtra("outputY", 100);
                    // The crop output goes to a new timestamped JPEG in the save directory.
                    // return-data false makes the cropper write to this file rather than return
                    // the bitmap in the intent. The 1:1 aspect and 100×100 output give a square
                    // avatar.
                    capturedPhotoPath = FileUtils.getSaveDir(1)
                            + System.currentTimeMillis() + ".jpg";
                    intent.putExtra("output", Uri.fromFile(new File(capturedPhotoPath)));
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, 9);
                }
                break;
            }
            case 9: {
                if (!TextUtils.isEmpty(capturedPhotoPath)) {
                    final File imageFile = new File(capturedPhotoPath);
                    if (capturedPhotoPath != null) {
                        final ImageLoader loader = ImageLoader.getInstance();
                        String imageUri = "file://" + capturedPhotoPath;
                        Bitmap bm = loader.loadImageSync(imageUri);
                        avatarView.setImageBitmap(bm);// 显示
                        // The bytes are copied into the internal "avatar" file that setUserInfo
                        // reads; the upload below happens only if this write succeeds and the user
                        // is logged in.
                        boolean success = FileUtils.writeFile("avatar",
                                BitmapUtils2.getInstance().readFileBytes(imageFile));
                        if (success) {
                            int userId = app.mUser.getUserId();
                            if (userId != -1) {
                                ReqSaveUserIconParams params = new ReqSaveUserIconParams();
                                FileInputStream inputStream = FileUtils.openInternalFile("avatar");
                                byte[] buf = BitmapUtils2.getInstance().readBytes(inputStream);
                                try {
                                    // 上传头像
                                    params.setIcon(new String(Base64.encode(buf, Base64.NO_WRAP), "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                params.setUserId(app.mUser.getUserId());
                                // The callback receives the temporary crop file for handling after
                                // the upload request.
                                HttpRequests request = new HttpRequests(new DeleteFileCallback(PersonalCenterActivity.this,
                                        imageFile));
                                request.clientSaveUserIcon(params);
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
            }
        }
    }

    public void queryUnlockStatus(final String tradeNo) {
        // tradeNo is passed only to the callback; the request itself sends just the userId field.
        HttpRequests request = new HttpRequests(new UnlockStatusCallback(this, tradeNo));
        request.clientLoadUserUnlockStatus(userId);
    }

    public void queryOrderInfo(final String tradeNo) {
        HttpRequests request = new HttpRequests(new PersonalCenterLogCallbackA(this));
        request.clientQueryInfo(tradeNo, userId);
    }

    public void queryWxOrder(final String tradeNo) {
        HttpRequests request = new HttpRequests(new PersonalCenterLogCallbackB(this));
        request.clientWxQueryOrder(tradeNo, userId);
    }

    /**
     * Always changes entry 0, whichever entry is there, so after setVipStyle has removed "open
     * VIP" this affects the "my score" entry.
     */
    public void updateVipItem(boolean isEnable) {
        infoList.get(0).setEnable(isEnable);
        infoList.get(0).setVip(isEnable);
        listAdapter.notifyDataSetChanged();
    }

}
