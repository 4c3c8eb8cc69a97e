/*
 * Robolectric tests cover two erasing screens. BgEraserActivity is started from
 * SuitEditorAdjActivity with request code 6, and EraseEditorActivity from EditorActivity with
 * request code 7. A 40x40 photo with red, near-red and blue column bands lets each test tell which
 * colours were erased and which were kept. The mdpi qualifier makes one dp one pixel, so touch
 * coordinates are screen pixels. Both screens load their picture off the main thread, so helpers
 * poll the looper until the editor field is set or the activity is finishing. Results go back to
 * the calling screen through BitmapHolder or the SuitView, and the tests deliver them with
 * receiveResult.
 */
package com.quanozo;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Bitmap.Config.ARGB_8888;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.beldarex.SuitEditorAdjActivity;
import com.velrenix.womensaree.Settle;
import com.velrenix.womensaree.activity.EditorActivity;
import com.view.SuitView;
import com.yoga.photosuit.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w180dp-h320dp-mdpi")
public class EraserTest {
    /**
     * Magic erase at a red point also removes near-red at the default threshold, but not at
     * threshold 0, and it never removes blue. Each band shows one of these outcomes.
     */
    static final int RED = 0xFFFF0000, NEAR = 0xFFEB0000, BLUE = 0xFF0000FF;

    /** 40x40: red columns 0-19, near-red (20 off) 20-29, blue 30-39. */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(40, 40, ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++) b.setPixel(x, y, x < 20 ? RED : x < 30 ? NEAR : BLUE);
        return b;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // idleFor moves the looper clock forward 20 ms per round, so delayed tasks run too. The
        // short real sleep lets the loading thread move on, for at most 300 rounds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(View v, int action, float x, float y) {
        // This is a single-pointer event with both times 0 and metaState 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void stroke(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        touch(v, MotionEvent.ACTION_MOVE, x1, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    /** Progress 0, with start/stop tracking. */
    static void dragToStart(SeekBar bar) {
        // Unlike setProgress, a real touch sequence also fires the start/stop tracking callbacks.
        // The magic-erase tests rely on this, since after the drag the earlier erase is redone at
        // the new threshold.
        stroke(bar, 0, 0, bar.getHeight() / 2f);
    }

    /**
     * Float coordinates are truncated to whole pixels, so 97.5 reads column 97.
     */
    static int px(Bitmap b, float x, float y) { return b.getPixel((int) x, (int) y); }

    static int alpha(Bitmap b, float x, float y) { return Color.alpha(px(b, x, y)); }

    /**
     * This gives the drawable resource the view's background was created from, which is how the
     * tests tell selected buttons from unselected ones.
     */
    static int bg(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }

    static String text(Activity a, int id) { return a.<TextView>findViewById(id).getText().toString(); }

    static void click(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // This throws IndexOutOfBoundsException when no view shows the text, and clicks only the
        // first match.
        out.get(0).performClick();
    }

    static boolean dialogGone() { return !ShadowDialog.getLatestDialog().isShowing(); }

    static BgEraserActivity bgEraser(Intent intent) throws InterruptedException {
        BgEraserActivity a = Robolectric.buildActivity(BgEraserActivity.class, intent).setup().get();
        // A non-null editor means loading finished. Finishing means loading failed, and the test
        // checks that case itself.
        waitUntil(() -> a.editor != null || a.isFinishing());
        return a;
    }

    /** What SuitEditorAdjActivity.openEditorFor sends. */
    static Intent fromSuitEditor() {
        BitmapHolder.getInstance().setBitmap(photo());
        // The intent has no data, so the eraser falls back to the picture in BitmapHolder.
        return new Intent(RuntimeEnvironment.getApplication(), BgEraserActivity.class);
    }

