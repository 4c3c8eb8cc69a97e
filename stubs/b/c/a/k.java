// Stand-in for Glide (RequestBuilder): loads an absolute file, an asset (file:///android_asset/...),
// or a file:/http URL (a relative one against the cloud setting) off the main thread, decodes it
// (fitted into the options' size if given) and sets/delivers it on the main thread.
package b.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import b.i.d.Cloud;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public class k<T> {
    private static final String ASSET = "file:///android_asset/";
    /** The last load asked for each view (main thread only), so a reused view shows its latest. */
    private static final Map<ImageView, k<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private String path;
    private b.c.a.f.e options;

    k(Context context) {
        this.context = context;
    }

    /** Load. */
    public k<T> a(String path) {
        this.path = path;
        return this;
    }

    /** Apply options. */
    public k<T> a(b.c.a.f.e options) {
        this.options = options;
        return this;
    }

    /** Into the view. */
    public void a(final ImageView view) {
        LATEST.put(view, this);
        load(bitmap -> {
            if (LATEST.get(view) != this) return;
            LATEST.remove(view);
            view.setImageBitmap(bitmap);
        });
    }

    /** Into the target (the code loads bitmaps into targets). */
    @SuppressWarnings("unchecked")
    public void a(final b.c.a.f.a.f<T> target) {
        load(bitmap -> target.a((T) bitmap, null));
    }

    /**
     * Nothing is cached in this stub, so each load fetches and decodes again; Glide keeps memory
     * and disk caches.
     */
    private void load(final Consumer<Bitmap> deliver) {
        final String source = path;
        final b.c.a.f.e size = options;
        Cloud.inBackground(() -> {
            try (InputStream in = source.startsWith(ASSET)
                    ? context.getAssets().open(source.substring(ASSET.length())) : Cloud.open(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IllegalArgumentException("Not an image: " + source);
                if (size != null && size.width > 0 && size.height > 0) {
                    float s = Math.min(size.width / (float) bitmap.getWidth(), size.height / (float) bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
                            Math.max(1, Math.round(bitmap.getHeight() * s)), true);
                }
                final Bitmap result = bitmap;
                Cloud.onMain(() -> deliver.accept(result));
            } catch (Exception ex) {
                // A failure is only logged; Glide tells the target it failed.
                Log.w("Glide", "Load failed: " + source, ex);
            }
        });
    }
}
