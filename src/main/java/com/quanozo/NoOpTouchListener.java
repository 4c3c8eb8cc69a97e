/*
 * Consumes every touch on its view by returning true, so the view's own touch handling never runs
 * and nothing happens.
 */
package com.quanozo;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener
    implements View.OnTouchListener
{

    final BgEraserActivity activity;

    NoOpTouchListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
