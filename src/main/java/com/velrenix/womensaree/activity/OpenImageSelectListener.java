/*
 * Click handler that opens ImageSelectAcivity and asks for a result back into the editor activity.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;

import com.gallery.activity.ImageSelectAcivity;

class OpenImageSelectListener implements View.OnClickListener {
    final EditorActivity activity;

    OpenImageSelectListener(EditorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageSelectAcivity.class);
        // The chosen image comes back to the activity's onActivityResult under request code 5,
        // which that method must match.
        activity.startActivityForResult(intent, 5);
    }
}
