package com.brirefen.mengkatt.bean;

/**
 * The "contentInfo" of clientRequestLatestNotice's reply. No screen reads it.
 */
public class NoticeInfo {
}
