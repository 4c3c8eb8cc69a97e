/*
 * Long-press handler for FolderActivity's grid that first shows a confirm dialog. The dialog's Yes
 * callback deletes the file at the pressed position's path, then asks the activity's adapter to
 * remove that same position.
 */
package com.velrenix.womensaree.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Long press asks whether to delete the picture; yes deletes the file and drops it from the grid.
 */
class FolderLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderActivity activity;

    FolderLongClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Delete this picture?");
        builder.setCancelable(true);
        // The position is captured as final, so this lambda can still read it when Yes is tapped
        // after the method has returned.
        builder.setPositiveButton("Yes", (dialog, which) -> {
            new File(activity.paths.get(position)).delete();
            activity.adapter.removePath(position);
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
        // Returning true consumes the long press, so the item's click handler does not also run.
        return true;
    }
}
