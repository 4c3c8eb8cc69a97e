/*
 * Edits one bitmap that a previous screen left in BitmapHolder: it is shown in an ImageView the
 * user can drag, pinch-scale and rotate through a matrix, and sticker, background, gallery and
 * effect tools change the picture. Other editors run for results under request codes 0, 5, 6 and 7
 * and return their output through shared holders, which replaceBitmap swaps in; code 4 is the
 * camera, whose file path survives recreation in the saved state. Overlay panels are fragments
 * added to rel_content under the tag "text", which back removes first. Saving clears sticker
 * controls and runs ShareImageTask.
 */
package com.beldarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.AppListLoader;
import com.velrenix.womensaree.suit.BgSelectFragment;
import com.velrenix.womensaree.suit.PermissionHelper;
import com.velrenix.womensaree.suit.ResultBitmapHolder;
import com.gallery.activity.GalleryFragment;
import com.quanozo.BgEraserActivity;
import com.quanozo.BitmapHolder;
import com.quanozo.EraseBitmapHolder;
import com.quanozo.EraseEditorActivity;
import com.stickers.StickerFragment;
import com.stickers.StickerListFragment;
import com.stickers.StickerTouchListener;
import com.view.StickerView;
import com.widgets.SuitEditAdjBottomPanel;
import com.yoga.photosuit.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import lib.ads.core.app.sdk.helper.AdHelper;
import lib.ads.core.app.sdk.helper.AdHelperProvider;
import lib.picker.SourcePicker.OnCameraClickedListener;
import lib.featurecut.data.FeatureCutBitmapHolder;
import lib.image.utils.ImageUtils;

