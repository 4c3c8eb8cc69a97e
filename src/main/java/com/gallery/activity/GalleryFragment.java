package com.gallery.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velrenix.womensaree.suit.BgSelectFragment;
import com.yoga.photosuit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the images in the device's public Pictures and DCIM folders (searched on a worker
 * thread); a tap hands the file's Uri to the listener. Closing is left to the host.
 */
public class GalleryFragment extends android.support.v4.app.Fragment
{

    /**
     * Static like SuitFragment's, so it is replaced on each newInstance.
     */
    static OnGalleryFinishListener finishListener;
    private final List<String> paths = new ArrayList<>();
    private GridView gridView;

    public static GalleryFragment newInstance(OnGalleryFinishListener listener)
    {
        finishListener = listener;
        return new GalleryFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.gallery_fragment, container, false);
    }

    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.gridView_gallery);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // With no listener a tap does nothing.
            if (finishListener != null) finishListener.onGalleryFinish(Uri.fromFile(new File(paths.get(position))));
        });
        // The scan runs on its own thread. Its results reach paths only through view.post, so
        // paths is changed only on the UI thread.
        new Thread(() -> {
            final List<String> found = new ArrayList<>();
            findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
            findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
            view.post(() -> {
                // The adapter shows the same list that taps index, so a grid position and its path
                // always match.
                paths.addAll(found);
                gridView.setAdapter(new BgSelectFragment.ThumbAdapter(view.getContext(), paths));
            });
        }).start();
    }

    /**
     * Adds the image files under dir, subfolders included; hidden entries (such as .thumbnails)
     * are skipped.
     */
    static void findImages(File dir, List<String> found)
    {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is treated as empty.
        if (files == null) return;
        for (File file : files)
        {
            // Lower-cased so upper-case names such as .JPG also match.
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (file.isDirectory())
            {
                findImages(file, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp"))
            {
                found.add(file.getAbsolutePath());
            }
        }
    }

    public interface OnGalleryFinishListener
    {
        void onGalleryFinish(Uri uri);
    }
}
