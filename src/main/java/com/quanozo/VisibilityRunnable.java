package com.quanozo;

class VisibilityRunnable implements Runnable
{
    final BgEraserActionListener listener;
    final int visibility;

    VisibilityRunnable(BgEraserActionListener bgEraserActionListener, int i)
    {
        listener = bgEraserActionListener;
        visibility = i;
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. A value of 0 hides the seek container, 1 shows it, and
     * any other value leaves it unchanged.
     */
    @Override
    public void run()
    {
        if(visibility == 0) {
            listener.activity.seekContainer.setVisibility(8);
        }
        if(visibility == 1) {
            listener.activity.seekContainer.setVisibility(0);
        }
    }
}
