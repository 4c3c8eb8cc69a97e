/*
 * Sends a click to EditorActivity's back handling, which removes the top "text" panel. It reaches
 * the editor through the static SuitFragment.activity, which must be an EditorActivity.
 */
package com.velrenix.womensaree.suit;

import android.view.View;

import com.velrenix.womensaree.activity.EditorActivity;

class BackClickListener implements View.OnClickListener {

    final SuitFragment host;

    BackClickListener(SuitFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {

        ((EditorActivity)SuitFragment.activity) .onBackPressed();
    }
}
