/*
 * Shows the files of the folder from FolderPathProvider in a grid. onCreate stores that folder in
 * a static field, builds ImageAdapter, then starts AsyncTaskLoadFiles. The task lists the folder
 * on a background thread and publishes each absolute path, so the grid fills on the UI thread one
 * item at a time. The adapter reads and changes the activity's paths list directly. Removing an
 * entry also deletes its MediaStore row. Taps and long taps are handled by FolderItemClickListener
 * and FolderLongClickListener.
 */
package com.velrenix.womensaree.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.FolderPathProvider;
import com.yoga.photosuit.R;


import java.io.File;
import java.util.ArrayList;

public class FolderActivity extends BaseActivity {

	ImageAdapter adapter ;
	/**
	 * The load task reads this in onPreExecute, so it must be set before the task is executed, as
	 * onCreate does.
	 */
	public static File folder ;
	ArrayList<String> paths ;
	AsyncTaskLoadFiles loadtask ;

	/**
	 * Created at construction so the adapter's count and item lookups never see null.
	 */
	public FolderActivity() {
		paths = new ArrayList<String>();
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder);
		folder = FolderPathProvider.getFolder(this) ;
		

		try
		{
			GridView gridview = findViewById(R.id.gridview);

			adapter = new ImageAdapter(this);

			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(itemClickListener);
			gridview.setOnItemLongClickListener(new FolderLongClickListener(this));
		}
		
		catch(Exception io)
		{
			
		}

		// If the grid setup failed, adapter is still null here and the task's first use of it
		// throws. The empty catch ignores that.
		try {
			loadtask = new AsyncTaskLoadFiles(adapter);
			loadtask.execute();
		}catch(Exception e) {

		}
		AdManager.loadBanner(this, findViewById(R.id.adConatiner));

	}

	private void deleteFromMediaStore(File file) {

		// Matches the row whose DATA column equals the absolute path and deletes only the first
		// match, by its ID. With no match nothing is deleted.
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = new String[] { file.getAbsolutePath() };

		ContentResolver contentResolver = getContentResolver();
		Uri filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor c = contentResolver.query(filesUri, new String[] { MediaStore.Images.Media._ID }, selection, selectionArgs, null);
		if (c.moveToFirst()) {
			long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		}
		c.close();
		

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	} 

	public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {
		File folder ;
		ImageAdapter adapter ;
		
		 public AsyncTaskLoadFiles(ImageAdapter adapter)
		 {
			 this.adapter = adapter ;
			  
		 }


		@Override
		protected void onPreExecute() {
		
			// Runs on the UI thread before the background work. The list is cleared first, so a
			// reload does not duplicate entries.
			folder = FolderActivity.folder ;
			adapter.clearPaths();
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
			// listFiles returns null when the folder is missing, is not a directory or cannot be
			// read; the grid then stays empty. Paths arrive in whatever order listFiles gives.
			File[] files = folder.listFiles();
			if (files == null)
				return null;
			for (File file : files) {
				publishProgress(file.getAbsolutePath());
			// Cancellation is checked after each publish, so at most one more path is sent after
			// cancel.
			if(isCancelled ()) return null ;
				
			}
			}catch(Exception e) {

			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			// Each published path is added on the UI thread, and addPath refreshes the grid after
			// every single item.
			adapter.addPath(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
	
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}
	public class ImageAdapter extends BaseAdapter {
		
		public Context context;

		private LayoutInflater inflater;

		public ImageAdapter(Context context) {

			this.context=context;

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		
		void addPath(String p)
		{
			paths.add(p);
			notifyDataSetChanged();
			
		}
		
		void clearPaths()
		{
			paths.clear();
		}
		/**
		 * Removes the entry from the list before deleting its MediaStore row, then refreshes the
		 * grid.
		 */
		void removePath(int position)
		{
			String path = paths.get(position);
			paths.remove(position);
			deleteFromMediaStore(new File(path));
			notifyDataSetChanged();
			
		}
	

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}
		

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; nothing in the adapter relies on ids.
			return 0;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			// Recycled row views are reused, and only new ones are inflated.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.suit_fragment_row, null);

			}
			ImageView imageview = convertView.findViewById(R.id.imageview_suit_frag_row);

			b.c.a.c_2.b(FolderActivity.this)
			.a(paths.get(position))
			.a(imageview);  
			
			return convertView ;
		} 


	}
	

	/**
	 * Built as the activity is constructed; onCreate attaches it to the grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this) ;

	
}
