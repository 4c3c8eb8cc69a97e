/*
 * Stores false under suitlockPos plus the clicked page's index and hides its lock overlay.
 * SuitChildFragment reads that key each time the page is rebuilt, so the page then opens unlocked.
 */
package com.velrenix.womensaree.suit;

import android.content.SharedPreferences;
import android.view.View;

class UnlockRunnable implements Runnable
{

    final SuitUnlockListener listener;

    UnlockRunnable(SuitUnlockListener l)
    {
        this.listener = l;
    }

    @Override
    public void run()
    {
        SharedPreferences.Editor editor = SuitFragment.prefs.edit();
        editor.putBoolean("suitlockPos" + listener.parent.fragment.position, false);
        editor.apply();
        listener.parent.layout.setVisibility(View.GONE);
    }

}
