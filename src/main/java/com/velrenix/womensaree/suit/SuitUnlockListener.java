/*
 * On unlock, posts UnlockRunnable to the stored activity's UI thread so the preference and view
 * changes run there; any exception is swallowed.
 */
package com.velrenix.womensaree.suit;

import com.stickers.Unlocker;

class SuitUnlockListener implements Unlocker.UnlockListener
{

    final SuitLockClickListener parent;

    SuitUnlockListener(SuitLockClickListener p)
    {
        this.parent = p;
    }

    @Override
    public void onUnlocked()
    {
        try
        {
            SuitFragment.activity.runOnUiThread(new UnlockRunnable(this));
        } catch (Exception e)
        {
        }
    }

}
