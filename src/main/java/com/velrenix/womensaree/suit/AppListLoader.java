package com.velrenix.womensaree.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import com.velrenix.womensaree.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the promoted-apps list and remote images through the application's request queue and
 * image loader.
 */
public class AppListLoader
{

    static final String TAG = "AppListLoader";

    /**
     * Filled by AppListSuccessListener; the load listener is handed a copy of it.
     */
    public static List<AppItem> appList = new ArrayList<>();

    /**
     * Counts activity starts, read by BaseActivity to show an interstitial on every second one.
     */
    public static int activityOpenCount = 0;

    /**
     * Builds the queue and the image loader on the calling (main) thread, since their lazy
     * getters are not synchronized.
     */
    public static void init(Context context)
    {
        // The returned loader is discarded. The call is made only for its side effect of building
        // things on this thread.
        MyApp.getInstance().getImageLoader();
    }

    /**
     * Requests the promoted-apps JSON from the stored extra path; the dialog stays up until the
     * success or error listener hides it.
     */
    public static void loadApps(Context context, OnAppListLoadListener listener)
    {
        // context must be an Activity, since a dialog shown from a non-activity context has no
        // window to attach to.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.show();
        // The same dialog goes to both listeners, so whichever answers can hide it.
        b.b.a.a.l request = new b.b.a.a.l(PreferenceStore.getInstance().getAppPromotionUrl(),
                new AppListSuccessListener(dialog, context, listener),
                new AppListErrorListener(dialog));
        MyApp.getInstance().addToRequestQueue(request, TAG);
    }

    public static void loadImage(String url, ImageView imageView)
    {
        MyApp.getInstance().getImageLoader().a(url, new ViewImageListener(imageView));
    }

    public static void loadCloudImage(String url, CloudImageLoadListener listener)
    {
        MyApp.getInstance().getImageLoader().a(url, new CloudImageListener(listener));
    }

    public static float dpToPx(float dp)
    {
        // Uses the system display density, not a context's. For example, 110 dp at density 2.0
        // gives 220 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Resolves a color attribute of the context's theme, e.g. R.attr.colorPrimary.
     */
    public static int resolveColor(Context context, int attr)
    {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // When the theme lacks attr, data keeps its initial 0, which as a color is fully
        // transparent.
        return value.data;
    }

    /**
     * Plain holder for one promoted app. All fields are public and mutable.
     */
    public static class AppItem
    {
        public String packageName;
        public String appUrl;
        public String name;
        public String iconUrl;

        public AppItem(String packageName, String appUrl, String name, String iconUrl)
        {
            this.packageName = packageName;
            this.appUrl = appUrl;
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }

    public interface OnAppListLoadListener
    {
        void onAppListLoaded(List<AppItem> items);
    }

    public interface CloudImageLoadListener
    {
        void onImageLoaded(Bitmap bitmap);
    }
}
