// Stand-in for Play Core (SplitInstallHelper): no-op.
package b.i.c.a.a.d;

import android.content.Context;

public class a_2 {
    /** Update app info: no-op. */
    public static void a(Context context) {
    }
}
