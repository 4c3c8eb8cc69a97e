package com.quanozo;

import android.view.View;

class VisibilityRunnable implements Runnable
{
    final BgEraserActionListener listener;
    final int visibility;

    VisibilityRunnable(BgEraserActionListener bgEraserActionListener, int visibility)
    {
        listener = bgEraserActionListener;
        this.visibility = visibility;
    }

    /**
     * A value of 0 hides the seek container, 1 shows it, and any other value leaves it unchanged.
     */
    @Override
    public void run()
    {
        if(visibility == 0) {
            listener.activity.seekContainer.setVisibility(View.GONE);
        }
        if(visibility == 1) {
            listener.activity.seekContainer.setVisibility(View.VISIBLE);
        }
    }
}
