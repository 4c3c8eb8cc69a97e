/*
 * Passes image-request results to an AppListLoader.CloudImageLoadListener. A failure is only
 * logged. A response goes to the listener only when its a() result is non-null and a listener was
 * given.
 */
package com.velrenix.womensaree.suit;

import android.util.Log;

final class CloudImageListener implements b.b.a.a.o.ImageListener
{

    final AppListLoader.CloudImageLoadListener listener;

    CloudImageListener(AppListLoader.CloudImageLoadListener listener)
    {
        this.listener = listener;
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
            if (listener != null) listener.onImageLoaded(response.a());
        }
    }

}
