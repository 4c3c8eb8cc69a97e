/*
 * Passes the suit string chosen in SuitFragment, unchanged, to EditorActivity.applyInput for the
 * editor to apply.
 */
package com.velrenix.womensaree.activity;

import com.velrenix.womensaree.suit.SuitFragment;

class EditorSuitSelectListener implements SuitFragment.SuitSelectListener{
    final EditorActivity activity;

    EditorSuitSelectListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuitSelected(String suit) {
        activity.applyInput(suit);
    }
}
