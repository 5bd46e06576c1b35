package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * One home-menu ad (clientRequestMenuAdList), cached in the database.
 */
@Table(name = "tb_menu_ad_info")
public class MenuAdInfo extends AdInfo {
}
