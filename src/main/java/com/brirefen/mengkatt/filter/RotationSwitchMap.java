/*
 * Holds a table that converts each Rotation ordinal into a fixed int: 1, 2 and 3 for the three
 * rotations and 4 for NORMAL.
 */
package com.brirefen.mengkatt.filter;

class RotationSwitchMap {
    // maps Rotation ordinals to switch case labels
    static final int[] ROTATION = new int[Rotation.values().length];

    static {
        // Each store has its own try block. A NoSuchFieldError for one constant leaves that slot
        // at 0 and does not stop the others.
        try {
            ROTATION[Rotation.ROTATION_90.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[Rotation.ROTATION_180.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[Rotation.ROTATION_270.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[Rotation.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
