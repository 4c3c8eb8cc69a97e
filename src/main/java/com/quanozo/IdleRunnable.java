package com.quanozo;

/**
 * Carries an action-state value onto the UI thread, where run does nothing with it.
 */
class IdleRunnable implements Runnable
{
    final BgEraserActionListener listener;
    final int state;

    IdleRunnable(BgEraserActionListener bgEraserActionListener, int state)
    {
        listener = bgEraserActionListener;
        this.state = state;
    }

    @Override
    public void run()
    {
    }
}
