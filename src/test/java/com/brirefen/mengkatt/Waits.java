package com.brirefen.mengkatt;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the app's HTTP replies (stand-in server) and background work arrive on other
 * threads and are handed to the main looper; this runs the main looper until a condition holds.
 */
public final class Waits {

    private Waits() {
    }

    /** Runs the main looper (real time passing) until the condition holds; fails after 15 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