    @Test
    public void bgEraserMagicEraseAndDoneReturnErasedPictureToSuitEditor() throws Exception {
        BitmapHolder.getInstance().setBitmap(photo());
        SuitEditorAdjActivity adj = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup().get();
        adj.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_eraser).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(adj).getNextStartedActivityForResult();
        assertEquals(6, sent.requestCode);
        BgEraserActivity a = bgEraser(sent.intent);
        Bitmap tiles = ((BitmapDrawable) a.backgroundView.getDrawable()).getBitmap();
        // The two pixels lie in neighbouring 8 px steps.
        assertNotEquals(tiles.getPixel(0, 0), tiles.getPixel(8, 0)); // a checkerboard of 16 px tiles
        // loaded behind the progress dialog, dismissed when done
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && dialogGone());
        // padded by 40 px (120x120), fitted to 180: scale 1.5, image at 60..120
        assertEquals(180, a.editor.getFinalBitmap().getWidth());
        a.findViewById(R.id.btn_magic_rel).performClick();
        // the offset bar: erased point 75 px above the finger
        stroke(a.findViewById(R.id.main_rel), 75, 75, 90 + 75);
        Bitmap work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 75, 90));
        // x 97 maps to photo column (97-60)/1.5 ≈ 24.7, the near-red band, which is removed at the
        // default threshold. x 112 maps to about 34.7, blue, which is kept.
        assertEquals(0, alpha(work, 97, 90));
        assertEquals(255, alpha(work, 112, 90));
        dragToStart(a.findViewById(R.id.threshold_seekbar));
        work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 75, 90));
        // At threshold 0 the erase is redone, so only the exact red colour is removed and the
        // near-red comes back.
        assertEquals(255, alpha(work, 97, 90));

        click(a, "Done");
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(adj).receiveResult(sent.intent, RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) adj.<ImageView>findViewById(R.id.imageView).getDrawable()).getBitmap();
        // The result goes back without the padding, at the photo's 40 px width. Only the red band
        // is gone, because the last erase ran at threshold 0.
        assertEquals(40, shown.getWidth());
        assertEquals(0, alpha(shown, 10, 20));
        assertEquals(NEAR, shown.getPixel(25, 20));
        assertEquals(BLUE, shown.getPixel(35, 20));
    }

    @Test
    public void bgEraserLoadsImageUriAndFinishesWhenItCannot() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BgEraserActivity a = bgEraser(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        // fitted to the 180x200 canvas, padded, fitted again
        assertEquals(180, BgEraserActivity.bitmapWidth);
        // bitmapWidth is static, so it holds the value from the load that ran last.
        assertEquals(180, a.editor.getFinalBitmap().getWidth());

        // A missing file cannot be decoded, so the screen finishes instead of setting editor.
        assertTrue(bgEraser(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file + ".gone")))).isFinishing());
    }

    @Test
    public void bgEraserManualEraseRepairAndZoom() throws Exception {
        BgEraserActivity a = bgEraser(fromSuitEditor());
        View layout = a.findViewById(R.id.main_rel);
        View manual = a.findViewById(R.id.btn_man_erase_rel);
        manual.performClick();
        assertEquals(R.drawable.btn_selected, bg(manual));
        assertEquals(R.drawable.btn_unselected, bg(a.findViewById(R.id.btn_magic_rel)));
        // These bar values give radius 10 and offset 0, so the erased point is right under the
        // finger.
        a.<SeekBar>findViewById(R.id.radius_seekbar).setProgress(8); // radius 10
        a.<SeekBar>findViewById(R.id.offset_seekbar).setProgress(150); // offset 0
        stroke(layout, 70, 110, 90);
        Bitmap work = a.editor.getFinalBitmap();
        // A radius 10 brush along y 90 clears row 96, 6 px off the line, but not row 104, 14 px
        // off.
        assertEquals(0, alpha(work, 90, 90));
        assertEquals(0, alpha(work, 90, 96));
        assertEquals(255, alpha(work, 90, 104));

        a.findViewById(R.id.btn_repair_rel).performClick();
        // The first child of the main layout is the brush overlay. It is shown for repair and
        // hidden for zoom.
        View overlay = ((ViewGroup) layout).getChildAt(0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        stroke(layout, 70, 110, 90);
        work = a.editor.getFinalBitmap();
        // Repair brings back the original colours rather than a fill: red at 75 and near-red at
        // 97.
        assertEquals(RED, work.getPixel(75, 90));
        assertEquals(NEAR, work.getPixel(97, 90));

        a.findViewById(R.id.btn_zoom_rel).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        touch(layout, MotionEvent.ACTION_DOWN, 90, 90);
        touch(layout, MotionEvent.ACTION_MOVE, 120, 90);
        // In zoom mode a drag moves the whole layout by 30 px and leaves the pixels alone.
        assertEquals(30f, layout.getTranslationX(), 0.01f);
        assertEquals(RED, a.editor.getFinalBitmap().getPixel(75, 90));
    }

    @Test
    public void bgEraserUndoRedoButtons() throws Exception {
        BgEraserActivity a = bgEraser(fromSuitEditor());
        View undo = a.findViewById(R.id.btn_undo), redo = a.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled() || redo.isEnabled());
        a.findViewById(R.id.btn_magic_rel).performClick();
        // The default offset of 75 moves this touch to (75,90), the red band.
        stroke(a.findViewById(R.id.main_rel), 75, 75, 165);
        assertTrue(undo.isEnabled());
        undo.performClick();
        // Undo and redo run behind a progress dialog, so the test waits until it is dismissed
        // before it reads pixels.
        waitUntil(EraserTest::dialogGone);
        assertEquals(RED, a.editor.getFinalBitmap().getPixel(75, 90));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        waitUntil(EraserTest::dialogGone);
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 75, 90));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void bgEraserCloseAndBackReturnCanceled() {
        for (int i = 0; i < 2; i++) {
            BgEraserActivity a = Robolectric.buildActivity(BgEraserActivity.class, fromSuitEditor()).setup().get();
            // Both ways out, the Close button and back, must finish with RESULT_CANCELED.
            if (i == 0) click(a, "Close");
            else a.onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
        }
    }

    /** EditorActivity with a photo; its eraser item pressed. */
    static EditorActivity editorWithPhoto(Bitmap photo) {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        Settle.settle();
        // A null photo leaves the SuitView empty, which is the no-photo case.
        if (photo != null) ((SuitView) editor.findViewById(R.id.suitView)).setSuitInputBitmap(photo);
        // Pressing the eraser item makes the editor start EraseEditorActivity for a result, and
        // eraseEditor then reads that start.
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_eraser).performClick();
        return editor;
    }

    static ActivityController<EraseEditorActivity> eraseEditor(EditorActivity editor) throws InterruptedException {
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, sent.requestCode);
        assertEquals(EraseEditorActivity.class.getName(), sent.intent.getComponent().getClassName());
        ActivityController<EraseEditorActivity> c = Robolectric.buildActivity(EraseEditorActivity.class, sent.intent).setup();
        // This waits as bgEraser does: editor set on success, finishing on failure.
        waitUntil(() -> c.get().editor != null || c.get().isFinishing());
        return c;
    }

    @Test
    public void eraseEditorTabsAndBars() throws Exception {
        EraseEditorActivity a = eraseEditor(editorWithPhoto(photo())).get();
        ViewGroup tabs = a.findViewById(R.id.simpleTabLayout);
        View magicRow = a.findViewById(R.id.magic_btn_helper_container);
        View eraseRow = a.findViewById(R.id.erase_btn_helper_container);
        // The scale s maps photo coordinates to editor pixels, so (10*s, 20*s) is photo point
        // (10,20) whatever width the editor fits to.
        float s = a.editor.getFinalBitmap().getWidth() / 40f;
        // Tab 1 is manual erase: a stroke along photo row 10 clears that row and leaves row 30.
        tabs.getChildAt(1).performClick();
        stroke(a.editor, 2 * s, 38 * s, 10 * s);
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 35 * s, 10 * s));
        assertEquals(255, alpha(a.editor.getFinalBitmap(), 35 * s, 30 * s));
        assertEquals(View.GONE, magicRow.getVisibility());
        assertEquals(View.VISIBLE, eraseRow.getVisibility());
        a.<SeekBar>findViewById(R.id.eraseSeekBar).setProgress(30);
        // The label shows half the bar progress, so progress 30 gives brush size 15.
        assertEquals("Brush size: 15", text(a, R.id.eraseBrushSize));
        a.<SeekBar>findViewById(R.id.seekBar_offset).setProgress(40);
        assertEquals("Offset: 40", text(a, R.id.offsetIndicator));
        // Tab 3 moves the layout: a 20 px drag gives translation 20 and hides the erase row.
        tabs.getChildAt(3).performClick();
        assertEquals(View.GONE, eraseRow.getVisibility());
        View layout = a.findViewById(R.id.mainLayout);
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(20f, layout.getTranslationX(), 0.01f);

        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, magicRow.getVisibility());
        // offset 40 above the finger
        stroke(a.editor, 10 * s, 10 * s, 20 * s + 40);
        Bitmap work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 10 * s, 20 * s));
        // At the default threshold, auto erase from a red point also clears near-red at photo
        // column 25.
        assertEquals(0, alpha(work, 25 * s, 20 * s));
        dragToStart(a.findViewById(R.id.autoErase_SeekBar));
        assertEquals("0", text(a, R.id.auto_erase_indicator));
        work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 10 * s, 20 * s));
        // At threshold 0 the near-red at column 25 is kept again, while the red at column 10 stays
        // erased.
        assertEquals(255, alpha(work, 25 * s, 20 * s));
    }

    @Test
    public void eraseEditorUndoRedoResetAndSuitToggle() throws Exception {
        EraseEditorActivity a = eraseEditor(editorWithPhoto(photo())).get();
        View undo = a.findViewById(R.id.btn_undo), redo = a.findViewById(R.id.btn_redo);
        float s = a.editor.getFinalBitmap().getWidth() / 40f;
        stroke(a.editor, 10 * s, 10 * s, 20 * s);
        assertTrue(undo.isEnabled());
        // The undo button's alpha shows its state: 1 when enabled and 0.3 when disabled.
        assertEquals(1f, undo.getAlpha(), 0f);
        assertFalse(redo.isEnabled());

        Bitmap drawn = Bitmap.createBitmap(a.editor.getWidth(), a.editor.getHeight(), ARGB_8888);
        a.editor.draw(new Canvas(drawn));
        int withSuit = px(drawn, 20 * s, 20 * s);
        a.findViewById(R.id.btn_suitvisibilty).performClick();
        drawn.eraseColor(0);
        a.editor.draw(new Canvas(drawn));
        // Photo point (20,20) is near-red and never erased. After the suit toggle, nothing is
        // drawn there at all.
        assertEquals(0, alpha(drawn, 20 * s, 20 * s));
        assertTrue(Color.alpha(withSuit) > 0);

        undo.performClick();
        assertEquals(RED, px(a.editor.getFinalBitmap(), 10 * s, 20 * s));
        assertFalse(undo.isEnabled());
        assertEquals(0.3f, undo.getAlpha(), 0f);
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 10 * s, 20 * s));
        assertFalse(redo.isEnabled());
        a.findViewById(R.id.btn_reset).performClick();
        // Reset brings back the whole original photo, which includes the erased red point.
        assertEquals(RED, px(a.editor.getFinalBitmap(), 10 * s, 20 * s));
    }

    @Test
    public void eraseEditorOkShowsResultAsNewPhotoAndCancelKeepsPhoto() throws Exception {
        EditorActivity editor = editorWithPhoto(photo());
        SuitView suitView = editor.findViewById(R.id.suitView);
        ActivityController<EraseEditorActivity> c = eraseEditor(editor);
        EraseEditorActivity a = c.get();
        float s = a.editor.getFinalBitmap().getWidth() / 40f;
        stroke(a.editor, 10 * s, 10 * s, 20 * s);
        a.findViewById(R.id.btn_okk).performClick();
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        Intent req = new Intent(editor, EraseEditorActivity.class);
        shadowOf(editor).receiveResult(req, RESULT_OK, null);
        c.destroy();
        // After OK the SuitView's bitmap is the erased photo at its own 40 px size. Red is gone at
        // (10,20) and blue is kept.
        assertEquals(40, suitView.suitBitmap.getWidth());
        assertEquals(0, alpha(suitView.suitBitmap, 10, 20));
        assertEquals(BLUE, suitView.suitBitmap.getPixel(35, 20));

        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_eraser).performClick();
        c = eraseEditor(editor);
        c.get().findViewById(R.id.btn_cancle).performClick();
        assertEquals(RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        shadowOf(editor).receiveResult(req, RESULT_CANCELED, null);
        c.destroy();
        // After a cancel the photo must still be usable: not recycled, and drawing the view must
        // not throw.
        assertFalse(suitView.suitBitmap.isRecycled());
        suitView.draw(new Canvas(Bitmap.createBitmap(suitView.getWidth(), suitView.getHeight(), ARGB_8888)));
    }

    @Test
    public void eraseEditorWithoutPhotoEndsWithToast() throws Exception {
        ActivityController<EraseEditorActivity> c = eraseEditor(editorWithPhoto(null));
        // Without a photo there is nothing to erase, so the screen ends at once with
        // RESULT_CANCELED and a toast.
        assertTrue(c.get().isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        assertEquals("could'n perform operation", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }
}
