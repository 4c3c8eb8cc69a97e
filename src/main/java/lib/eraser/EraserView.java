package lib.eraser;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;

/**
 * Shows a bitmap at its own size and edits a copy of it with the finger. Modes: 0 magic erase
 * (the touched colour and the touching pixels within the threshold of it become transparent),
 * 1 erase and 2 repair (brings back the original pixels) along the finger, 3 zoom (touches are
 * left to the parent). The point worked on is offset pixels above the finger; radius and offset
 * are screen sizes, divided by the parent's zoom scale.
 */
public class EraserView extends View {
    public ProgressDialog progressDialog;
    protected Bitmap original;
    protected Bitmap bitmap;
    protected int mode;
    protected final ArrayList<Bitmap> undoList = new ArrayList<>();
    protected final ArrayList<Bitmap> redoList = new ArrayList<>();
    private Canvas canvas;
    private boolean editable;
    private int radius = 20;
    private int offset;
    private int threshold = 30;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private boolean touching;
    private int magicX = -1;
    private int magicY;
    private final Paint erasePaint = new Paint();
    private final Paint repairPaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private Eraser.UndoRedoListener undoRedoListener;
    private Eraser.ActionListener actionListener;

    public EraserView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{erasePaint, repairPaint}) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        // CLEAR makes the stroked pixels fully transparent.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // SRC with the original's shader paints the original pixels back where the stroke goes,
        // alpha included.
        repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3f);
        updateStroke();
    }

    /**
     * Edits a copy; the caller may recycle the bitmap afterwards. Clears undo and redo.
     */
    public void setImageBitmap(Bitmap source) {
        // The original is kept unchanged as the source of repair mode's shader. The working copy
        // below is mutable for drawing.
        original = source.copy(Bitmap.Config.ARGB_8888, false);
        repairPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The lists are emptied first, so setWorking then recycles the previous working bitmap,
        // which no list holds any more.
        clearList(undoList);
        clearList(redoList);
        setWorking(source.copy(Bitmap.Config.ARGB_8888, true));
        notifyUndoRedo();
        requestLayout();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateStroke();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Runs the last magic erase again with the current threshold, when it is the last step.
     */
    public void applyThreshold() {
        if (magicX < 0 || undoList.isEmpty()) return;
        // setWorking resets magicX, so it is kept first. magicY is left untouched.
        int x = magicX;
        // The last undo step is the state before the magic erase, so the erase starts again from
        // there.
        setWorking(undoList.get(undoList.size() - 1).copy(Bitmap.Config.ARGB_8888, true));
        magicErase(x, magicY);
    }

    /**
     * The zoom scale of the parent, so the brush keeps its size on the screen.
     */
    public void updateScale(float scale) {
        this.scale = scale;
        updateStroke();
    }

    public void setUndoRedoListener(Eraser.UndoRedoListener listener) {
        undoRedoListener = listener;
        notifyUndoRedo();
    }

    public void setActionListener(Eraser.ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Redo: the last undone step again.
     */
    public void redraw() {
        if (redoList.isEmpty()) return;
        // Bitmaps move between the lists without copying: the current one goes to undo.
        undoList.add(bitmap);
        setWorking(redoList.remove(redoList.size() - 1));
        notifyUndoRedo();
    }

    /**
     * Undo: back to the state before the last step.
     */
    public void refresh() {
        if (undoList.isEmpty()) return;
        redoList.add(bitmap);
        setWorking(undoList.remove(undoList.size() - 1));
        notifyUndoRedo();
    }

    /**
     * The edited bitmap itself (not a copy).
     */
    public Bitmap getFinalBitmap() {
        // A later setImageBitmap recycles it, so a caller that wants to keep it must copy it.
        return bitmap;
    }

    /**
     * Keeps the current state for undo and forgets the redo steps; a later step may be repeated
     * by applyThreshold only when it sets magicX again.
     */
    protected void saveUndo() {
        // A copy is stored because the working bitmap keeps being drawn on.
        undoList.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        clearList(redoList);
        // magicErase sets it again after this, so only a touch that magic-erases can be repeated.
        magicX = -1;
        notifyUndoRedo();
    }

    protected void setWorking(Bitmap next) {
        // A bitmap held by either list belongs to that list and is recycled only when the list is
        // cleared.
        if (bitmap != null && bitmap != next && !undoList.contains(bitmap) && !redoList.contains(bitmap)) {
            bitmap.recycle();
        }
        bitmap = next;
        // A Canvas stays bound to its bitmap, so each new working bitmap needs its own.
        canvas = new Canvas(bitmap);
        magicX = -1;
        invalidate();
    }

    protected void clearList(ArrayList<Bitmap> list) {
        for (Bitmap b : list) b.recycle();
        list.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Always the bitmap's own size, whatever the parent offers.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        if (touching) {
            canvas.drawCircle(lastX, lastY, radius / scale, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent.
        if (!editable || bitmap == null) return false;
        float x = event.getX();
        // Offset is in screen pixels; divided by the scale it becomes bitmap pixels. For example,
        // 100 at scale 2 is 50 pixels above the finger.
        float y = event.getY() - offset / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) {
                    actionListener.onActionStateChanged(1);
                    actionListener.onSeekBarStateChanged(0);
                }
                // Each touch is one undo step, saved before anything is drawn.
                saveUndo();
                if (mode == 0) {
                    magicErase((int) x, (int) y);
                } else {
                    canvas.drawPoint(x, y, mode == 1 ? erasePaint : repairPaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 2) {
                    // Joins from the previous point, which every event updates below, so fast
                    // moves leave no gaps.
                    canvas.drawLine(lastX, lastY, x, y, mode == 1 ? erasePaint : repairPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (actionListener != null) {
                    actionListener.onActionStateChanged(0);
                    actionListener.onSeekBarStateChanged(1);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Flood fill from (x, y): the pixel there and every pixel joined to it through pixels whose
     * red, green and blue each differ from its colour by at most threshold become transparent.
     */
    private void magicErase(int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) return;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        // A transparent seed erases nothing, yet its place is still kept for applyThreshold.
        if (Color.alpha(seed) != 0) {
            boolean[] seen = new boolean[pixels.length];
            // Each pixel is pushed at most once, guarded by seen, so a stack of w*h entries never
            // overflows. The fill uses about 9 bytes per pixel in all.
            int[] stack = new int[pixels.length];
            int top = 0;
            stack[top++] = y * w + x;
            seen[y * w + x] = true;
            while (top > 0) {
                int p = stack[--top];
                pixels[p] = 0;
                int px = p % w;
                for (int k = 0; k < 4; k++) {
                    // Left and right stop at the row ends so the fill does not wrap. Up and down
                    // may leave the array and are dropped by the bounds check.
                    int q = k == 0 ? (px > 0 ? p - 1 : -1) : k == 1 ? (px < w - 1 ? p + 1 : -1) : k == 2 ? p - w : p + w;
                    if (q >= 0 && q < pixels.length && !seen[q] && near(pixels[q], seed)) {
                        seen[q] = true;
                        stack[top++] = q;
                    }
                }
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        magicX = x;
        magicY = y;
        invalidate();
    }

    private boolean near(int color, int seed) {
        // Transparent pixels stop the fill. For example, with seed (200,100,50) and threshold 30,
        // (225,80,60) joins but (235,100,50) does not.
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    private void updateStroke() {
        // The width is the diameter in bitmap pixels: radius 20 at scale 2 gives 20, which shows
        // as 40 on screen.
        erasePaint.setStrokeWidth(2f * radius / scale);
        repairPaint.setStrokeWidth(2f * radius / scale);
    }

    private void notifyUndoRedo() {
        if (undoRedoListener == null) return;
        undoRedoListener.onUndoChanged(!undoList.isEmpty(), undoList.size());
        undoRedoListener.onRedoChanged(!redoList.isEmpty(), redoList.size());
    }
}
