// Stand-in for Glide (Glide.with).
package b.c.a;

import android.content.Context;

public class c_2 {
    /** The request manager for the context. */
    public static m b(Context context) {
        return new m(context);
    }
}
