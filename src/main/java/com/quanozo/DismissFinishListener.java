/*
 * Chooses what follows when its dialog closes. A set pendingLoad, meaning no bitmap was prepared,
 * ends the activity, and otherwise initEditor starts editing.
 */
package com.quanozo;

import android.content.DialogInterface;

class DismissFinishListener
    implements DialogInterface.OnDismissListener
{
    final BgEraserActivity activity;

    DismissFinishListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        if(activity.pendingLoad)
            activity.finish();
        else
            activity.initEditor();
    }
}
