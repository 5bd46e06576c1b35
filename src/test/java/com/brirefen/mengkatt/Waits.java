package com.brirefen.mengkatt;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app's HTTP replies (stand-in server) and background work arrive on other
 * threads and are handed to the main looper; these run the main looper until a condition holds,
 * and fail after 15 s.
 */
public final class Waits {

    private Waits() {
    }

    /** Runs the main looper (real time passing) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        poll(condition, () -> {
            sleep(10);
            ShadowLooper.idleMainLooper();
        });
    }

    /** Runs the main looper's tasks one at a time (a download's events come one a task) until the condition holds. */
    public static void stepUntil(BooleanSupplier condition) {
        poll(condition, () -> {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        });
    }

    private static void poll(BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            step.run();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
