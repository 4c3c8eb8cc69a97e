/*
 * Keeps an ordered list of b.d.i stickers, each placed by its own matrix, and draws them over the
 * child views with the last one on top. onTouchEvent is a small state machine over NONE, DRAG,
 * ZOOM and DELETE. A down finger picks the selected sticker's delete icon or the topmost sticker
 * under it. Later events either rebuild that sticker's matrix from the one saved at gesture start,
 * or remove the sticker on lift. current is both the sticker drawn with border and icon and the
 * target of gestures. Each outcome is reported to the listener.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of stickers drawn over its children: one finger on a sticker moves it, two fingers scale
 * and turn it, and the delete icon on the selected sticker's top-left corner removes it.
 */
public class StickerView extends FrameLayout {

    /**
     * Sticker events.
     */
    public interface OnStickerOperationListener {
        /** A sticker was deleted. */
        void onStickerDeleted(b.d.i sticker);

        /** A finger went down on a sticker. */
        void onStickerTouchedDown(b.d.i sticker);

        /** A sticker was double tapped. */
        void onStickerDoubleTapped(b.d.i sticker);

        /** A sticker was added. */
        void onStickerAdded(b.d.i sticker);

        /** A two-finger scale/turn ended. */
        void onStickerZoomFinished(b.d.i sticker);

        /** A sticker was tapped. */
        void onStickerClicked(b.d.i sticker);

        /** A drag ended. */
        void onStickerDragFinished(b.d.i sticker);

        /** A finger went down beside every sticker. */
        void onOutsideTouched();
    }

    /**
     * DELETE means the finger went down on the delete icon and the removal waits for the lift.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;

    private final List<b.d.i> stickers = new ArrayList<>();
    /**
     * The selected sticker, which gets the border and icon and is the one moved or deleted. It is
     * null when nothing is selected.
     */
    private b.d.i current;
    private OnStickerOperationListener listener;
    private boolean showIcons = true, showBorder = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;

