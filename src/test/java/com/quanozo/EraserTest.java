package com.quanozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.SeekBar;
import android.widget.TextView;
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

/** The two erasers, started as the editors start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w180dp-h320dp-mdpi")
public class EraserTest {
    static final int RED = 0xFFFF0000, NEAR = 0xFFEB0000, BLUE = 0xFF0000FF;

    /** 40x40: red columns 0-19, near-red (20 off) 20-29, blue 30-39. */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++) b.setPixel(x, y, x < 20 ? RED : x < 30 ? NEAR : BLUE);
        return b;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void stroke(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        touch(v, MotionEvent.ACTION_MOVE, x1, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    /** A tap at the bar's left end: progress 0, with start/stop tracking. */
    static void dragToStart(SeekBar bar) {
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
    }

    static int alpha(Bitmap b, float x, float y) {
        return Color.alpha(b.getPixel((int) x, (int) y));
    }

    static View byText(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    static ActivityController<BgEraserActivity> bgEraser(Intent intent) throws InterruptedException {
        ActivityController<BgEraserActivity> c = Robolectric.buildActivity(BgEraserActivity.class, intent).setup();
        waitUntil(() -> c.get().editor != null || c.get().isFinishing());
        return c;
    }

    /** The picture and intent SuitEditorAdjActivity.openEditorFor(EraseEditorActivity.class) sends (request 6). */
    static Intent fromSuitEditor() {
        BitmapHolder.getInstance().setBitmap(photo());
        BitmapHolder2.secondBitmap = photo();
        return new Intent(RuntimeEnvironment.getApplication(), BgEraserActivity.class);
    }

    @Test
    public void bgEraserMagicEraseAndDoneReturnErasedPicture() throws Exception {
        ActivityController<BgEraserActivity> c = Robolectric.buildActivity(BgEraserActivity.class, fromSuitEditor()).setup();
        waitUntil(() -> c.get().editor != null);
        // loaded behind the progress dialog, dismissed when done
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BgEraserActivity a = c.get();
        // padded by 40 px on each side (120x120), fitted to 180 wide: scale 1.5, image at 60..120
        assertEquals(180, a.editor.getFinalBitmap().getWidth());
        a.findViewById(R.id.btn_magic_rel).performClick();
        // the offset bar puts the erased point 75 px above the finger
        stroke(a.findViewById(R.id.main_rel), 75, 75, 90 + 75);
        Bitmap work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 75, 90));
        assertEquals(0, alpha(work, 97, 90));
        assertEquals(255, alpha(work, 112, 90));
        dragToStart((SeekBar) a.findViewById(R.id.threshold_seekbar));
        work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 75, 90));
        assertEquals(255, alpha(work, 97, 90));

        byText(a, "Done").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap result = BitmapHolder.getInstance().getBitmap();
        assertEquals(40, result.getWidth());
        assertEquals(0, alpha(result, 10, 20));
        assertEquals(NEAR, result.getPixel(25, 20));
        assertEquals(BLUE, result.getPixel(35, 20));
    }

    @Test
    public void bgEraserLoadsImageUriAndFinishesWhenItCannot() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        BgEraserActivity a = bgEraser(intent).get();
        // 40x40 fitted to the 180x200 canvas, then padded and fitted again
        assertEquals(180, BgEraserActivity.bitmapWidth);
        assertEquals(180, a.editor.getFinalBitmap().getWidth());

        BgEraserActivity failed = bgEraser(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file + ".gone")))).get();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void bgEraserManualEraseRepairAndZoom() throws Exception {
        BgEraserActivity a = bgEraser(fromSuitEditor()).get();
        View layout = a.findViewById(R.id.main_rel);
        View manual = a.findViewById(R.id.btn_man_erase_rel);
        manual.performClick();
        assertEquals(R.drawable.btn_selected, shadowOf(manual.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_unselected, shadowOf(a.findViewById(R.id.btn_magic_rel).getBackground()).getCreatedFromResId());
        ((SeekBar) a.findViewById(R.id.radius_seekbar)).setProgress(8); // radius 10
        ((SeekBar) a.findViewById(R.id.offset_seekbar)).setProgress(150); // offset 0
        stroke(layout, 70, 110, 90);
        Bitmap work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 90, 90));
        assertEquals(0, alpha(work, 90, 96));
        assertEquals(255, alpha(work, 90, 104));

        a.findViewById(R.id.btn_repair_rel).performClick();
        View overlay = ((ViewGroup) layout).getChildAt(0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        stroke(layout, 70, 110, 90);
        work = a.editor.getFinalBitmap();
        assertEquals(RED, work.getPixel(75, 90));
        assertEquals(NEAR, work.getPixel(97, 90));

        a.findViewById(R.id.btn_zoom_rel).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        touch(layout, MotionEvent.ACTION_DOWN, 90, 90);
        touch(layout, MotionEvent.ACTION_MOVE, 120, 90);
        assertEquals(30f, layout.getTranslationX(), 0.01f);
        assertEquals(RED, a.editor.getFinalBitmap().getPixel(75, 90));
    }

    @Test
    public void bgEraserUndoRedoButtons() throws Exception {
        BgEraserActivity a = bgEraser(fromSuitEditor()).get();
        View undo = a.findViewById(R.id.btn_undo), redo = a.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        a.findViewById(R.id.btn_magic_rel).performClick();
        stroke(a.findViewById(R.id.main_rel), 75, 75, 165);
        assertTrue(undo.isEnabled());
        undo.performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RED, a.editor.getFinalBitmap().getPixel(75, 90));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 75, 90));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void bgEraserCloseAndBackReturnCanceled() throws Exception {
        Intent sent = fromSuitEditor();
        BgEraserActivity a = Robolectric.buildActivity(BgEraserActivity.class, sent).setup().get();
        byText(a, "Close").performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        BgEraserActivity b = Robolectric.buildActivity(BgEraserActivity.class, sent).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    /** EditorActivity with the photo loaded; its eraser item pressed. */
    static EditorActivity editorWithPhoto(Bitmap photo) {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        Settle.settle();
        if (photo != null) ((SuitView) editor.findViewById(R.id.suitView)).setSuitInputBitmap(photo);
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_eraser).performClick();
        return editor;
    }

    static ActivityController<EraseEditorActivity> eraseEditor(EditorActivity editor) throws InterruptedException {
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, sent.requestCode);
        assertEquals(EraseEditorActivity.class.getName(), sent.intent.getComponent().getClassName());
        ActivityController<EraseEditorActivity> c = Robolectric.buildActivity(EraseEditorActivity.class, sent.intent).setup();
        waitUntil(() -> c.get().editor != null || c.get().isFinishing());
        return c;
    }

    @Test
    public void eraseEditorTabsAndBars() throws Exception {
        EraseEditorActivity a = eraseEditor(editorWithPhoto(photo())).get();
        ViewGroup tabs = a.findViewById(R.id.simpleTabLayout);
        View magicRow = a.findViewById(R.id.magic_btn_helper_container), eraseRow = a.findViewById(R.id.erase_btn_helper_container);
        float s = a.editor.getFinalBitmap().getWidth() / 40f;
        tabs.getChildAt(1).performClick();
        stroke(a.editor, 2 * s, 38 * s, 10 * s);
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 35 * s, 10 * s));
        assertEquals(255, alpha(a.editor.getFinalBitmap(), 35 * s, 30 * s));
        assertEquals(View.GONE, magicRow.getVisibility());
        assertEquals(View.VISIBLE, eraseRow.getVisibility());
        ((SeekBar) a.findViewById(R.id.eraseSeekBar)).setProgress(30);
        assertEquals("Brush size: 15", ((TextView) a.findViewById(R.id.eraseBrushSize)).getText().toString());
        ((SeekBar) a.findViewById(R.id.seekBar_offset)).setProgress(40);
        assertEquals("Offset: 40", ((TextView) a.findViewById(R.id.offsetIndicator)).getText().toString());
        tabs.getChildAt(3).performClick();
        assertEquals(View.GONE, eraseRow.getVisibility());
        View layout = a.findViewById(R.id.mainLayout);
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(20f, layout.getTranslationX(), 0.01f);

        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, magicRow.getVisibility());
        // the offset bar (40) puts the erased point above the finger
        touch(a.editor, MotionEvent.ACTION_DOWN, 10 * s, 20 * s + 40);
        touch(a.editor, MotionEvent.ACTION_UP, 10 * s, 20 * s + 40);
        Bitmap work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 10 * s, 20 * s));
        assertEquals(0, alpha(work, 25 * s, 20 * s));
        dragToStart((SeekBar) a.findViewById(R.id.autoErase_SeekBar));
        assertEquals("0", ((TextView) a.findViewById(R.id.auto_erase_indicator)).getText().toString());
        work = a.editor.getFinalBitmap();
        assertEquals(0, alpha(work, 10 * s, 20 * s));
        assertEquals(255, alpha(work, 25 * s, 20 * s));
    }

    @Test
    public void eraseEditorUndoRedoResetAndSuitToggle() throws Exception {
        EraseEditorActivity a = eraseEditor(editorWithPhoto(photo())).get();
        View undo = a.findViewById(R.id.btn_undo), redo = a.findViewById(R.id.btn_redo);
        Bitmap work = a.editor.getFinalBitmap();
        float s = work.getWidth() / 40f;
        touch(a.editor, MotionEvent.ACTION_DOWN, 10 * s, 20 * s);
        touch(a.editor, MotionEvent.ACTION_UP, 10 * s, 20 * s);
        assertTrue(undo.isEnabled());
        assertEquals(1f, undo.getAlpha(), 0f);
        assertFalse(redo.isEnabled());

        Bitmap drawn = Bitmap.createBitmap(a.editor.getWidth(), a.editor.getHeight(), Bitmap.Config.ARGB_8888);
        a.editor.draw(new Canvas(drawn));
        int withSuit = drawn.getPixel((int) (20 * s), (int) (20 * s));
        a.findViewById(R.id.btn_suitvisibilty).performClick();
        drawn.eraseColor(0);
        a.editor.draw(new Canvas(drawn));
        assertEquals(0, alpha(drawn, 20 * s, 20 * s));
        assertTrue(Color.alpha(withSuit) > 0);

        undo.performClick();
        assertEquals(RED, a.editor.getFinalBitmap().getPixel((int) (10 * s), (int) (20 * s)));
        assertFalse(undo.isEnabled());
        assertEquals(0.3f, undo.getAlpha(), 0f);
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, alpha(a.editor.getFinalBitmap(), 10 * s, 20 * s));
        assertFalse(redo.isEnabled());
        a.findViewById(R.id.btn_reset).performClick();
        assertEquals(RED, a.editor.getFinalBitmap().getPixel((int) (10 * s), (int) (20 * s)));
    }

    @Test
    public void eraseEditorOkShowsResultAsNewPhotoAndCancelKeepsPhoto() throws Exception {
        EditorActivity editor = editorWithPhoto(photo());
        SuitView suitView = editor.findViewById(R.id.suitView);
        ActivityController<EraseEditorActivity> c = eraseEditor(editor);
        EraseEditorActivity a = c.get();
        float s = a.editor.getFinalBitmap().getWidth() / 40f;
        touch(a.editor, MotionEvent.ACTION_DOWN, 10 * s, 20 * s);
        touch(a.editor, MotionEvent.ACTION_UP, 10 * s, 20 * s);
        a.findViewById(R.id.btn_okk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, EraseEditorActivity.class), Activity.RESULT_OK, null);
        c.destroy();
        assertEquals(40, suitView.suitBitmap.getWidth());
        assertEquals(0, alpha(suitView.suitBitmap, 10, 20));
        assertEquals(BLUE, suitView.suitBitmap.getPixel(35, 20));

        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(R.string.panel_eraser).performClick();
        c = eraseEditor(editor);
        c.get().findViewById(R.id.btn_cancle).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, EraseEditorActivity.class), Activity.RESULT_CANCELED, null);
        c.destroy();
        assertFalse(suitView.suitBitmap.isRecycled());
        suitView.draw(new Canvas(Bitmap.createBitmap(suitView.getWidth(), suitView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void eraseEditorWithoutPhotoEndsWithToast() throws Exception {
        ActivityController<EraseEditorActivity> c = eraseEditor(editorWithPhoto(null));
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        assertEquals("could'n perform operation", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }
}
