package com.velrenix.womensaree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Lets the stand-ins' background work and the main looper run until both are quiet. */
public final class Settle {
    private Settle() {
    }

    public static void settle() {
        // Eight rounds, each waiting for an empty WORKER task and then idling the main looper,
        // since each side can post work to the other.
        for (int i = 0; i < 8; i++) {
            try {
                b.i.d.Cloud.WORKER.submit(() -> { }).get();
                Thread.sleep(30);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
