/*
 * Lists the cloud stickers in a grid and lets the host activity either add one or offer a video
 * that unlocks its page. Building the view starts a download of the list JSON into a temp file,
 * and both the result and any failure end in loadList. loadList parses the fresh file and caches
 * it, or falls back to the cached copy, filling paths and pages side by side. The adapter reads
 * those lists and the lock flags in prefs, and PageUnlockListener clears a page's flag on the UI
 * thread and refreshes the grid.
 */
package com.stickers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.PreferenceStore;
import com.yoga.photosuit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of the cloud stickers; a tap adds one to the editor's sticker view. Stickers of the fifth
 * page on stay locked until a rewarded video unlocks their page.
 */
public class StickerPicker extends android.support.v4.app.Fragment
        implements Unlocker, View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Remote path and 0-based page of every sticker, in list order.
     */
    final List<String> paths = new ArrayList<>();
    /**
     * Parallel to paths: index i of both describes the same sticker, and isLocked looks up the
     * page by grid position.
     */
    final List<Integer> pages = new ArrayList<>();
    Activity activity;
    /**
     * Holds one stickerlockPos<page> flag per page; a missing flag counts as locked.
     */
    SharedPreferences prefs;
    StickerAdapter adapter;
    private TextView noDataView;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        prefs = activity.getSharedPreferences("stickerprefs", Context.MODE_PRIVATE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.sticker_fragment, container, false);
        view.findViewById(R.id.sticker_close).setOnClickListener(this);
        noDataView = view.findViewById(R.id.sticker_nodata);
        adapter = new StickerAdapter();
        GridView grid = view.findViewById(R.id.sticker_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        downloadList();
        return view;
    }

    private void downloadList()
    {
        try
        {
            // The downloaded list is written to this temp file, and loadList deletes it after
            // reading.
            File file = File.createTempFile("stickers", "txt");
            b.i.d.c.i task = b.i.d.c.d.a().c().a(PreferenceStore.getInstance().getStickersFilePath()).a(file);
            ListListener listener = new ListListener(this, file);
            // ListListener implements two callbacks, one taking a snapshot and one an exception,
            // and is passed to both a and b; each of its callbacks ends in loadList.
            task.a(listener);
            task.b(listener);
        } catch (IOException e)
        {
            // If the temp file can't be created, the cached copy is shown instead.
            loadList(null);
        }
    }

    /**
     * Shows the downloaded list, kept as the cached copy, or with null the cached copy. Same
     * format as the suit list: "total_page", "files" "1".."total_page" -> folder, "details"
     * folder -> file names.
     */
    final void loadList(File downloaded)
    {
        File cache = new File(activity.getFilesDir(), "stickerfilelist.txt");
        // Both lists are cleared together so they stay the same length. If parsing fails part way,
        // the entries added before the failure stay shown.
        paths.clear();
        pages.clear();
        try
        {
            String json = readText(downloaded != null ? downloaded : cache);
            if (downloaded != null)
            {
                // The temp file is deleted and its text is written over the cache, so a later
                // failed download still shows this list.
                downloaded.delete();
                FileOutputStream out = new FileOutputStream(cache);
                out.write(json.getBytes());
                out.close();
            }
            JSONObject obj = new JSONObject(json);
            JSONObject files = obj.getJSONObject("files");
            JSONObject details = obj.getJSONObject("details");
            String remotePath = PreferenceStore.getInstance().getStickersRemotePath();
            // Pages are 0-based here, but the files keys start at "1": with total_page 2, page 0
            // reads files "1" and page 1 reads files "2".
            for (int page = 0; page < obj.getInt("total_page"); page++)
            {
                String folder = files.getString("" + (page + 1));
                JSONArray names = details.getJSONArray(folder);
                for (int k = 0; k < names.length(); k++)
                {
                    paths.add(remotePath + "/" + folder + "/" + names.getString(k));
                    pages.add(page);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs on every load, so the empty view appears whenever nothing was parsed, including
        // when there is no cache yet.
        noDataView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    static String readText(File file) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;
        while ((line = reader.readLine()) != null)
        {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    boolean isLocked(int position)
    {
        int page = pages.get(position);
        // Pages 0 to 3 are always open. From page 4, the fifth, a page stays locked until its flag
        // is stored as false; for example, page 5 with no flag is locked.
        return page >= 4 && prefs.getBoolean("stickerlockPos" + page, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A locked tap offers the rewarded video for the whole page, not just one sticker, and an
        // unlocked tap hands the remote path to the activity. Both branches cast the host to
        // BaseActivity.
        if (isLocked(position))
        {
            ((BaseActivity) activity).showRewardedVideoDialog(true, new PageUnlockListener(this, pages.get(position)));
        } else
        {
            ((BaseActivity) activity).addPathToView(paths.get(position));
        }
    }

    /**
     * The close button: the activity's back removes the fragment.
     */
    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    class StickerAdapter extends BaseAdapter
    {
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
            if (convertView == null)
            {
                convertView = LayoutInflater.from(activity).inflate(R.layout.sticker_row, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.sticker_row_image);
            b.c.a.c_2.b(activity.getApplicationContext()).a(paths.get(position)).a(imageView);
            // Lock state is read afresh on every row bind, which is why notifyDataSetChanged after
            // an unlock is enough to hide the badge.
            convertView.findViewById(R.id.sticker_row_lock).setVisibility(isLocked(position) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    static class ListListener implements com.google.android.gms.c.c_2<b.i.d.c.c_2.TaskSnapshot>, com.google.android.gms.c.b_2
    {
        final StickerPicker picker;
        final File file;

        ListListener(StickerPicker picker, File file)
        {
            this.picker = picker;
            this.file = file;
        }

        @Override
        public void a(b.i.d.c.c_2.TaskSnapshot taskSnapshot)
        {
            // Called with a snapshot: loads and caches the downloaded file.
            picker.loadList(file);
        }

        @Override
        public void a(Exception exception)
        {
            // Called with an exception: falls back to the cached copy.
            picker.loadList(null);
        }
    }

    /**
     * Stores the page as unlocked once the video has been watched; the reward may come off the UI
     * thread.
     */
    static class PageUnlockListener implements UnlockListener, Runnable
    {
        final StickerPicker picker;
        final int page;

        PageUnlockListener(StickerPicker picker, int page)
        {
            this.picker = picker;
            this.page = page;
        }

        @Override
        public void onUnlocked()
        {
            // Posts itself, so run() does the work on the UI thread, where the adapter is
            // refreshed.
            picker.activity.runOnUiThread(this);
        }

        @Override
        public void run()
        {
            // apply() writes to disk in the background, but the in-memory prefs already read
            // false, so the refresh right after it sees the page unlocked.
            picker.prefs.edit().putBoolean("stickerlockPos" + page, false).apply();
            picker.adapter.notifyDataSetChanged();
        }
    }
}
