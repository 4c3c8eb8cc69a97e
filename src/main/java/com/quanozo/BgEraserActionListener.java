/*
 * Moves eraser callbacks onto the UI thread. An action state goes to IdleRunnable, whose run does
 * nothing, and a seek-bar state goes to VisibilityRunnable, which shows or hides seekContainer.
 */
package com.quanozo;

import lib.eraser.Eraser;

class BgEraserActionListener
    implements Eraser.ActionListener
{

    final BgEraserActivity activity;

    BgEraserActionListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public void onActionStateChanged(int state)
    {
        activity.runOnUiThread(new IdleRunnable(this, state));
    }

    @Override
    public void onSeekBarStateChanged(int state)
    {
        activity.runOnUiThread(new VisibilityRunnable(this, state));
    }
}
