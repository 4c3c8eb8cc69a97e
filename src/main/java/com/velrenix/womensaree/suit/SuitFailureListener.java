/*
 * When the list download fails, logs the error and falls back to the cached list file, if one
 * exists. It then shows the no-data message.
 */
package com.velrenix.womensaree.suit;

import android.util.Log;

class SuitFailureListener implements com.google.android.gms.c.b_2
{

    final SuitFragment fragment;

    SuitFailureListener(SuitFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void a(Exception exception)
    {
        Log.d(SuitFragment.TAG, "SuitFragment.readFirebaseStorage Failure Exception" + exception.getMessage());
        fragment.loadCachedFileList();
        fragment.showNoData();
    }

}
