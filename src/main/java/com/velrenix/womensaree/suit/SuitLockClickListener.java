/*
 * A click on a locked page's overlay asks EditorActivity to offer a rewarded video, passing an
 * unlock listener that keeps this page and its overlay. The stored activity must be an
 * EditorActivity, or the cast fails.
 */
package com.velrenix.womensaree.suit;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.womensaree.activity.EditorActivity;

class SuitLockClickListener implements View.OnClickListener
{

    final SuitFragment.SuitChildFragment fragment;
    final RelativeLayout layout;

    SuitLockClickListener(SuitFragment.SuitChildFragment frag, RelativeLayout lay)
    {
        this.fragment = frag;
        this.layout = lay;
    }

    @Override
    public void onClick(View v)
    {
        ((EditorActivity) SuitFragment.activity).showRewardedVideoDialog(true, new SuitUnlockListener(this));
    }

}