    private int mode = NONE;
    /**
     * The sticker's matrix at gesture start. Each move applies the whole offset to a fresh copy of
     * it, instead of adding to the last event's result.
     */
    private final Matrix savedMatrix = new Matrix();
    private float downX, downY, startSpacing, startAngle;
    /**
     * Becomes true once the finger passes the touch slop. On lift it decides between drag finished
     * and click.
     */
    private boolean moved;
    /**
     * Time and sticker of the last click, kept to detect a double tap.
     */
    private long lastTapTime;
    private b.d.i lastTapped;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Delete-icon radius of 12 dp. A touch counts as on the icon within 1.5 times this.
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeWidth(2 * density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /**
     * Adds the sticker centred, scaled down to at most half the view, and selects it.
     */
    public void addSticker(b.d.i sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        // Before layout the view's size is 0, and the sticker's matrix is then left unchanged.
        if (getWidth() > 0 && getHeight() > 0 && w > 0 && h > 0) {
            // Example: a 600x400 view and an 800x200 sticker give min(1, 300/800, 200/200) =
            // 0.375, so the sticker shows 300x75 at (150, 162.5). A sticker smaller than half the
            // view keeps scale 1.
            float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        }
        // Added last, so it is drawn on top and hit-tested first.
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn in list order, so later stickers cover earlier ones.
        for (b.d.i sticker : stickers) sticker.draw(canvas);
        if (current == null) return;
        float[] c = corners(current);
        if (showBorder) {
            // k steps over the four corner pairs, and % 8 wraps the last edge: k = 6 joins (c6,
            // c7) back to (c0, c1).
            for (int k = 0; k < 8; k += 2) {
                canvas.drawLine(c[k], c[k + 1], c[(k + 2) % 8], c[(k + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            iconPaint.setColor(Color.RED);
            // The icon is centred on the top-left corner, the same point onDeleteIcon tests.
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float r = iconRadius / 2;
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, iconPaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, iconPaint);
        }
    }

    /**
     * The sticker's corners on the view, clockwise from top-left: x0,y0 .. x3,y3.
     */
    private float[] corners(b.d.i sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] c = {0, 0, w, 0, w, h, 0, h};
        sticker.matrix.mapPoints(c);
        return c;
    }

    private b.d.i stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        // Walks from the end, so the topmost sticker under the point wins.
        for (int k = stickers.size() - 1; k >= 0; k--) {
            b.d.i sticker = stickers.get(k);
            float[] p = {x, y};
            // A matrix with zero scale cannot be inverted, and such a sticker is skipped.
            if (!sticker.matrix.invert(inverse)) continue;
            inverse.mapPoints(p);
            // The point is mapped into the sticker's unscaled coordinates, so the 0..width and
            // 0..height test also holds for rotated stickers.
            if (p[0] >= 0 && p[1] >= 0 && p[0] <= sticker.getWidth() && p[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private boolean onDeleteIcon(float x, float y) {
        if (current == null || !showIcons) return false;
        float[] c = corners(current);
        // The hit area is 1.5 times the drawn radius, 18 dp around the corner at the default size.
        return Math.hypot(x - c[0], y - c[1]) <= iconRadius * 1.5f;
    }

    /**
     * Returns false for a finger going down beside every sticker (after telling the listener), so
     * the gesture can go to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // The icon is tested before any sticker, so it wins even where another sticker
                // lies over it.
                if (onDeleteIcon(x, y)) {
                    mode = DELETE;
                    return true;
                }
                current = stickerAt(x, y);
                // Setting current to null here also deselects the previous sticker.
                if (current == null) {
                    mode = NONE;
                    if (listener != null) listener.onOutsideTouched();
                    invalidate();
                    return false;
                }
                // The touched sticker comes to the top.
                stickers.remove(current);
                stickers.add(current);
                // Saved before any movement, so the drag is measured from this matrix.
                savedMatrix.set(current.matrix);
                mode = DRAG;
                if (listener != null) listener.onStickerTouchedDown(current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a zoom, and a gesture that began on the delete icon
                // stays in DELETE.
                if (current != null && mode != DELETE && event.getPointerCount() == 2) {
                    savedMatrix.set(current.matrix);
                    startSpacing = spacing(event);
                    startAngle = angle(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Once set, moved stays true for the rest of the gesture, even if the finger
                    // comes back.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    current.matrix.set(savedMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startSpacing > 0) {
                    // Example: fingers 100 px apart at start and 150 px now give scale 1.5 about
                    // their midpoint. The rotation is the change in the fingers' angle.
                    float scale = spacing(event) / startSpacing;
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    current.matrix.set(savedMatrix);
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(angle(event) - startAngle, midX, midY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom with mode NONE, so the remaining finger does
                // not drag until a new down.
                if (mode == ZOOM) {
                    mode = NONE;
                    if (listener != null) listener.onStickerZoomFinished(current);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Deletes only if the finger lifts while still on the icon. Lifting anywhere else
                // cancels.
                if (mode == DELETE && onDeleteIcon(x, y)) {
                    b.d.i removed = current;
                    stickers.remove(removed);
                    current = null;
                    if (listener != null) listener.onStickerDeleted(removed);
                } else if (mode == DRAG && moved) {
                    if (listener != null) listener.onStickerDragFinished(current);
                } else if (mode == DRAG) {
                    if (listener != null) listener.onStickerClicked(current);
                    // A double tap is the same sticker clicked again within the system double-tap
                    // timeout. Both taps were also reported as clicks.
                    if (current == lastTapped && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                        if (listener != null) listener.onStickerDoubleTapped(current);
                    }
                    lastTapped = current;
                    lastTapTime = event.getEventTime();
                }
                mode = NONE;
                break;
        }
        // Redraws after every event. Returning true keeps the rest of the gesture coming here.
        invalidate();
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The angle in degrees of the line from finger 1 to finger 0. Its change from startAngle is
     * the rotation.
     */
    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
