/*
 * Posted by DelayedRefreshRunnable to the UI thread, it calls refresh on that runnable's activity
 * editor.
 */
package com.quanozo;

class ViewRefreshRunnable
    implements Runnable
{
    final DelayedRefreshRunnable parent;

    ViewRefreshRunnable(DelayedRefreshRunnable delayedrefreshrunnable)
    {
        parent = delayedrefreshrunnable;
    }

    @Override
    public void run()
    {
        parent.activity.editor.refresh();
    }
}
