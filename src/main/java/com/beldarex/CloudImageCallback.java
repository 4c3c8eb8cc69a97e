/*
 * Passes each bitmap the cloud loader delivers to the editor, which shows it as the edit area's
 * background.
 */
package com.beldarex;

import android.graphics.Bitmap;

import com.velrenix.womensaree.suit.AppListLoader;

class CloudImageCallback implements AppListLoader.CloudImageLoadListener
{
    final SuitEditorAdjActivity editor;

    CloudImageCallback(SuitEditorAdjActivity editor) {

        this.editor=editor;
    }
    @Override
    public void onImageLoaded(Bitmap bitmap)
    {
        editor.setBackgroundBitmap(bitmap);
    }

}
