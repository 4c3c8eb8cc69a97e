package com.quanozo;

/**
 * Carries an action-state value onto the UI thread. run reads the value and nothing more.
 */
class IdleRunnable implements Runnable
{
    final BgEraserActionListener listener;
    final int state;

    IdleRunnable(BgEraserActionListener bgEraserActionListener, int i)
    {
        listener = bgEraserActionListener;
        state = i;
    }

    @Override
    public void run()
    {
        // Reads the state but performs no action.
        int state = this.state;
    }
}
