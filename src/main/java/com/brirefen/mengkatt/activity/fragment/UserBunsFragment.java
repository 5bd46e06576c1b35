/*
 * Shows the user's bun count next to an animated earn button. onCreateView finds the views.
 * onActivityCreated sets alpha 229 (about 90% opaque) on both layout backgrounds, starts the frame
 * animation and registers a receiver for "mengkatt.userInfoViewUpdateBroadCast", whose updates go
 * to a UserScoreUpdater. onDestroy unregisters that receiver.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.UserInfoViewUpdateReceiver;

/**
 * [用户包子(积分)数量]Fragment
 */
public class UserBunsFragment extends BaseFragement {

    //赚包子动画图片
    ImageView animalImage;
    //赚包子按钮布局
    RelativeLayout makeBunsLayout;
    //当前包子数量布局
    RelativeLayout currentBunsLayout;
    //包子数量文本
    TextView bunsCountText;
    //用户信息更新接收器
    BroadcastReceiverOpration userInfoReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.user_buns, container, false);
        animalImage = (ImageView) rootView.findViewById(R.id.earn_buns_animal_image);
        makeBunsLayout = (RelativeLayout) rootView
                .findViewById(R.id.user_buns_make_buns_rl);
        currentBunsLayout = (RelativeLayout) rootView
                .findViewById(R.id.user_buns_current_buns_layout);
        bunsCountText = (TextView) rootView.findViewById(R.id.user_buns_nums);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        makeBunsLayout.getBackground().setAlpha(229);
        currentBunsLayout.getBackground().setAlpha(229);
        animalImage.setImageResource(R.drawable.earn_buns_animation);
        // The cast requires earn_buns_animation to be an animation-list drawable; start is called
        // after the drawable is on the view.
        AnimationDrawable firstAnim = (AnimationDrawable) animalImage.getDrawable();
        firstAnim.start();

        makeBunsLayout.setOnClickListener(new MyScoreClickListener(this));

        //设置用户信息更新接收器
        UserInfoViewUpdateReceiver userInfoViewUpdateReceiver = new UserInfoViewUpdateReceiver(new UserScoreUpdater(this));
        userInfoReceiver = new BroadcastReceiverOpration(getActivity(),
                userInfoViewUpdateReceiver, "mengkatt.userInfoViewUpdateBroadCast");
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // fragment's whole lifetime, not only while its view exists.
        userInfoReceiver.onRegister();

        bunsCountText.setText(BaseApplication.baseInstance().mUser.getUserScore() + "");
        // The receiver is registered before this call, so any update broadcast that follows a
        // score of 0 can reach it.
        if (BaseApplication.baseInstance().mUser.getUserScore() == 0) {
            BaseApplication.baseInstance().sendUpdateScoreBroadcast();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoReceiver.onUnregister();
    }
}
