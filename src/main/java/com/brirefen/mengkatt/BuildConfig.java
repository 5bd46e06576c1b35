package com.brirefen.mengkatt;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
