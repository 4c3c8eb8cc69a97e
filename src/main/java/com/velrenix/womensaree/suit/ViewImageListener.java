/*
 * Puts a loaded image straight into the given ImageView; a failure is only logged under
 * AppListLoader's tag. When the response's a() result is null, the view keeps its current image.
 */
package com.velrenix.womensaree.suit;

import android.util.Log;
import android.widget.ImageView;

final class ViewImageListener implements b.b.a.a.o.ImageListener
{

    final ImageView imageView;

    ViewImageListener(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void a(b.b.a.x error)
    {
        Log.e(AppListLoader.TAG, "Image Load Error: " + error.getMessage());
    }

    @Override
    public void a(b.b.a.a.o.ImageContainer response, boolean isImmediate)
    {
        if (response.a() != null)
        {
            imageView.setImageBitmap(response.a());
        }
    }

}
