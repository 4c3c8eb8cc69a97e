/*
 * Downloads a background list file, parses it into remote image paths and shows them in a grid.
 * onViewCreated finds the views, then starts downloadFileList, which gives a temp file to a task
 * and attaches BgListDownloadListener and BgListFailureListener to it. Those callbacks lead to
 * showFileList or showNoData. showFileList fills paths, and both the thumbnail adapter and the
 * grid's click lambda index that list by position.
 */
package com.velrenix.womensaree.suit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yoga.photosuit.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of all backgrounds named in the storage list (the suit list's JSON format); a tap hands
 * the image's remote path to the listener.
 */
public class BgSelectFragment extends android.support.v4.app.Fragment
{

    static final String TAG = "BgSelectFragment";

    /**
     * Static like SuitFragment's, so it is replaced on each newInstance.
     */
    static BgSelectListener selectListener;
    private GridView gridView;
    private TextView noDataView;
    /**
     * ThumbAdapter is given this same list object, not a copy, so clearing or refilling it changes
     * what the adapter reports.
     */
    final List<String> paths = new ArrayList<>();

    public static BgSelectFragment newInstance(BgSelectListener listener)
    {
        selectListener = listener;
        return new BgSelectFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.bg_select_fragment, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.gridView_bgselect);
        noDataView = view.findViewById(R.id.nodata_bgselect);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // selectListener stays null if newInstance was given null, and taps then do nothing.
            if (selectListener != null) selectListener.onBgSelected(paths.get(position));
        });
        downloadFileList();
    }

    private void downloadFileList()
    {
        b.i.d.c.h sr = b.i.d.c.d.a().c().a(PreferenceStore.getInstance().getBgFilePath());
        try
        {
            // The file is created before the task so both callbacks can be given it. If creating
            // it throws, the grid shows the no-data text instead.
            File file = File.createTempFile("bglist", "txt");
            b.i.d.c.i task = sr.a(file);
            task.a(new BgListDownloadListener(this, file));
            task.b(new BgListFailureListener(this));
        } catch (IOException e)
        {
            e.printStackTrace();
            showNoData();
        }
    }

    /**
     * Reads "total_page", "files" ("1".."total_page" to folder names) and "details" (folder to
     * file names); every file becomes remotePath/folder/file, all pages in one grid.
     */
    final void showFileList(File file)
    {
        try
        {
            // Lines are appended without their newlines. JSON needs no line breaks between tokens,
            // so the text still parses.
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) text.append(line);
            reader.close();
            // The temp file is deleted right after reading and before parsing, so a JSON error
            // still leaves no file behind.
            file.delete();
            JSONObject obj = new JSONObject(text.toString());
            int totalpage = obj.getInt("total_page");
            JSONObject files = obj.getJSONObject("files");
            JSONObject details = obj.getJSONObject("details");
            String remote = PreferenceStore.getInstance().getBgRemotePath();
            // Cleared first, so a second call replaces the entries instead of appending to them.
            paths.clear();
            // Example: total_page 2, files {"1":"a","2":"b"}, details
            // {"a":["x.png"],"b":["y.png","z.png"]} and remote path R give R/a/x.png, R/b/y.png
            // and R/b/z.png, in that order.
            for (int i = 0; i < totalpage; i++)
            {
                // Page keys are the strings "1" upward, so i + 1 turns the 0-based loop index into
                // the key.
                String folder = files.getString("" + (i + 1));
                JSONArray names = details.getJSONArray(folder);
                for (int j = 0; j < names.length(); j++)
                {
                    paths.add(remote + "/" + folder + "/" + names.getString(j));
                }
            }
        } catch (IOException | JSONException e)
        {
            Log.d(TAG, "BgSelectFragment list: " + e.getMessage());
            // A read or parse error empties the list, even if some pages were already added, so a
            // partial list is not shown.
            paths.clear();
        }
        // Empty covers both a failed read and a valid list that names no files.
        if (paths.isEmpty())
        {
            showNoData();
            return;
        }
        noDataView.setVisibility(View.GONE);
        gridView.setAdapter(new ThumbAdapter(gridView.getContext(), paths));
    }

    final void showNoData()
    {
        // The null check makes a call that comes before onViewCreated has found the views do
        // nothing.
        if (noDataView != null)
        {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.nodataavailable);
        }
    }

    public interface BgSelectListener
    {
        void onBgSelected(String path);
    }

    /**
     * Square thumbnails of image paths (files, assets or URLs) loaded through the image library.
     */
    public static class ThumbAdapter extends BaseAdapter
    {
        private final Context context;
        private final List<String> paths;
        private final int size;

        public ThumbAdapter(Context context, List<String> paths)
        {
            this.context = context;
            this.paths = paths;
            // 110 dp in pixels, from the system display density. It is used as each cell's height
            // and as the requested thumbnail size.
            size = (int) AppListLoader.dpToPx(110);
        }

        public int getCount()
        {
            return paths.size();
        }

        public Object getItem(int position)
        {
            return paths.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled view is cast without a check, since getView only ever creates ImageViews.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null)
            {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            b.c.a.k<Drawable> request = b.c.a.c_2.b(context.getApplicationContext()).a(paths.get(position));
            request.a(new b.c.a.f.e().f().a(size, size));
            request.a(imageView);
            return imageView;
        }
    }
}
