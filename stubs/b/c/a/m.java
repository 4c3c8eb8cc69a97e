// Stand-in for Glide (RequestManager).
package b.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class m {
    private final Context context;

    m(Context context) {
        this.context = context;
    }

    /** Loads the path as a drawable. */
    public k<Drawable> a(String path) {
        return new k<Drawable>(context).a(path);
    }

    /** As bitmap. */
    public k<Bitmap> d() {
        return new k<>(context);
    }
}
