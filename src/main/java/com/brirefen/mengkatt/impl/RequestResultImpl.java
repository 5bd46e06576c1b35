package com.brirefen.mengkatt.impl;

import com.brirefen.mengkatt.callback.HttpCallback2;

/**
 * The request callback base under its older name.
 */
public abstract class RequestResultImpl extends HttpCallback2 {
}
