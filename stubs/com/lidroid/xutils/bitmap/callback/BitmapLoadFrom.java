// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.callback.BitmapLoadFrom, written for this app:
// where a displayed bitmap came from (this stand-in keeps no cache, so always the URI itself).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
