package com.stickers;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.view.StickerView;

/**
 * Touch listener of a top view lying over a sticker view: a gesture that starts on a sticker goes
 * to the sticker view, any other gesture to {@link #onOtherTouch}.
 */
public abstract class StickerTouchListener implements View.OnTouchListener {
    /**
     * Static and shared by every listener instance, like stickerTouched below.
     */
    public static View topView;
    public static RelativeLayout stickerTopView;
    /**
     * True while the running gesture belongs to a sticker.
     */
    static boolean stickerTouched;

    public static void reset() {
        stickerTouched = false;
    }

    private final StickerView stickerView;

    protected StickerTouchListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN decides who owns the gesture. Later events follow that choice until the
        // next down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stickerTouched = stickerView.onTouchEvent(event);
        } else if (stickerTouched) {
            stickerView.onTouchEvent(event);
        }
        // A gesture the sticker view declined goes to onOtherTouch. A sticker gesture is always
        // consumed here.
        return stickerTouched || onOtherTouch(v, event);
    }

    protected abstract boolean onOtherTouch(View v, MotionEvent event);
}
