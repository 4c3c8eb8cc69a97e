// Stand-in for Google Play services Tasks (Task): completed by the stand-in services; listeners
// run on the main thread.
package com.google.android.gms.c;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class e<T> {
    private boolean done;
    private boolean ok;
    private T result;
    private Exception error;
    private final List<Runnable> pending = new ArrayList<>();

    /** Successful. */
    public boolean b() {
        return done && ok;
    }

    /** Adds a complete listener. */
    public e<T> a(a_2<T> listener) {
        return add(() -> listener.a(this));
    }

    /** Adds a failure listener. */
    public e<T> a(b_2 listener) {
        return add(() -> {
            if (!ok) listener.a(error);
        });
    }

    /** Adds a success listener. */
    public e<T> a(c_2<T> listener) {
        return add(() -> {
            if (ok) listener.a(result);
        });
    }

    /** Called by the stand-in services, on the main thread. */
    public void setResult(T value) {
        // A second completion is accepted here; Play services tasks throw when already complete.
        result = value;
        ok = true;
        finish();
    }

    /** Called by the stand-in services, on the main thread. */
    public void setException(Exception exception) {
        error = exception;
        finish();
    }

    private void finish() {
        done = true;
        for (Runnable r : pending) r.run();
        pending.clear();
    }

    private e<T> add(Runnable call) {
        if (done) new Handler(Looper.getMainLooper()).post(call);
        else pending.add(call);
        return this;
    }
}
