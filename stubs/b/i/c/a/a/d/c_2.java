// Stand-in for Play Core (SplitInstallManagerFactory): one shared manager per application.
package b.i.c.a.a.d;

import android.content.Context;

public class c_2 {
    private static b_2 manager;
    private static Context application;

    /** Create. */
    public static b_2 a(Context context) {
        if (manager == null || application != context.getApplicationContext()) {
            manager = new b_2();
            application = context.getApplicationContext();
        }
        return manager;
    }
}
