/*
 * BgSelectFragment attaches this failure callback to the same task. It logs the exception's
 * message under the fragment's tag and shows the no-data text.
 */
package com.velrenix.womensaree.suit;

import android.util.Log;

class BgListFailureListener implements com.google.android.gms.c.b_2
{

    final BgSelectFragment fragment;

    BgListFailureListener(BgSelectFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void a(Exception exception)
    {
        Log.d(BgSelectFragment.TAG, "BgSelectFragment download failure: " + exception.getMessage());
        fragment.showNoData();
    }

}
