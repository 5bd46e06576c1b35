package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * One splash-screen ad (clientRequestNewSplashScreenList), cached in the database.
 */
@Table(name = "tb_splash_ad_info")
public class SplashADInfo extends AdInfo {
}
