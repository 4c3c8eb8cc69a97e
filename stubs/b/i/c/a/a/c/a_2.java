// Stand-in for Play Core (SplitCompat): nothing to install here.
package b.i.c.a.a.c;

import android.content.Context;

public class a_2 {
    /** Install: no-op. */
    public static boolean b(Context context) {
        return true;
    }
}
