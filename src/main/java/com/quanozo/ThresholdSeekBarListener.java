/*
 * Sets the editor's threshold only when the user lifts the finger from the seek bar, then applies
 * it. Progress changes during a drag do nothing.
 */
package com.quanozo;

import android.widget.SeekBar;

class ThresholdSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final BgEraserActivity activity;

    ThresholdSeekBarListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        if(activity.editor != null)
        {
            // getProgress reads the final position. Adding 10 means progress 0 gives a threshold
            // of 10 and progress 40 gives 50.
            activity.editor.setThreshold(seekbar.getProgress() + 10);
            activity.editor.applyThreshold();
        }
    }
}
