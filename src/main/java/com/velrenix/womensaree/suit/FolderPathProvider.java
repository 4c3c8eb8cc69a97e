package com.velrenix.womensaree.suit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app keeps its files: downloaded suits in private storage, saved pictures in a folder
 * of the public Pictures directory.
 */
public class FolderPathProvider
{

    static final String FOLDER_NAME = "PhotoSuit";

    /**
     * Not created here: a missing folder lists as null, which the slider treats as empty.
     */
    public static File getSuitsFolder(Context context)
    {
        return new File(context.getFilesDir(), "suits");
    }

    /**
     * The folder saved pictures go to and FolderActivity lists; created when missing.
     */
    public static File getFolder(Context context)
    {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        // The result is ignored. mkdirs returns false both when the folder exists and when
        // creating it fails.
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the bitmap as a JPEG into getFolder, named name.jpg or, for a null name, after the
     * current time, and adds it to the media store. Returns the file's path, or null if writing
     * failed.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name)
    {
        // A null name gives IMG_<millis>.jpg. A name already used overwrites the earlier file.
        File file = new File(getFolder(context), (name == null ? "IMG_" + System.currentTimeMillis() : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // Quality 100 gives the largest JPEG. Any alpha channel is lost in JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        // Runs after try-with-resources has closed the stream, so the scanner sees the whole file.
        // The scan runs asynchronously with no callback.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
