/*
 * Lists four rotation values: NORMAL, 90, 180 and 270.
 */
package com.brirefen.mengkatt.filter;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;
}
