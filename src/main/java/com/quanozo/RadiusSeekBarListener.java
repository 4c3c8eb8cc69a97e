/*
 * Maps the seek bar's progress to the editor's brush radius and repaints the editor. The start and
 * end of tracking are ignored.
 */
package com.quanozo;

import android.widget.SeekBar;

class RadiusSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final BgEraserActivity activity;

    RadiusSeekBarListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        if(activity.editor != null)
        {
            // Adding 2 keeps the radius above zero, so progress 0 gives 2 and progress 48 gives
            // 50.
            activity.editor.setRadius(progress + 2);
            activity.editor.invalidate();
        }
    }
}
