// Stand-in for Play Core (SplitInstallManagerFactory): one shared manager.
package b.i.c.a.a.d;

import android.content.Context;

public class c_2 {
    private static b_2 manager;

    /** Create. */
    public static b_2 a(Context context) {
        if (manager == null) manager = new b_2();
        return manager;
    }
}
