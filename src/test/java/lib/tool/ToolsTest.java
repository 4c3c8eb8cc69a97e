/*
 * Robolectric tests, run with native graphics, that open each tool from an editor's bottom panel,
 * work its views, and hand the finished tool's result back to the editor by hand. setUp writes a
 * known 40x60 picture so that pixel colours can be checked after each tool. The helpers tap a
 * panel item by its tag, build the started activity from the captured intent, and pump the main
 * looper. Order matters: tap reads the pending start request before the tool is built, and back
 * needs the tool to have finished before its result is delivered. The field made keeps the last
 * controller so that camera can recreate the editor in the middle of a request.
 */
package lib.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.quanozo.BitmapHolder;
import com.velrenix.womensaree.activity.EditorActivity;
import com.view.SuitView;
import com.yoga.photosuit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import lib.tool.ui.ToolActivity;

/** The editors' tools, started from the panels and their results fed back to the editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    /**
     * Pixels are compared as exact ARGB ints, which works only because pictures are saved as
     * lossless PNG.
     */
    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;
    /**
     * Rewritten in setUp before each test; editor(true) passes its file Uri as the intent data.
     */
    File photo;
    /** The last editor built, to make it again as Android does. */
    ActivityController<? extends Activity> made;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built; gallery() later saves under the public Pictures
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Put in the app's cache, not in Pictures, so it never shows up as a gallery item.
        photo = save(picture(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
    }

    /** 40x60: left half red, right half blue, one green pixel at (5,10). */
    static Bitmap picture() {
        // ARGB_8888 keeps each colour exactly, so getPixel returns the same int that setPixel
        // wrote.
        Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // x 0..19 is red and x 20..39 is blue on every row, so the colour alone tells which half a
        // pixel came from.
        for (int y = 0; y < 60; y++) for (int x = 0; x < 40; x++) b.setPixel(x, y, x < 20 ? RED : BLUE);
        // One marked pixel makes a turn or flip visible; toolTurnsAQuarterPerTap tracks where it
        // lands.
        b.setPixel(5, 10, GREEN);
        return b;
    }

    /**
     * Returns the same file so a call can be chained into the field assignment.
     */
    static File save(Bitmap b, File f) throws Exception {
        // FileOutputStream does not create missing folders, so the parents are made first.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by clicks, results or loaders is
     * done before an assertion reads it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor as the menu starts it, with its photo loaded (its crop screen request skipped). */
    EditorActivity editor(boolean withPhoto) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        // Without data the editor starts with no photo, which toolsWithoutAPhotoCancel relies on.
        if (withPhoto) intent.setData(Uri.fromFile(photo));
        // setup() drives create, start and resume; the controller is kept so camera() can recreate
        // this instance.
        made = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        return loaded((EditorActivity) made.get(), withPhoto);
    }

    static EditorActivity loaded(EditorActivity editor, boolean withPhoto) throws Exception {
        // Takes the editor's own pending start off the queue, so the next read in tap() returns
        // the tool's request and not this one.
        if (withPhoto) shadowOf(editor).getNextStartedActivityForResult();
        // Polls at most 200 times, 20 ms apart (about 4 s), until the photo is decoded into the
        // suit view; on timeout it returns anyway and later assertions fail.
        for (int i = 0; i < 200 && withPhoto && suit(editor).suitBitmap == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return editor;
    }

    static SuitView suit(Activity a) {
        // Null if the activity's layout has no view with this id.
        return a.findViewById(R.id.suitView);
    }

    SuitEditorAdjActivity adjuster() {
        // Set before setup(), which runs onCreate at once; no intent carries the picture here.
        BitmapHolder.getInstance().setBitmap(picture());
        return (SuitEditorAdjActivity) (made = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup()).get();
    }

    static Bitmap adjPicture(Activity a) {
        // A drawable other than BitmapDrawable makes this cast throw.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    /** Taps the panel item and builds the activity it starts; checks the request code. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity editor, int item, Class<T> tool, int request) {
        // Panel items are found by their tag, the item's string resource id, not by a view id.
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(item).performClick();
        // Null if the click started nothing, and then the next line throws NullPointerException.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(tool.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        // The tool is built from the very intent the editor sent, so its data and extras arrive as
        // they would in the app.
        T a = Robolectric.buildActivity(tool, started.intent).setup().get();
        // Lets work the tool posts during creation finish before the caller touches its views.
        idle();
        return a;
    }

    /** Hands the finished tool's result to the editor. */
    static void back(Activity editor, Activity tool) {
        // Fails here if the tool never called finish(), before anything is delivered.
        assertTrue(tool.isFinishing());
        // The tool's own start intent is passed back so Robolectric can match it to the editor's
        // pending request and call onActivityResult with the tool's code and data.
        shadowOf(editor).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(),
                shadowOf(tool).getResultIntent());
        idle();
    }

    /** Touch at a point of the 40x60 picture fitted (centred) in the view. */
    static void touch(View v, int action, float x, float y) {
        // The scale keeps the aspect ratio by taking the smaller ratio. For a 400x900 view, s =
        // min(10, 15) = 10, so picture point (10,20) maps to x = (400-400)/2 + 100 = 100 and y =
        // (900-600)/2 + 200 = 350.
        float s = Math.min(v.getWidth() / 40f, v.getHeight() / 60f);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (v.getWidth() - 40 * s) / 2 + x * s,
                (v.getHeight() - 60 * s) / 2 + y * s, 0));
    }

    /** Draws the rectangle (10,20)-(30,40) and taps done. */
    static FeatureCutActivity cut(Activity editor, int request) {
        FeatureCutActivity cut = tap(editor, R.string.panel_feature_cut, FeatureCutActivity.class, request);
        View v = cut.findViewById(R.id.cut_path_view);
        // Corners in order: down at the top-left, through the top-right and bottom-right, up at
        // the bottom-left, which encloses x 10..30, y 20..40.
        touch(v, MotionEvent.ACTION_DOWN, 10, 20);
        touch(v, MotionEvent.ACTION_MOVE, 30, 20);
        touch(v, MotionEvent.ACTION_MOVE, 30, 40);
        touch(v, MotionEvent.ACTION_UP, 10, 40);
        cut.findViewById(R.id.tools_done).performClick();
        return cut;
    }

    static void assertCut(Bitmap b) {
        // The cut keeps the full picture size rather than shrinking to the path's bounds.
        assertEquals(40, b.getWidth());
        assertEquals(60, b.getHeight());
        assertEquals(RED, b.getPixel(15, 30));
        assertEquals(BLUE, b.getPixel(25, 30));
        // (5,30) lies left of the rectangle and (20,10) lies above it, so both must be cleared.
        assertEquals(Color.TRANSPARENT, b.getPixel(5, 30));
        assertEquals(Color.TRANSPARENT, b.getPixel(20, 10));
    }

    @Test
    public void faceCropReturnsTheOvalAndBackCancels() throws Exception {
        EditorActivity editor = editor(true);
        // The editor uses request code 3 for the face crop.
        FaceCropActivity crop = tap(editor, R.string.panel_face_crop, FaceCropActivity.class, 3);
        View oval = crop.findViewById(R.id.oval_crop_view);
        // The oval starts over the middle half (10..30 x 15..45); drag it 10 px right, onto the blue.
        touch(oval, MotionEvent.ACTION_DOWN, 20, 30);
        touch(oval, MotionEvent.ACTION_MOVE, 30, 30);
        touch(oval, MotionEvent.ACTION_UP, 30, 30);
        crop.findViewById(R.id.tools_done).performClick();
        back(editor, crop);
        Bitmap face = suit(editor).suitBitmap;
        // 20x30 is the oval's bounding box, half the picture in each direction.
        assertEquals(20, face.getWidth());
        assertEquals(30, face.getHeight());
        // Once the oval spans x 20..40, crop pixel (3,15) is picture pixel (23,30), which is blue;
        // without the drag it would be (13,30), which is red.
        assertEquals(BLUE, face.getPixel(3, 15));
        assertEquals(Color.TRANSPARENT, face.getPixel(0, 0));

        crop = tap(editor, R.string.panel_face_crop, FaceCropActivity.class, 3);
        // Leaving with back instead of done must cancel.
        crop.onBackPressed();
        back(editor, crop);
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        // assertSame: the editor keeps the very same bitmap object after a cancel.
        assertSame(face, suit(editor).suitBitmap);
    }

    @Test
    public void featureCutInEditorKeepsSizeAndLiftsByTopOfPath() throws Exception {
        EditorActivity editor = editor(true);
        FeatureCutActivity cut = cut(editor, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The path is held in a static list, so it is still set after the tool finishes; the
        // second half of this test replaces it.
        assertEquals(4, lib.featurecut.data.FeatureCutPath.points.size());
        assertEquals(20, lib.featurecut.data.FeatureCutPath.points.get(0).y, 0.01);
        back(editor, cut);
        assertCut(suit(editor).suitBitmap);
        float[] m = new float[9];
        ((ImageView) editor.findViewById(R.id.suit_bg)).getImageMatrix().getValues(m);
        // The suit background's matrix is moved up by the path's top, y 20, give or take 1 px.
        assertEquals(-20, m[Matrix.MTRANS_Y], 1);
        // no path points: placed as without a path, its middle 100 px from the top
        lib.featurecut.data.FeatureCutPath.points = new java.util.ArrayList<>();
        suit(editor).setSuitInputBitmapOnFeatureCrop(picture());
        ((ImageView) editor.findViewById(R.id.suit_bg)).getImageMatrix().getValues(m);
        // A middle 100 px from the top puts the top of the 60 px picture at 100 - 30 = 70.
        assertEquals(70, m[Matrix.MTRANS_Y], 1);
    }

    @Test
    public void featureCutInAdjusterBecomesItsPicture() {
        SuitEditorAdjActivity adj = adjuster();
        // The adjuster asks with request code 5, where the editor uses 4; the result becomes its
        // image view's picture.
        back(adj, cut(adj, 5));
        assertCut(adjPicture(adj));
    }

    @Test
    public void toolTurnsAQuarterPerTap() throws Exception {
        EditorActivity editor = editor(true);
        ToolActivity tool = tap(editor, R.string.panel_tool, ToolActivity.class, 1);
        // One tap on the image, then done, so exactly one quarter turn is applied.
        tool.findViewById(R.id.tool_image).performClick();
        tool.findViewById(R.id.tools_done).performClick();
        back(editor, tool);
        Bitmap turned = suit(editor).suitBitmap;
        // Width and height swap: 40x60 becomes 60x40.
        assertEquals(60, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Clockwise: (x, y) goes to (59 - y, x).
        assertEquals(GREEN, turned.getPixel(49, 5));
        // (0,39) comes from picture pixel (39,59), the bottom-right one, which is blue.
        assertEquals(BLUE, turned.getPixel(0, 39));
    }

    @Test
    public void squareCropReturnsTheSquareAndBackKeepsThePicture() {
        SuitEditorAdjActivity adj = adjuster();
        SquareCropActivity crop = tap(adj, R.string.panel_square_crop, SquareCropActivity.class, 7);
        crop.findViewById(R.id.done_filter_activity).performClick();
        back(adj, crop);
        Bitmap square = adjPicture(adj);
        // Here the square's side is the picture's shorter edge, 40.
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        assertEquals(RED, square.getPixel(0, 0));
        assertEquals(BLUE, square.getPixel(39, 39));

        crop = tap(adj, R.string.panel_square_crop, SquareCropActivity.class, 7);
        crop.findViewById(R.id.back_filter_activity).performClick();
        back(adj, crop);
        assertSame(square, adjPicture(adj));
        // Back leaves the shown bitmap in place and does not recycle it.
        assertFalse(square.isRecycled());
    }

    /** Opens the gallery item; back closes it; opened again, a tap shows the picked picture. */
    static void gallery(Activity editor, int topBar) throws Exception {
        Bitmap pick = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        pick.eraseColor(GREEN);
        // Saved where the gallery lists pictures; the grid later has to show it as its only item.
        save(pick, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pick.png"));
        View item = editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_gallery);
        item.performClick();
        idle();
        // An open gallery hides the top bar.
        assertEquals(View.GONE, editor.findViewById(topBar).getVisibility());
        editor.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(topBar).getVisibility());
        // Back removes the grid from the hierarchy as well as showing the bar again.
        assertNull(editor.findViewById(R.id.gridView_gallery));

        item.performClick();
        GridView grid = null;
        // The grid loads asynchronously, so this polls for up to about 4 s until it is attached
        // and has an adapter.
        for (int i = 0; i < 200 && (grid == null || grid.getAdapter() == null); i++) {
            Thread.sleep(20);
            idle();
            grid = editor.findViewById(R.id.gridView_gallery);
        }
        // photo.png lives in the cache, so pick.png is the only item.
        assertEquals(1, grid.getCount());
        // Clicks the first child at position 0 with id 0, as a tap on it would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        // A pick closes the gallery the same way back does.
        assertEquals(View.VISIBLE, editor.findViewById(topBar).getVisibility());
        assertNull(editor.findViewById(R.id.gridView_gallery));
    }

    @Test
    public void galleryInEditorSetsThePhoto() throws Exception {
        EditorActivity editor = editor(true);
        gallery(editor, R.id.top_bar_ac);
        // (29,29) is the last pixel of the 30x30 pick; green there means the pick replaced the red
        // and blue photo.
        assertEquals(GREEN, suit(editor).suitBitmap.getPixel(29, 29));
    }

    @Test
    public void galleryInAdjusterReplacesThePicture() throws Exception {
        SuitEditorAdjActivity adj = adjuster();
        gallery(adj, R.id.top_bar_editor);
        // Width 30 shows the picked picture replaced the 40x60 one, not just that it was drawn
        // over it.
        assertEquals(30, adjPicture(adj).getWidth());
        assertEquals(GREEN, adjPicture(adj).getPixel(29, 29));
    }

    /**
     * Taps camera, checks the capture intent, writes a photo to its output file; the editor is made
     * again meanwhile, as when the phone turns, then gets OK. Returns the new editor.
     */
    Activity camera(Activity editor, int request) throws Exception {
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_camera).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(request, started.requestCode);
        // The test plays the camera by writing the shot to this output Uri itself.
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertFalse(new File(out.getPath()).exists()); // only the camera writes it
        // 50x20 tells the shot apart from the 40x60 photo by size alone.
        Bitmap shot = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        shot.eraseColor(GREEN);
        save(shot, new File(out.getPath()));
        // Destroys and rebuilds the activity as a rotation does, so the result reaches a new
        // instance that has to find the output file by itself; made now holds that instance.
        editor = made.recreate().get();
        // Only the editor reloads a photo after recreation; loaded() takes its new crop request
        // and waits for the load before the result comes in.
        if (editor instanceof EditorActivity) loaded((EditorActivity) editor, true);
        // Result data is null because a capture with EXTRA_OUTPUT is read from the file, not from
        // the returned intent.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        return editor;
    }

    @Test
    public void cameraInEditorSetsThePhoto() throws Exception {
        // The editor uses request code 6 for the camera.
        Activity editor = camera(editor(true), 6);
        assertEquals(50, suit(editor).suitBitmap.getWidth());
        assertEquals(GREEN, suit(editor).suitBitmap.getPixel(49, 19));
    }

    @Test
    public void cameraInAdjusterAsksPermissionThenReplacesThePicture() throws Exception {
        SuitEditorAdjActivity adj = adjuster();
        adj.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_camera).performClick();
        // No camera without the permission: it is asked for instead.
        assertTrue(java.util.Arrays.asList(shadowOf(adj).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // Takes any start the click made off the queue, so camera() reads only its own request.
        shadowOf(adj).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the adjuster starts the camera itself, with request code
        // 4.
        assertEquals(GREEN, adjPicture(camera(adj, 4)).getPixel(49, 19));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void toolsWithoutAPhotoCancel() throws Exception {
        EditorActivity editor = editor(false);
        // Parallel arrays: index i pairs a tool with its panel item and its request code.
        Class<?>[] tools = {FaceCropActivity.class, FeatureCutActivity.class, ToolActivity.class};
        int[] items = {R.string.panel_face_crop, R.string.panel_feature_cut, R.string.panel_tool};
        int[] requests = {3, 4, 1};
        for (int i = 0; i < tools.length; i++) {
            // Counted before each tool so exactly one new toast per cancel can be checked.
            int toasts = ShadowToast.shownToastCount();
            Activity a = tap(editor, items[i], (Class<Activity>) tools[i], requests[i]);
            back(editor, a);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        }
        // A feature cut done without a path drawn cancels too.
        EditorActivity withPhoto = editor(true);
        FeatureCutActivity cut = tap(withPhoto, R.string.panel_feature_cut, FeatureCutActivity.class, 4);
        cut.findViewById(R.id.tools_done).performClick();
        back(withPhoto, cut);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
        // Width 40 shows the loaded photo is still in place after the cancel.
        assertEquals(40, suit(withPhoto).suitBitmap.getWidth());
    }
}
