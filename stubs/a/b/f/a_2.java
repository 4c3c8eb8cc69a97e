// Stand-in for MultiDex: no-op.
package a.b.f;

import android.content.Context;

public class a_2 {
    /** Install: no-op. */
    public static void a(Context context) {
    }
}
