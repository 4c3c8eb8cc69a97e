package lib.eraser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pans the touched view with one or more fingers and zooms it with two, through its translation
 * and scale. Screen (raw) coordinates are used, so moving the view does not move the touch.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting finger is left out, so the centre does not jump on the next move.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0f, y = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getRawX(i);
            y += event.getRawY(i);
            count++;
        }
        // count is at least 1, because a lifting finger is only skipped when another finger stays.
        x /= count;
        y /= count;
        float span = 0f;
        if (count == 2) {
            // a and b are the first two pointers not skipped; for example, skip 1 gives 0 and 2.
            int a = skip == 0 ? 1 : 0;
            int b = skip == -1 || skip > 1 ? 1 : 2;
            span = (float) Math.hypot(event.getRawX(a) - event.getRawX(b), event.getRawY(a) - event.getRawY(b));
        }
        // Other actions only store the new centre and span, so a change in finger count moves
        // nothing.
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (span > 0f && lastSpan > 0f) {
                // Kept between 0.5 and 10. For example, span 300 after 200 at scale 1 gives 1.5.
                float scale = Math.max(0.5f, Math.min(10f, view.getScaleX() * span / lastSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
