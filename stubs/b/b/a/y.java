// Stand-in for Volley (VolleyLog).
package b.b.a;

import android.util.Log;

public class y {
    /** Logs an error. */
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
