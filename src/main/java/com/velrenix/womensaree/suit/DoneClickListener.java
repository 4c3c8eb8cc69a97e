/*
 * A done click acts exactly like back: through the static SuitFragment.activity cast to
 * EditorActivity, it closes the top "text" panel.
 */
package com.velrenix.womensaree.suit;

import android.view.View;

import com.velrenix.womensaree.activity.EditorActivity;

class DoneClickListener implements View.OnClickListener {
    final SuitFragment host;


    DoneClickListener(SuitFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {

        ((EditorActivity)SuitFragment.activity) .onBackPressed();

    }
}
