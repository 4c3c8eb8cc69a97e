// Stand-in for the cloud servers (shared by the Firebase, Volley and Glide stand-ins): resolves the
// setting photosuit.cloud (a folder path, or a base URL: file: or http://127.0.0.1:port/) that points
// at the served data (stubs/cloud), fetches from it off the main thread, posts results to the main thread.
package b.i.d;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Cloud {
    /** The one background thread every stand-in fetches on (a test may wait on it). */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cloud-stand-in");
        t.setDaemon(true);
        return t;
    });

    private Cloud() {
    }

    /** The setting as a base URL without a trailing '/'. */
    public static String base() {
        String value = System.getProperty("photosuit.cloud", "stubs/cloud");
        if (!hasScheme(value)) value = new File(value).getAbsoluteFile().toURI().toString();
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /** A relative url (no scheme, not starting with '/') is taken against the base. */
    public static String resolve(String url) {
        return url.startsWith("/") || hasScheme(url) ? url : base() + "/" + url;
    }

    public static InputStream open(String url) throws IOException {
        String u = resolve(url);
        return u.startsWith("/") ? new FileInputStream(u) : new URL(u).openStream();
    }

    public static byte[] read(String url) throws IOException {
        try (InputStream in = open(url)) {
            return in.readAllBytes();
        }
    }

    public static void inBackground(Runnable work) {
        WORKER.execute(work);
    }

    public static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    private static boolean hasScheme(String url) {
        return url.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*");
    }
}
