package com.beldarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.velrenix.womensaree.activity.ShareActivity;
import com.velrenix.womensaree.suit.FolderPathProvider;

/**
 * Renders the edit area to a file, opens the share screen with its path and closes the editor.
 */
class ShareImageTask extends AsyncTask<Void, Void, String>
{
    final SuitEditorAdjActivity editor;
    private Bitmap bitmap;

    ShareImageTask(SuitEditorAdjActivity editor) {
        this.editor=editor;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Redraws before capture so the cache holds the latest stickers.
        editor.editArea.invalidate();
        editor.progressDialog.show();
        // The view is drawn here on the UI thread; the cache belongs to the view, so a copy is
        // kept before the cache is destroyed, and only the copy is written off the UI thread.
        editor.editArea.setDrawingCacheEnabled(true);
        editor.editArea.buildDrawingCache();
        bitmap = Bitmap.createBitmap(editor.editArea.getDrawingCache());
        editor.editArea.destroyDrawingCache();
        editor.editArea.setWillNotCacheDrawing(false);
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        return FolderPathProvider.saveBitmap(bitmap, editor,null);
    }

    @Override
    protected void onPostExecute(String pathOfImage) {
        super.onPostExecute(pathOfImage);
        editor.progressDialog.dismiss();
        Intent intent = new Intent(editor, ShareActivity.class);
        // Concatenation turns a null path into "null" rather than a missing extra.
        intent.putExtra("IMG_PATH", "" + pathOfImage);
        editor.startActivity(intent);
        editor.recycleBitmap(bitmap);
        // Finishing also clears the holder via onDestroy.
        editor.finish();

    }
}
