/*
 * Applies one button-and-label state when run. The image view gets the given background drawable
 * and enabled flag, and the label shows the number as text. A null view or label is skipped.
 */
package com.quanozo;

import android.widget.ImageView;
import android.widget.TextView;

class ButtonUpdateRunnable
    implements Runnable
{
    final BgEraserActivity activity;
    final ImageView backgroundView;
    final int backgroundResId;
    final boolean enabled;
    final TextView textView;
    final int number;

    ButtonUpdateRunnable(BgEraserActivity bgEraserActivity, ImageView imageView, int backgroundResId, boolean enabled, TextView textView, int number)
    {
        activity = bgEraserActivity;
        backgroundView = imageView;
        this.backgroundResId = backgroundResId;
        this.enabled = enabled;
        this.textView = textView;
        this.number = number;
    }

    @Override
    public void run()
    {
        if(backgroundView != null)
        {
            backgroundView.setBackgroundResource(backgroundResId);
            backgroundView.setEnabled(enabled);
        }
        if(textView != null)
            textView.setText(String.valueOf(number));
    }
}
