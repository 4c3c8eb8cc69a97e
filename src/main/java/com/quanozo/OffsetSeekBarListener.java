/*
 * Maps the seek bar's progress to the editor's offset and repaints the editor. The start and end
 * of tracking are ignored.
 */
package com.quanozo;

import android.widget.SeekBar;

class OffsetSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final BgEraserActivity activity;

    OffsetSeekBarListener(BgEraserActivity bgEraserActivity)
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
            // Subtracting 150 centres the range, so progress 0 gives -150 and progress 150 gives
            // 0.
            activity.editor.setOffset(progress - 150);
            activity.editor.invalidate();
        }
    }
}
