package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * One banner ad of the sticker store (clientRequestCirculationAdList), cached in the database.
 */
@Table(name = "tb_circulation_ad_info")
public class CirculationAdInfo extends AdInfo {
}