public class SuitEditorAdjActivity
        extends BaseActivity implements View.OnTouchListener {

    ImageView imageView;
    /**
     * File the camera writes its photo to; set in openCamera, saved in onSaveInstanceState and
     * restored in onCreate so request 4 can still find the photo.
     */
    String cameraImagePath;
    /**
     * Gets the photo Uri on request 4; while null, a camera result is ignored.
     */
    private OnCameraClickedListener cameraListener;
    FrameLayout editArea;
    private SuitEditAdjBottomPanel bottomPanel;
    private AdHelper adHelper;
    ProgressDialog progressDialog;

    /**
     * Bitmap the editor owns: replaceBitmap recycles it before swapping in a copy, and
     * openEditorFor hands it to other screens through the shared holders.
     */
    private Bitmap currentBitmap;
    /**
     * Pointer spacing when a pinch starts; each move scales by current spacing divided by this.
     */
    private float scaleBase = 1f;
    private float rotationBase = 0f;
    private float rotationAngle = 0f;
    private float[] pointerCoords = null;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Snapshot of imageMatrix when a gesture starts; each move rebuilds from it, so offsets and
     * scales are totals since the gesture began, not increments.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix imageMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger scale and rotate.
     */
    private int touchMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);

        adHelper = AdHelperProvider.get(getApplicationContext());
        // This static field is read by LayoutSyncListener, so it must be set before that listener
        // is registered below.
        StickerTouchListener.topView = findViewById(R.id.sticker_topView);
        StickerTouchListener.topView.setOnTouchListener(new StickerTopTouchListener(this));
        StickerTouchListener.topView.bringToFront();

        imageView = findViewById(R.id.imageView);

        final StickerView stickerView = findViewById(R.id.sticker_view_bear);
        editArea = findViewById(R.id.rel_ed_work_view);
        editArea.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSyncListener(this, stickerView));

        AdManager.loadBanner(this, findViewById(R.id.adContainer));

        // ShareImageTask shows and dismisses this dialog around the save.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");


        // Load image to editor screen from data received
        currentBitmap = BitmapHolder.getInstance().getBitmap();

        imageView.setImageBitmap(currentBitmap);
        imageView.setOnTouchListener(this);

        bottomPanel = findViewById(R.id.panel_bottommenu);
        if (savedInstanceState != null) {
            // Made again while the camera was open: its photo goes to the new panel.
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            cameraListener = bottomPanel;
        }
        findViewById(R.id.ib_col_flipY).setOnClickListener(new EffectClickListener(this));

        findViewById(R.id.ib_col_save).setOnClickListener(new SaveClickListener(this));

    }

    @Override
    public void clearStickerControls() {
        super.clearStickerControls();

        // Starts after the superclass call returns; the task snapshots editArea on the UI thread,
        // saves it in the background, opens the share screen and finishes this activity.
        new ShareImageTask(this).execute();

    }

    @Override
    protected void onPathReady(String path) {
        // Only paths containing this text start the filter screen; other paths are ignored here.
        if (path.contains("formationfilter")) {
            startFilterActivity();
        }
    }

    private void startFilterActivity() {
        try {
            Intent intent = new Intent();
            // The target is named by a string, so a missing activity shows up only at run time, in
            // the catch below.
            intent.setClassName(getPackageName(),
                    "com.formation.filter.activity.FilterActivity");
            startActivityForResult(intent, 0);
        } catch (Exception exception) {
            // The stack trace and package code path go to the debug log and the user sees a short
            // toast instead of a crash.
            StringWriter sw = new StringWriter();
            exception.printStackTrace(new PrintWriter(sw));
            Log.d("EditorActivity", sw.toString());
            Log.d("EditorActivity", getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }


    // open new editor.
    public void openEditorFor(Class<?> classz) {
        // Each known class maps to a request code matched in onActivityResult: erase starts
        // BgEraserActivity under 6, crop 7, feature cut 5; any other class does nothing.
        if (classz == EraseEditorActivity.class) {
            BitmapHolder.getInstance().setBitmap(currentBitmap);
            EraseBitmapHolder.sourceBitmap = currentBitmap;
            startActivityForResult(new Intent(this, BgEraserActivity.class), 6);
        } else if (classz == SquareCropActivity.class) {
            BitmapHolder.getInstance().setBitmap(currentBitmap);
            startActivityForResult(new Intent(this, classz), 7);
        } else if (classz == FeatureCutActivity.class) {
            FeatureCutBitmapHolder.getInstance().setBitmap(currentBitmap);
            startActivityForResult(new Intent(this, classz), 5);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Cancelled or failed results leave the current image as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // Request 0 is the filter screen, whose output comes from ResultBitmapHolder.
                replaceBitmap(ResultBitmapHolder.getInstance().getBitmap(true, true));
            }
            else if (requestCode == 6) {
                // Requests 6 and 7 return through BitmapHolder, the holder openEditorFor filled
                // before starting them.
                replaceBitmap(BitmapHolder.getInstance().getBitmap());
            }
            else if (requestCode == 7) {
                replaceBitmap(BitmapHolder.getInstance().getBitmap());
            }
            else if (requestCode == 4) {
                // The camera writes to the file chosen in openCamera (restored in onCreate); the
                // result Intent does not carry it.
                Uri path = Uri.fromFile(new File(cameraImagePath));
                if (cameraListener != null) {
                    cameraListener.onCameraResult(path);
                }
            }
            else if (requestCode == 5) {
                // Any exception while reading or swapping in the feature cut result is swallowed
                // and nothing else happens.
                try {
                    Bitmap b = FeatureCutBitmapHolder.getInstance().getBitmap(true, true);
                    replaceBitmap(b);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Takes ownership of b: the view switches to b first so it never draws the old bitmap after it
     * is recycled, then a mutable ARGB_8888 copy becomes currentBitmap and b is recycled, so
     * callers must not use b afterwards. Null or recycled input changes nothing.
     */
    public void replaceBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {

            {
                imageView.setImageBitmap(b);
            }

            recycleBitmap(currentBitmap);

            currentBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
            imageView.setImageBitmap(currentBitmap);

            recycleBitmap(b);
        }
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    void loadCloudImage(String path) {
        // The callback passes the loaded bitmap to setBackgroundBitmap.
        AppListLoader.loadCloudImage(path, new CloudImageCallback(this));
    }

    public void setBackgroundBitmap(Bitmap b) {
        // The bitmap becomes the edit area's background, drawn behind its children, not the edited
        // image.
        BitmapDrawable background = new BitmapDrawable(getResources(), b);
        showDrawable(background);
    }

    public void showDrawable(Drawable drawable) {
        if (drawable != null)
            editArea.setBackground(drawable);
    }


    public void openCamera(OnCameraClickedListener listener) {
        // Stored before the permission check, so it is kept even when the check fails and no
        // camera starts.
        cameraListener = listener;
        if (PermissionHelper.check(this, 0)) {


            try {

                // When storage is mounted the file comes from ImageUtils; otherwise, and in the
                // catch below, it is a millisecond-timestamp .jpg in the external cache directory.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    cameraImagePath = ImageUtils.createImageFile().
                            getAbsolutePath();

                    // The camera writes to this file Uri, which is why onActivityResult rebuilds
                    // the Uri from cameraImagePath.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

                    // start the image capture Intent
                    startActivityForResult(cameraIntent, 4);
                } else {

                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    cameraImagePath = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

                    // start the image capture Intent
                    startActivityForResult(cameraIntent, 4);
                }
            } catch (Exception e) {
                // Any failure above falls back to the cache-directory file; an exception in this
                // fallback is not caught.
                Log.d("SuitEditorAdj", "openCamera: " + e.getMessage());

                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                cameraImagePath = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

                // start the image capture Intent
                startActivityForResult(cameraIntent, 4);
            }
        }

    }

    public void showGallery(GalleryFragment.OnGalleryFinishListener onGalleryFinishListener) {
        // The top bar stays hidden until onBackPressed removes the fragment tagged "text".
        findViewById(R.id.top_bar_editor).setVisibility(View.GONE);
        Fragment fragment = GalleryFragment.newInstance(onGalleryFinishListener);
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.rel_content, fragment, "text");
        manager.commit();

    }


    @Override
    public void onBackPressed() {

        StickerTouchListener.reset();
        // Each press removes one fragment tagged "text" and shows the top bar again; only with
        // none left may the bottom panel consume the press before the default back runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        if (fragment != null) {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.remove(fragment);
            manager.commit();
            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
        }
        else {
            if (!bottomPanel.consumeBackPress()) {
                super.onBackPressed();
            }
        }
    }

    final void applyEffect() {
        // If the transform returns null, currentBitmap becomes null and the view is not updated.
        currentBitmap = ImageUtils.getInstance().transform(currentBitmap, 2, true);
        if (currentBitmap != null) {
            imageView.setImageBitmap(currentBitmap);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back under the same key.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder so later screens find it empty.
        BitmapHolder.getInstance().clearBitmap();
    }

    @Override
    public void onLoadFinished() {
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        // A background picked here goes through BgSelectCallback to loadCloudImage.
        manager.add(R.id.rel_content, BgSelectFragment.newInstance(new BgSelectCallback(this)), "text");
        manager.commit();

    }

    public void showStickerPicker() {
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.rel_content, new StickerFragment(), "text");
        manager.commit();
    }

    public void showStickerList() {
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.rel_content, new StickerListFragment(), "text");
        manager.commit();
    }

    @Override
    public void showRewardedVideoDialog(boolean b, StickerFragment.UnlockListener unlockListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);

        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        // Yes dismisses the dialog and shows a rewarded ad with unlockListener attached.
        builder.setPositiveButton(R.string.yes_text, new UnlockDialogClickListener(this, unlockListener));

        builder.setNegativeButton(R.string.no_text, new RewardedDialogCancelListener(this));
        builder.create().show();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking drops the pointer index so pointer down and up events match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;


                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                // Example: a second finger 100 px from the first gives scaleBase 100; 10 px or
                // less does not enter pinch mode, keeping the later division off tiny bases.
                scaleBase = spacing(event);
                if (scaleBase > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPointOf(midPoint, event);
                    touchMode = 2;
                }

                // Recorded even when pinch mode was not entered; moves only check that this array
                // is non-null.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                rotationBase = angleOf(event);


                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; the remaining finger does not drag until a
                // new first touch.
                touchMode = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {

                    imageMatrix.set(savedMatrix);
                    // Example: down at (100, 200), now at (130, 180) translates the saved matrix
                    // by (30, -20).
                    imageMatrix.postTranslate((event.getX() - startPoint.x),
                            (event.getY() - startPoint.y));

                }

                else if (touchMode == 2) {

                    // Scale
                    float scaleCurrent = spacing(event);
                    if (scaleCurrent > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Example: spacing 150 against base 100 scales by 1.5 about the midpoint.
                        float scale = scaleCurrent / scaleBase;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // Rotate around the midpoint of the two pointers
                    if (pointerCoords != null && event.getPointerCount() == 2) {
                        rotationAngle = angleOf(event);
                        // Example: base 0 and current 30 rotates 30 degrees, after any scale
                        // above.
                        float degrees = rotationAngle - rotationBase;
                        // Refreshed each move, so rotation pivots on where the fingers are now and
                        // the next scale uses this pivot too.
                        midPointOf(midPoint, event);
                        imageMatrix.postRotate(degrees, midPoint.x, midPoint.y);
                    }

                }

                break;

            default:
                break;
        }


        // Set on every event; returning true keeps the gesture's later events coming to this view.
        imageView.setImageMatrix(imageMatrix);

        return true;
    }


    /**
     * Distance between pointers 0 and 1, e.g. (0, 0) and (30, 40) give 50; needs two pointers
     * down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into point, e.g. (0, 0) and (30, 40) give (15, 20).
     */
    private void midPointOf(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Direction from pointer 1 to pointer 0 in degrees, -180 to 180; e.g. a difference of (10, 10)
     * gives 45.
     */
    private float angleOf(MotionEvent event) {
        double deltaX;
        double deltaY;

        deltaX = (event.getX(0) - event.getX(1));
        deltaY = (event.getY(0) - event.getY(1));

        double radians = Math.atan2(deltaY, deltaX);

        return (float) Math.toDegrees(radians);
    }
}
