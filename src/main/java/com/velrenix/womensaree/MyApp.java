/*
 * Keeps the running application in a static field and lazily builds one request queue and one
 * image loader on first use. attachBaseContext passes the app to b.i.c.a.a.c.a_2.b and a.b.f.a_2.a
 * right after the base context is attached. onCreate sets a VM policy and calls
 * MobileAds.initialize with the app id read from resources.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import b.b.a.a.t;
import b.b.a.q;
import b.b.a.r;

import com.velrenix.womensaree.suit.BitmapCache;
import com.google.android.gms.ads.MobileAds;
import com.yoga.photosuit.R;

public class MyApp extends b.i.c.a.a.c.b_2 {
    public static final String TAG = "MyApp";

    private r requestQueue;
    private b.b.a.a.o imageLoader;

    private static MyApp instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.i.c.a.a.c.a_2.b(this);
        a.b.f.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // getInstance returns null until this line has run.
        instance = this;

        MobileAds.initialize((this), (getResources().getString(R.string.admob_appId)));

    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    public r getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = t.a(this);
        }

        return requestQueue;
    }

    public b.b.a.a.o getImageLoader() {
        if (imageLoader == null) {
            // Building the loader goes through getRequestQueue, so the loader is given the same
            // queue that addToRequestQueue uses.
            imageLoader = new b.b.a.a.o(this.getRequestQueue(), new BitmapCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(q<T> req, String tag) {
        // set the default tag if tag is empty
        req.a(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().a(req);
    }
}
