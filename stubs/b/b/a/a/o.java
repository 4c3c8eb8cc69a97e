// Stand-in for Volley toolbox (ImageLoader): fetches and decodes a bitmap through the queue,
// keeps it in the given cache, calls the listener on the main thread.
package b.b.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import b.b.a.q;
import b.b.a.r;
import b.b.a.s;
import b.b.a.x;

public class o {
    private final r queue;
    private final ImageCache cache;

    public o(r queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Gets the image: at once from the cache, else first an empty container, then the bitmap. */
    public ImageContainer a(final String url, final ImageListener listener) {
        final ImageContainer container = new ImageContainer(cache.getBitmap(url));
        listener.a(container, true);
        if (container.bitmap != null) return container;
        // Each call queues its own request here; Volley's ImageLoader joins calls for a URL
        // already in flight.
        queue.a(new q<Bitmap>(url, listener) {
            @Override
            protected Bitmap parse(byte[] data) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) throw new x("Not an image: " + url);
                return bitmap;
            }

            @Override
            protected void deliver(Bitmap bitmap) {
                cache.putBitmap(url, bitmap);
                container.bitmap = bitmap;
                listener.a(container, false);
            }
        });
        return container;
    }

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends s.ErrorListener {
        void a(ImageContainer response, boolean isImmediate);
    }

    public static class ImageContainer {
        Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The bitmap, null until loaded. */
        public Bitmap a() {
            return bitmap;
        }
    }
}
