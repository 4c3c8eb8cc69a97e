/*
 * Base for the app's screens. Each creation may show an interstitial and adds one to
 * AppListLoader.activityOpenCount, and each resume may show a non-cancelable update dialog. Module
 * states arrive in the inner Listener, which drives a single ProgressDialog through updateProgress
 * and hands each installed module name to onPathReady on the UI thread. The Listener goes to
 * moduleManager.b in onResume and to moduleManager.a in onPause. Stickers come in through
 * addPathToView, which loads a cloud bitmap and wraps it for the sticker view given to
 * setStickerView.
 */
package com.velrenix.womensaree.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.AppListLoader;
import com.velrenix.womensaree.suit.PreferenceStore;
import com.stickers.StickerPicker;
import com.view.StickerView;
import com.yoga.photosuit.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set true by a download state and set false by an installed or failed state only while the
     * dialog is showing; updateProgress shows nothing while it is false.
     */
    protected boolean loading;
    protected b.i.c.a.a.d.b_2 moduleManager;
    /**
     * Null until setStickerView runs, so addStickerToView needs that call first;
     * hideStickerControls checks for null.
     */
    StickerView stickerView;
    /**
     * A single instance, so the object handed over in onResume is the same one handed over in
     * onPause.
     */
    private Listener moduleListener = new Listener();
    /**
     * Created in onCreate, so updateProgress and the Listener need onCreate to have run first.
     */
    private ProgressDialog progressDialog;

    public BaseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // interstitial on every second activity start
        if (AppListLoader.activityOpenCount % 2 == 0)
            AdManager.showInterstitial(this, "");
        // The count is read before this increment. A count of 0 shows the ad, and the next start,
        // which reads 1, does not.
        AppListLoader.activityOpenCount++;
        progressDialog = new ProgressDialog(this);
        loading = false;
        moduleManager = b.i.c.a.a.d.c_2.a(getApplicationContext());
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches leave it open. Its only
     * button is Update, handled by UpdateClickListener.
     */
    private void showRestrictDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.restrict_msg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new UpdateClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Cancelable prompt before a rewarded ad. Yes dismisses it and hands unlockListener to
     * AdManager.showRewardedAd; No only dismisses it.
     */
    public void showRewardedVideoDialog(boolean canGoBack, StickerPicker.UnlockListener unlockListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new RewardedVideoClickListener(this, unlockListener));
        builder.setNegativeButton(R.string.no_text, new DismissDialogClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        b.i.c.a.a.c.a_2.b(this);
    }

    @Override
    protected void onResume() {
        // Paired with the moduleManager.a call in onPause, once per resume and pause cycle.
        moduleManager.b(moduleListener);
        super.onResume();
            // Any stored restricted version code of 1 or more shows the non-cancelable update dialog
            // on every resume.
            if(1<= PreferenceStore.getInstance().getRestrictedVersionCode()){
                showRestrictDialog();
            }
    }

    @Override
    protected void onPause() {
        moduleManager.a(moduleListener);
        super.onPause();
    }

    /**
     * Empty hook for subclasses. The Listener calls it on the UI thread with each module name in
     * an installed state.
     */
    protected void onPathReady(String path) {

    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onLoadFinished() {

    }

    /**
     * Shown only while loading is true, which a download state sets. Percent
     * example: c()=50, d()=200 gives 25%.
     */
    public void updateProgress(b.i.c.a.a.d.d progress) {

        if (loading == true) {
            progressDialog.setCancelable(false);
            // Multiplying by 100L does the arithmetic in long, and the division truncates. For
            // example, 1 of 3 gives 33.
            int curProg = (int) (progress.c() * 100L / progress.d());
            progressDialog.setMessage("Please wait..." + curProg + "%");
            // Later calls only change the message; show runs only while the dialog is hidden.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Public entry point that hides the sticker border and icons through hideStickerControls.
     */
    public void clearStickerControls() {
        hideStickerControls();
    }

    public void setStickerView(StickerView stickerView) {
        Log.i("BaseActivity", "beardView initialise");
        this.stickerView = stickerView;
        // The operation listener turns the border and icons on for added or touched stickers and
        // hides them on an outside touch.
        this.stickerView.setOnStickerOperationListener(new StickerOperationListener(this));
    }

    /**
     * Hook called by StickerOperationListener for add, touch-down, delete, drag, zoom and
     * double-tap events.
     */
    void onStickerChanged(b.d.i sticker) {
        if (sticker instanceof b.d.d) {

        }
    }

    /**
     * Does nothing before setStickerView has supplied a view.
     */
    void hideStickerControls() {
        if (stickerView != null) {
            stickerView.setShowIcons(false);
            stickerView.setShowBorder(false);
        }
    }

    public void addPathToView(String path) {
        Log.i("BaseActivity", "addPathToView");
        // CloudImageListener passes the loaded bitmap on to addStickerToView.
        AppListLoader.loadCloudImage(path, new CloudImageListener(this));
    }

    void addStickerToView(Bitmap resource) {
        Log.i("BaseActivity", "addStickerToView");
        // Wraps the bitmap in a BitmapDrawable built with this activity's resources, then adds it
        // as a new sticker.
        b.d.d drawableSticker = new b.d.d(new BitmapDrawable(BaseActivity.this.getResources(), resource));
        stickerView.addSticker(drawableSticker);
    }

    /**
     * Each module name in an update runs through the state switch. State 8 returns after the first
     * name, and unlisted state codes do nothing.
     */
    class Listener implements b.i.c.a.a.d.e {
        /**
         * Gives ListenerPathRunnable a way to reach the outer activity.
         */
        final BaseActivity activity = BaseActivity.this;

        @Override
        public void a(b.i.c.a.a.d.d progress) {
            // An update that lists no modules changes nothing, not even the progress dialog.
            for (String module : progress.e()) {
                switch (progress.a()) {

                    case 2: // downloading
                        // Set before updateProgress so that the first download update already
                        // shows the dialog.
                        loading = true;
                        updateProgress(progress);
                        break;
                    case 4: // installing
                        // Does not set loading, so an installing update shows progress only if a
                        // download update came first.
                        updateProgress(progress);
                        break;
                    case 5: // installed
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= Build.VERSION_CODES.O) {
                            Log.d("module_test", String.valueOf(sdk));
                            b.i.c.a.a.d.a_2.a(BaseActivity.this.getApplicationContext());
                        }

                        // loading stays unchanged when the dialog is not showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            loading = false;
                        }
                        // Posts to the UI thread, where onPathReady receives the module name as
                        // its path.
                        runOnUiThread(new ListenerPathRunnable(this, module));
                        break;
                    case 6: // failed
                        Log.e("EditorActivity", "Error " + progress.b() + " for module " + module);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            loading = false;
                        }
                        break;
                    case 8: // requires user confirmation
                        try {
                            // Launches the system confirmation the state reports, once for all its
                            // modules; a send failure is only logged.
                            startIntentSender(progress.f().getIntentSender(), null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        return;
                }

            }
        }
    }

}
