/*
 * Posted by DelayedRedrawRunnable to the UI thread, it calls redraw on that runnable's activity
 * editor.
 */
package com.quanozo;

class ViewRedrawRunnable
    implements Runnable
{
    final DelayedRedrawRunnable parent;

    ViewRedrawRunnable(DelayedRedrawRunnable delayedredrawrunnable)
    {
        parent = delayedredrawrunnable;
    }

    @Override
    public void run()
    {
        parent.activity.editor.redraw();
    }
}
