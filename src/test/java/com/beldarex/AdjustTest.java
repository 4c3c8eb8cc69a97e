/*
 * Robolectric tests drive the picture-editing screen, SuitEditorAdjActivity, through real clicks,
 * touches and activity results, then check pixels, sizes and started intents. Each test puts a
 * picture in the BitmapHolder singleton before it builds the activity, because the screen takes
 * its picture from there when it is created. The helpers read back the shown bitmap, tap
 * bottom-panel entries by their string-resource tag, and find the overlay fragment tagged "text".
 * They also build multi-pointer touch events. Tests that need the remote list paths first build
 * the home screen and settle. Background work is awaited by idling the main looper, either through
 * Settle.settle or a polling loop.
 */
package com.beldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.GalleryFragment;
import com.quanozo.BgEraserActivity;
import com.quanozo.BitmapHolder;
import com.stickers.StickerFragment;
import com.stickers.StickerListFragment;
import com.stickers.StickerTouchListener;
import com.velrenix.womensaree.Settle;
import com.velrenix.womensaree.WomenSareMenu;
import com.velrenix.womensaree.activity.FolderActivity;
import com.velrenix.womensaree.activity.ShareActivity;
import com.velrenix.womensaree.suit.BgSelectFragment;
import com.velrenix.womensaree.suit.FolderPathProvider;
import com.yoga.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics make getPixel and matrix values real, and the fixed screen qualifiers keep the
 * edit-area sizes the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdjustTest {

    /** Opens the screen as EditorActivity's capture does: the picture waits in BitmapHolder. */
    private static SuitEditorAdjActivity open(int color) {
        // A 100x100 picture in one colour, so any pixel away from an edge shows whether the
        // picture was replaced.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return open(b);
    }

    private static SuitEditorAdjActivity open(Bitmap b) {
        // This must happen before buildActivity, since the activity reads the holder while it is
        // being created.
        BitmapHolder.getInstance().setBitmap(b);
        // setup runs the lifecycle up to a visible window, so views are laid out and editArea has
        // a non-zero size.
        return Robolectric.buildActivity(SuitEditorAdjActivity.class).setup().get();
    }

    /** The remote config (list paths) arrives through the home screen. */
    private static void fetchConfig() {
        // Only the side effect matters: building the home screen and settling leaves the fetched
        // config in place for later screens in the same test.
        Robolectric.buildActivity(WomenSareMenu.class).setup();
        Settle.settle();
    }

    private static Bitmap shown(SuitEditorAdjActivity a) {
        // This throws ClassCastException if the image view holds anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    private static void tap(Activity a, int text) {
        // Panel entries carry their string-resource id as an Integer tag, and findViewWithTag
        // compares with equals, so the autoboxed int matches. The idle then runs posted work such
        // as fragment transactions.
        a.findViewById(R.id.panel_bottommenu).findViewWithTag(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object overlay(SuitEditorAdjActivity a) {
        // Every overlay fragment is added under the tag "text", so this returns whichever one is
        // open, or null when none is.
        return a.getSupportFragmentManager().findFragmentByTag("text");
    }

    private static void back(Activity a) {
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent ev(int action, float... xy) {
        // Coordinates come in x,y pairs: ev(MOVE, 200, 50, 200, 250) makes two pointers with ids 0
        // and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Both down time and event time are now. After the coords come metaState 0 and buttonState
        // 0, then x and y precision 1, then deviceId, edgeFlags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void waitFor(Activity a, java.util.function.BooleanSupplier done) throws Exception {
        // The loop polls at most 500 times with a real 20 ms sleep, about 10 s in all. The sleep
        // lets background threads move on, and the idle runs whatever they posted to the main
        // thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails the test if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensWithCapturedPictureSizedToEditArea() {
        SuitEditorAdjActivity a = open(Color.RED);
        assertEquals(Color.RED, shown(a).getPixel(50, 50));
        View sticker = a.findViewById(R.id.sticker_view_bear);
        assertTrue(a.editArea.getWidth() > 0);
        // The sticker layer and the image are resized to match the edit area.
        // StickerTouchListener.topView is static, so it reflects the activity built last.
        assertEquals(a.editArea.getWidth(), sticker.getLayoutParams().width);
        assertEquals(a.editArea.getHeight(), a.imageView.getLayoutParams().height);
        assertEquals(a.editArea.getWidth(), StickerTouchListener.topView.getLayoutParams().width);
    }

    @Test
    public void touchMovesZoomsTurnsPictureButStickerTakesItsOwn() {
        SuitEditorAdjActivity a = open(Color.RED);
        View top = a.findViewById(R.id.sticker_topView);
        // A one-finger drag from (10,10) to (60,40) should translate the picture by (50,30).
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 60, 40));
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 60, 40));
        float[] m = new float[9];
        a.imageView.getImageMatrix().getValues(m);
        assertEquals(50f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, m[Matrix.MTRANS_Y], 0.01f);

        // Two fingers 100 px apart, then 200 px apart and turned a quarter: twice the size, turned.
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 150, 150));
        // Pointer index 1 is shifted into the action bits, so this event means the second finger
        // went down.
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 250, 150));
        // The fingers start 100 px apart and horizontal, then move to 200 px apart and vertical.
        // That means scale 2 and a 90 degree turn, so cos is 0 (MSCALE_X is 0) and |sin x scale|
        // is 2 (MSKEW_Y). The abs() accepts either turning direction.
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 50, 200, 250));
        a.imageView.getImageMatrix().getValues(m);
        assertEquals(0f, m[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, Math.abs(m[Matrix.MSKEW_Y]), 0.01f);
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 200, 50));

        // Once a sticker is added, a drag over the centre of the edit area goes to the sticker,
        // and the picture's matrix must not change.
        a.addPathToView(b.i.d.Cloud.base() + "/stickers/Hearts/1.png");
        Settle.settle();
        Matrix before = new Matrix(a.imageView.getImageMatrix());
        float cx = a.editArea.getWidth() / 2f, cy = a.editArea.getHeight() / 2f;
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, cx, cy));
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, cx + 80, cy));
        top.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, cx + 80, cy));
        assertEquals(before, a.imageView.getImageMatrix());
    }

    @Test
    public void effectBlursThePicture() {
        Bitmap half = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.BLACK);
        // The left half is black and the right half (columns 50-99) is white, so a blur makes the
        // boundary grey.
        for (int y = 0; y < 100; y++) for (int x = 50; x < 100; x++) half.setPixel(x, y, Color.WHITE);
        SuitEditorAdjActivity a = open(half);
        a.findViewById(R.id.ib_col_flipY).performClick();
        int edge = Color.red(shown(a).getPixel(49, 50));
        // Column 49 borders the white half, so after blurring its red channel should sit between
        // pure black and pure white.
        assertTrue("grey at the edge: " + edge, edge > 50 && edge < 200);
        // Column 10 is far from the boundary, so it stays exactly black.
        assertEquals(Color.BLACK, shown(a).getPixel(10, 50));
    }

    @Test
    public void backgroundTapBecomesEditAreaBackground() {
        // The background grid's paths come from the remote config, so it must be fetched first.
        fetchConfig();
        SuitEditorAdjActivity a = open(Color.RED);
        tap(a, R.string.panel_backgrounds);
        Settle.settle();
        BgSelectFragment f = (BgSelectFragment) overlay(a);
        AdapterView<?> grid = a.findViewById(R.id.gridView_bgselect);
        assertEquals(6, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Settle.settle();
        Bitmap bg = ((BitmapDrawable) a.editArea.getBackground()).getBitmap();
        // The expected image is read from the cloud directory named by the photosuit.cloud system
        // property, which defaults to stubs/cloud.
        Bitmap plain1 = BitmapFactory.decodeFile(System.getProperty("photosuit.cloud", "stubs/cloud") + "/bg/Plain/1.png");
        assertEquals(plain1.getWidth(), bg.getWidth());
        assertEquals(plain1.getPixel(5, 5), bg.getPixel(5, 5));
    }

    @Test
    public void stickerTapAddsOneAndLockedOneAsksForVideo() {
        fetchConfig();
        SuitEditorAdjActivity a = open(Color.RED);
        tap(a, R.string.panel_stickers);
        tap(a, R.string.panel_sticker_list);
        Settle.settle();
        assertTrue(overlay(a) instanceof StickerListFragment);
        AdapterView<?> grid = a.findViewById(R.id.sticker_grid);
        assertEquals(10, grid.getCount());
        // The first item is unlocked, so clicking it adds a sticker. The sticker view then
        // consumes a touch at its centre.
        grid.performItemClick(null, 0, 0);
        Settle.settle();
        View stickers = a.findViewById(R.id.sticker_view_bear);
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        assertTrue(stickers.onTouchEvent(ev(MotionEvent.ACTION_DOWN, cx, cy)));

        // Item 8 is locked. Clicking it shows a dialog instead of adding a sticker, and the
        // negative button dismisses it.
        grid.performItemClick(null, 8, 8);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void panelReachesEachEntryAndBackClosesOverlayThenRowThenLeaves() {
        SuitEditorAdjActivity a = open(Color.RED);
        tap(a, R.string.panel_backgrounds);
        assertTrue(overlay(a) instanceof BgSelectFragment);
        // The first back closes only the overlay and leaves the activity open.
        back(a);
        assertNull(overlay(a));

        tap(a, R.string.panel_stickers);
        tap(a, R.string.panel_sticker_picker);
        assertTrue(overlay(a) instanceof StickerFragment);
        // With both a sticker overlay and the sticker row open, the first back removes the overlay
        // and the second hides the row.
        back(a);
        assertNull(overlay(a));
        View row = a.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_sticker_list);
        assertTrue(row.isShown());
        back(a);
        assertFalse(row.isShown());

        tap(a, R.string.panel_gallery);
        assertTrue(overlay(a) instanceof GalleryFragment);
        // The gallery overlay hides the top bar, and closing it shows the bar again.
        assertEquals(View.GONE, a.findViewById(R.id.top_bar_editor).getVisibility());
        back(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_bar_editor).getVisibility());

        // Each pair holds an entry's text id and the request code its screen must be started with.
        int[][] tools = {{R.string.panel_eraser, 6}, {R.string.panel_square_crop, 7}, {R.string.panel_feature_cut, 5}};
        Class<?>[] screens = {BgEraserActivity.class, SquareCropActivity.class, FeatureCutActivity.class};
        for (int i = 0; i < 3; i++) {
            tap(a, tools[i][0]);
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(tools[i][1], started.requestCode);
        }

        tap(a, R.string.panel_camera);
        // Without camera permission, a tap starts only the permission request. The next assertion
        // checks that no capture intent follows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(a.isFinishing());
        // With nothing left to close, back finishes the screen.
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraPhotoReplacesThePicture() throws Exception {
        // Granting the permission first makes a tap start the capture intent directly.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SuitEditorAdjActivity a = open(Color.RED);
        tap(a, R.string.panel_camera);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The test plays the camera: it writes the photo to the file named by EXTRA_OUTPUT before
        // it delivers RESULT_OK.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The replaced picture must still be usable, so it must not be recycled.
        assertFalse(shown(a).isRecycled());
        assertEquals(Color.BLUE, shown(a).getPixel(20, 20));
    }

    @Test
    public void eraserResultReplacesPictureCancelKeepsIt() {
        SuitEditorAdjActivity a = open(Color.RED);
        tap(a, R.string.panel_eraser);
        Intent eraser = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap erased = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        // The eraser passes its result back through BitmapHolder, so a cancel must ignore the
        // green bitmap left there, and only RESULT_OK may take it.
        BitmapHolder.getInstance().setBitmap(erased);
        shadowOf(a).receiveResult(eraser, Activity.RESULT_CANCELED, null);
        assertEquals(Color.RED, shown(a).getPixel(50, 50));
        shadowOf(a).receiveResult(eraser, Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, shown(a).getPixel(50, 50));
    }

    @Test
    public void saveWritesEditAreaOpensShareAndFolderListsIt() throws Exception {
        SuitEditorAdjActivity a = open(Color.RED);
        a.findViewById(R.id.ib_col_save).performClick();
        // Saving runs off the main thread, and the screen finishes once it has started the share
        // screen.
        waitFor(a, a::isFinishing);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("IMG_PATH"));
        assertEquals(FolderPathProvider.getFolder(a), saved.getParentFile());
        Bitmap img = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(a.editArea.getWidth(), img.getWidth());
        // The check only needs the pixel to be clearly red, so small channel differences still
        // pass.
        assertTrue(Color.red(img.getPixel(50, 50)) > 200 && Color.green(img.getPixel(50, 50)) < 50);

        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        AdapterView<?> grid = folder.findViewById(R.id.gridview);
        // FolderActivity fills its grid asynchronously. The saved file must show up as its single
        // entry, with its path as the item.
        waitFor(folder, () -> grid.getCount() == 1);
        assertEquals(saved.getPath(), grid.getItemAtPosition(0));
    }
}
