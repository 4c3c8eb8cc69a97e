/*
 * Update button handler of BaseActivity's restrict dialog. It builds the store details URL for
 * this app's package and runs a new StoreOpenTask with it on each click.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

import com.velrenix.womensaree.suit.StoreOpenTask;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    UpdateClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        new StoreOpenTask(activity).execute(url);
    }
}
