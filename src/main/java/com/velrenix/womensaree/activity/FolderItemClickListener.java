/*
 * Click handler for FolderActivity's grid. It reads the tapped position from the activity's paths
 * list and passes that path to ShareActivity as the IMG_PATH extra.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped saved picture in the share screen.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderActivity activity;

    FolderItemClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ShareActivity.class);
        // The position is used directly as an index into activity.paths, so that list must be in
        // the grid's item order.
        intent.putExtra("IMG_PATH", activity.paths.get(position));
        activity.startActivity(intent);
    }
}
