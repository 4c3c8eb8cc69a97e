/*
 * Shows suit images grouped into tabbed pages, built from a JSON list file cached in private
 * storage as suitfilelist.txt. In onCreate the list is downloaded when the stored day of month
 * differs from today, and read from the cache otherwise. parseFileList fills the static
 * pageFolders and folderFiles, then builds the pager. Child pages read those static collections to
 * fill image grids. A tapped image's path goes to the static selectListener. Pages from the fifth
 * on start locked until a reward unlocks them, and that state is kept per page in the shared
 * preferences.
 */
package com.velrenix.womensaree.suit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yoga.photosuit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuitFragment extends android.support.v4.app.Fragment
{

    /**
     * The listener is static, so it is shared by every instance and replaced by the latest call.
     */
    public static android.support.v4.app.Fragment newInstance(SuitSelectListener clickListener)
    {
        selectListener = clickListener;
        return new SuitFragment();
    }

    static final String TAG = "SuitFragment";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView noDataView;
    private b.i.d.c.d firebaseStorage;
    public static b.i.d.c.h storageReference;
    static Activity activity;
    /**
     * Set once the pager has an adapter; onViewCreated skips setup while it is true, and a failed
     * setup resets it.
     */
    private boolean initialized = false;
    /**
     * Static and shared: each child page overwrites it with its own full image paths.
     */
    private static String[] imagePaths;
    static SuitSelectListener selectListener;
    /**
     * Opened in onCreate; child pages and the unlock runnable read it, so onCreate must have run
     * before them.
     */
    static SharedPreferences prefs;
    /**
     * Remote root folder put in front of every image path; onViewCreated replaces it with the
     * value from PreferenceStore.
     */
    private static String folderName = "hghghd";
    /**
     * Page names in order: index i holds the value of key i+1 in "files". The pager adapter and
     * child pages read it.
     */
    private static List<String> pageFolders = new ArrayList<>();
    /**
     * Maps each page name to its file paths, each already prefixed with that page name.
     */
    private static Map<String, List<String>> folderFiles = new HashMap<>();

    public SuitFragment()
    {
        firebaseStorage = b.i.d.c.d.a();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Static so the adapters and listeners can reach it; each new onCreate replaces it.
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("womensrashhprefn", Context.MODE_PRIVATE);

        // the remote list is fetched again when the stored day of month differs from today
        if(getReadingDate() != Calendar.getInstance().get(Calendar.DATE))
        downloadFileList();
        else
        loadCachedFileList();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.suit_fragment, container, false);
        view.findViewById(R.id.cross_rl_suitfrag).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.done_rl_suitfrag).setOnClickListener(new DoneClickListener(this));
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Read before any child page is built, since child pages put folderName in front of each
        // path.
        folderName = PreferenceStore.getInstance().getSuitRemotePath();
        AdManager.loadBanner(getContext(), view.findViewById(R.id.adConatiner));
        tabLayout = view.findViewById(R.id.suitTab);
        viewPager = view.findViewById(R.id.suit_view_pager);
        noDataView = view.findViewById(R.id.nodata);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // A cached list parsed during onCreate ran setupViewPager before the views existed, which
        // left initialized false. So setup is retried here once the views exist.
        if (!initialized)
        setupViewPager();
    }

    private void setupViewPager()
    {
        // Needs the views built, the fragment added, an activity present and more than one page;
        // a list with a single page is shown as no data.
        if (viewPager != null && isAdded() && getContext() != null && pageFolders.size() > 1)
        {
            ViewPagerAdapter adapter = new ViewPagerAdapter(k());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // A stored page past a shorter new list opens the last page.
            int lastIndex = Math.min(getLastIndex(), pageFolders.size() - 1);
            viewPager.setCurrentItem(lastIndex);
            // Selects the stored tab so the strip and the pager agree.
            tabLayout.getTabAt(lastIndex).select();
            initialized = true;
            hideNoData();
        } else
        {
            // Reset so the next onViewCreated tries again. Example: a list with total_page 1 ends
            // up here and shows the no-data message.
            initialized = false;
            showNoData();
        }
    }

    final void loadCachedFileList()
    {
        // With no cached file, nothing changes and the no-data message is not shown from here.
        File cachedList = new File(activity.getFilesDir(),"suitfilelist.txt");
        if(cachedList.isFile() && cachedList.exists())
        {
            try
            {
                FileReader inpfile = new FileReader(cachedList);
                String jsonstr = readText(inpfile);
                parseFileList(jsonstr);
            } catch (IOException e)
            {
                e.printStackTrace();
                // A stored day of 0 never matches a real day of month (1 to 31), so the next
                // onCreate downloads the list again.
                saveReadingDate(0);
                showNoData();
            }

        }
    }

    private void downloadFileList()
    {
        storageReference = firebaseStorage.c();

        String suitPath = PreferenceStore.getInstance().getSuitFilePath();
        // An empty configured path falls back to suit.txt.
        b.i.d.c.h sr = storageReference.a(suitPath.isEmpty() ? "suit.txt" : suitPath);
        try
        {
            // The download goes to a temp file. SuitDownloadListener copies it into
            // suitfilelist.txt, and SuitFailureListener falls back to the cache.
            final File listFile = File.createTempFile("suit", "txt");
            b.i.d.c.i task = sr.a(listFile);
            task.a(new SuitDownloadListener(this, listFile));
            task.b(new SuitFailureListener(this));
        } catch (IOException e)
        {
            // If the temp file cannot be created, no download starts and the cached list is used
            // instead.
            e.printStackTrace();
            Log.d(TAG, "SuitFragment.readFirebaseStorage IOException" + e.getMessage());
            loadCachedFileList();
        }
    }

    /**
     * Joins all lines with their line breaks dropped, so the JSON still parses when the breaks
     * fall between tokens. The reader is closed after the last line.
     */
    String readText(Reader rd) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader;
        bufferedReader = new BufferedReader(rd);
        String line;
        while ((line = bufferedReader.readLine()) != null)
        {
            sb.append(line);
        }
        bufferedReader.close();
        return sb.toString();
    }

    /**
     * Expects {"total_page": n, "files": {"1": name, …, "n": name}, "details": {name: [file, …]}}.
     * Example: total_page 2, files {"1":"A","2":"B"}, details {"A":["x.png"],"B":[]} gives
     * pageFolders [A, B] and maps A to ["A/x.png"] and B to []. Any missing key or wrong type
     * stores day 0 so the next onCreate downloads again, and it can leave the collections partly
     * refilled.
     */
    private void parseFileList(String jsonstr)
    {
        try
        {
            JSONObject obj = new JSONObject(jsonstr);
            // Only keys "1" to total_page of files are read; any extra keys are ignored.
            final int totalpage = obj.getInt("total_page");
            String pagename;
            pageFolders.clear();
            JSONObject files = obj.getJSONObject("files");
            for (int i = 0; i < totalpage; i++)
            {
                pagename = files.getString("" + (i + 1));
                pageFolders.add(pagename);
            }

            folderFiles.clear();
            JSONObject detailsObj = obj.getJSONObject("details");
            for (String folder : pageFolders)
            {
                List<String> names;
                names = new ArrayList<>();
                JSONArray jsonArray;
                // Every page named in files needs an entry in details, or parsing stops here.
                jsonArray = detailsObj.getJSONArray(folder);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    names.add("" + folder + "/" + jsonArray.getString(i));
                }
                folderFiles.put(folder, names);
            }
            // Called only after both collections are complete, because the pager and child pages
            // read them.
            setupViewPager();
        } catch (JSONException e)
        {
            e.printStackTrace();
            saveReadingDate(0);
        } catch (Exception e)
        {
            e.printStackTrace();
            saveReadingDate(0);
        }

    }

    final void showNoData()
    {
        // The view is null until onViewCreated, so a call made earlier, such as from onCreate,
        // shows nothing.
        if (noDataView != null)
        {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.nodataavailable);
        }
    }

    private void hideNoData()
    {
        if (noDataView != null) noDataView.setVisibility(View.GONE);
    }

    private int getReadingDate()
    {
        return prefs.getInt("cloudsuitreadingdate", 0);
    }

    void saveReadingDate(int date)
    {
        prefs.edit().putInt("cloudsuitreadingdate", date).apply();
    }

    private int getLastIndex()
    {
        // Defaults to the first page.
        return prefs.getInt("lastIndexSelected", 0);
    }

    void saveLastIndex(int pos)
    {
        prefs.edit().putInt("lastIndexSelected", pos).apply();
    }

    public interface SuitSelectListener
    {
        void onSuitSelected(String url);
    }

    /**
     * Grid adapter over full image paths: getItem returns only the position, and getPath gives the
     * path a click reports.
     */
    public static class ImageAdapter extends BaseAdapter
    {
        private Context mContext;
        String[] paths;
        private int thumbWidth, thumbHeight;

        public ImageAdapter(Context c, String[] pat)
        {
            mContext = c;
            paths = pat;
            // Thumbnails are requested at 110 by 150 dp, converted to pixels once per adapter.
            thumbWidth = (int) AppListLoader.dpToPx(110);
            thumbHeight = (int) AppListLoader.dpToPx(150);
        }

        public String getPath(int pos)
        {
            return paths[pos];
        }

        public int getCount()
        {
            return paths.length;
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused; a new row is inflated only when none is given.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = convertView.findViewById(R.id.imageview_suit_frag_row);
            try
            {
                b.c.a.f.e options = new b.c.a.f.e()
                        .f()
                        .a(thumbWidth, thumbHeight);

                b.c.a.k<Drawable> tr = b.c.a.c_2
                        .b(activity.getApplicationContext())
                        .a("" + paths[position]);
                tr.a(options);
                tr.a(imageView);
            } catch (Exception e)
            {
                // An exception while starting the load is only logged, and the row is still
                // returned.
                Log.d(TAG, "SuitFragment.ImageAdapter getViewException" + e.getMessage());
            }
            return convertView;
        }

    }

    /**
     * Page count and titles come from the static pageFolders, so they follow whatever
     * parseFileList last stored.
     */
    public static class ViewPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
    {
        public ViewPagerAdapter(android.support.v4.app.FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position)
        {
            android.support.v4.app.Fragment fragment = new SuitChildFragment();
            Bundle bundle = new Bundle();
            // A 1-based page number: page 0 gets posarg 1, and SuitChildFragment subtracts one to
            // index pageFolders.
            bundle.putInt("posarg", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return (pageFolders.size());
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return pageFolders.get(position);
        }
    }

    public static class SuitChildFragment extends android.support.v4.app.Fragment
    {

        /**
         * 0-based page index; it is also the suffix of this page's suitlockPos key.
         */
        int position = 0;

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.suitchildfragment, container, false);
        }

        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
            GridView gridview = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout lockRl = view.findViewById(R.id.imageView_layout_suit);
            Bundle bundle = getArguments();
            int pos = bundle.getInt("posarg");
            position = pos - 1;

            // Example: posarg 3 reads pageFolders[2], say B, and each stored path B/x.png becomes
            // folderName/B/x.png.
            String fol = pageFolders.get(pos - 1);
            List<String> pics = folderFiles.get(fol);
            imagePaths = new String[pics.size()];
            for (int i = 0; i < pics.size(); i++)
            {
                imagePaths[i] = "" + folderName + "/" + pics.get(i);
            }

            // This adapter keeps its own reference to the new array, so a later page overwriting
            // imagePaths does not change this grid.
            gridview.setAdapter(new ImageAdapter(activity, imagePaths));
            gridview.setOnItemClickListener(new SuitItemClickListener(this));

            // Pages read as locked unless an unlock has stored false under suitlockPos plus the
            // 0-based index.
            boolean lockFlag = prefs.getBoolean("suitlockPos" + (pos - 1), true);
            // the first four pages are never locked
            if (position < 4)
            {
                lockRl.setVisibility(View.GONE);
            } else
            {
                if (lockFlag)
                {
                    lockRl.setVisibility(View.VISIBLE);
                } else
                {
                    lockRl.setVisibility(View.GONE);
                }
            }
            // Attached even when the overlay is hidden; a view set to GONE receives no clicks.
            lockRl.setOnClickListener(new SuitLockClickListener(this, lockRl));
        }
    }
}
