/*
 * Runnable that moves the given vertical seek bar to progress 100 when it runs.
 */
package com.velrenix.womensaree.activity;

import com.widgets.VerticalSeekBar;

class SeekBarResetRunnable implements Runnable{
    final EditorActivity activity;
    final VerticalSeekBar bar;

    SeekBarResetRunnable(EditorActivity activity, VerticalSeekBar bar){
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.setProgress(100);
    }
}
