// Stand-in for Volley toolbox (Volley.newRequestQueue).
package b.b.a.a;

import android.content.Context;

import b.b.a.r;

public class t {
    /** New queue. */
    public static r a(Context context) {
        // The context is ignored here; Volley uses it for the disk cache.
        return new r();
    }
}
