/*
 * Hosts the editor built around SuitView. It loads a default suit from assets, sends any image
 * passed in the intent both to a background loader and to the crop screen, and routes the suit
 * bitmap through separate tool activities. Each tool gets its input through a static holder filled
 * just before startActivityForResult. onActivityResult reads the result back from that same
 * holder, keyed by request code. Overlay panels are all added with the fragment tag "text", which
 * is how onBackPressed finds and removes them. cameraPath is saved across recreation so a pending
 * camera result still finds its file.
 */
package com.velrenix.womensaree.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.BgSelectFragment;
import com.velrenix.womensaree.suit.ResultBitmapHolder;
import com.velrenix.womensaree.suit.SuitFragment;
import com.gallery.activity.GalleryFragment;
import com.quanozo.BitmapHolder;
import com.quanozo.EraseBitmapHolder;
import com.quanozo.EraseEditorActivity;
import com.stickers.StickerPanelFragment;
import com.stickers.StickerPickerFragment;
import com.stickers.StickerTouchListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.view.SuitView;
import com.widgets.BottomPanel;
import com.widgets.VerticalSeekBar;
import com.yoga.photosuit.R;

import lib.facecrop.data.FaceCropBitmapHolder;
import lib.featurecut.data.FeatureCutBitmapHolder;
import lib.picker.SourcePicker;
import lib.tool.data.ToolBitmapHolder;
import lib.tool.ui.ToolActivity;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class EditorActivity extends BaseActivity {

	/**
	 * Source of suitBitmap and backgroundBitmap for every tool launch and target of every result,
	 * so it must be assigned before openTool or onActivityResult can run.
	 */
	SuitView suitView ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.editor_activity);
		AdManager.showRewardedAd(this,null);
		AdManager.loadBanner(this, findViewById(R.id.adConatiner));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");

		bottomPanel = findViewById(R.id.panel_bottommenu);
		if (savedInstanceState != null) {
			// Made again while the camera was open: its photo goes to the new panel.
			cameraPath = savedInstanceState.getString("cameraPath");
			cameraListener = bottomPanel;
		}
		suitView = findViewById(R.id.suitView);
		bottomPanel.setSuitView(suitView);
		// Stickers are drawn on SuitView's own sticker layer, so a capture of the view includes
		// them.
		setStickerView(suitView.getStickerView());

		blurButton = findViewById(R.id.ib_col_flipX);
		blurButton.setVisibility(View.VISIBLE);
		blurButton.setOnClickListener(new BlurClickListener(this));

		galleryView = findViewById(R.id.ib_col_flipY);
		galleryView.setOnClickListener(new OpenImageSelectListener(this));

		saveButton = findViewById(R.id.ib_col_save);
		saveButton.setOnClickListener(new SaveClickListener(this));

		// An incoming image is loaded right away and also sent to cropping; a successful crop
		// later loads the cropped URI on top of it.
		if(getIntent() != null && getIntent().getData() != null ) {
			loadImageFromUri(this.getIntent().getData());
			startCrop(this.getIntent().getData());
		}
		// Runs on every create, including recreation, so the first suit from assets replaces
		// whatever suit was showing.
		loadDefaultSuit();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditorActivity.this);
		dialogBuilder.setTitle("Alert!");
		dialogBuilder.setMessage("Are you sure to go back?");
		dialogBuilder.setCancelable(true);
		// "No" sits in the positive slot and only closes the dialog; "Yes" in the neutral slot
		// leads to FinishDialogClickListener.
		dialogBuilder.setPositiveButton("No", new DismissDialogListener(this));
		dialogBuilder.setNeutralButton("Yes", new FinishDialogClickListener(this));
		backDialog = dialogBuilder.create();
		final VerticalSeekBar seekBar = findViewById(R.id.suitHeight_SeekBar);

		Handler handler = new Handler();
		// The seek bar starts at 100 and is handed to SeekBarResetRunnable 1500 ms later. The
		// listener is attached after setProgress, so the initial value of 100 is not reported to
		// SuitHeightSeekListener.
		handler.postDelayed(new SeekBarResetRunnable(this, seekBar), 1500);
		seekBar.setProgress(100);
		seekBar.setOnSeekBarChangeListener(new SuitHeightSeekListener(this,seekBar));
	}

	private void startCrop(Uri uri)
	{
		// The crop outcome arrives in onActivityResult under
		// CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.activity(uri).a(this);
	}
	private void loadImageFromUri(Uri uri )  {

		// Each call starts a new thread, so two calls close together run at the same time and
		// either may finish last.
		new Thread( new LoadImageRunnable(this, uri )).start();
	}
	
	/**
	 * The assets folder "suits" must hold at least one file; the first name in the listing is
	 * loaded. Only IOException is caught here.
	 */
	private void loadDefaultSuit() {
		
		AssetManager assetManager = getAssets();
		try {
			String[] files = assetManager.list("suits");
			suitView.loadAssetImage("suits/"+files[0]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Request codes: ToolActivity 1, FaceCropActivity 3, FeatureCutActivity 4, EraseEditorActivity
	 * 7. Any other class does nothing. The bitmap travels in a static holder rather than in the
	 * intent, and onActivityResult reads it back from the same holder.
	 */
	public void openTool(Class<?> activityClass) {
		if (activityClass == ToolActivity.class) {
			ToolBitmapHolder.setBitmap(suitView.suitBitmap);
			Intent intent = new Intent(EditorActivity.this, activityClass);
			startActivityForResult(intent, 1);
		} else if (activityClass == FaceCropActivity.class) {
			FaceCropBitmapHolder.setBitmap(suitView.suitBitmap);
			Intent intent = new Intent(EditorActivity.this, activityClass);
			startActivityForResult(intent, 3);
		} else if (activityClass == FeatureCutActivity.class) {
			FeatureCutBitmapHolder.getInstance().setBitmap(suitView.suitBitmap);
			Intent intent = new Intent(EditorActivity.this, activityClass);
			startActivityForResult(intent, 4);
		} else if (activityClass == EraseEditorActivity.class) {

			// The eraser receives the background as its mask and the suit as its source. The suit
			// is also placed in BitmapHolder, which is where the request-7 result is read from.
			EraseBitmapHolder.maskBitmap = suitView.backgroundBitmap ;
			EraseBitmapHolder.sourceBitmap = suitView.suitBitmap ;

			BitmapHolder.getInstance().setBitmap(suitView.suitBitmap);

			Intent intent = new Intent(EditorActivity.this, activityClass);

			startActivityForResult(intent,7);

		}
	}

	@Override
	protected void onPathReady(String path) {

		// Only a path containing "formationfilter" leads anywhere; every other path is ignored.
		if(path.contains("formationfilter")) {
			launchFilter();
		}

	}

	private void launchFilter() {

		Intent intent = null ;
		try {
			// The filter screen is addressed by class name inside this app's own package. If it
			// cannot be started, the exception is logged with its stack trace and the package code
			// path, and a toast is shown. Its result comes back as request 0.
			intent = new Intent().setClassName(createPackageContext(getPackageName(),0).getPackageName(),
					"com.formation.filter.activity.FilterActivity");

			startActivityForResult(intent, 0);
		}catch(Exception e) {

			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			Log.d("EditorActivity", stringWriter.toString());
			Log.d("EditorActivity",getBaseContext().getPackageCodePath());
			Toast.makeText(this,"Error Launching",Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {
		// Sticker touch state is reset on every back press, even when a panel is closed or the
		// dialog is toggled.
		StickerTouchListener.reset();

		// Every overlay added by the show methods and by onLoadFinished uses the tag "text", so
		// back closes the one found first. It also restores the top bar that several of those
		// methods hide.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
		if(fragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(fragment);
			ft.commit();
			findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
			return ;
		}
		// The exit dialog is toggled only when the bottom panel does not consume the back press
		// itself.
		if(!bottomPanel.handleBackPress() && backDialog != null) {

			if (backDialog.isShowing()) {

				backDialog.dismiss();
			} else {

					backDialog.show();
			}
		}
	}

	@Override
	public void showRewardedVideoDialog(boolean skippable, StickerPickerFragment.UnlockListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.RewardedVideo_watch_title);
		builder.setMessage(R.string.rewarded_video_mesage);
		builder.setCancelable(true);
		// "Yes" passes the unlock listener on to RewardedVideoClickListener; "No" goes to
		// EditorDismissClickListener.
		builder.setPositiveButton(R.string.yes_text, new RewardedVideoClickListener(this, listener));
		builder.setNegativeButton(R.string.no_text, new EditorDismissClickListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case 0:
				if (resultCode == Activity.RESULT_OK) {

					// Request 0 is the filter screen. A null result leaves the current suit as it
					// is.
					Bitmap flipBitmap = ResultBitmapHolder.getInstance().getBitmap(true, true);

					if(flipBitmap != null ) {
						suitView.setSuitInputBitmap(flipBitmap);
					}

				} else {
					Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
				}
				break;

			case 1:
				if (resultCode == Activity.RESULT_OK) {
					// Reads back the same holder that openTool filled with the suit before
					// starting ToolActivity.
					Bitmap bitmap = ToolBitmapHolder.getBitmap();
					suitView.setSuitInputBitmap(bitmap);
				} else {
					Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:

				if (resultCode == Activity.RESULT_OK) {

					Bitmap bitmap = FaceCropBitmapHolder.getBitmap();
					suitView.setSuitInputBitmap(bitmap);
				} else {
					Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				if (resultCode == Activity.RESULT_OK) {

					Bitmap bitmap = FeatureCutBitmapHolder.getInstance().getBitmap(true, true);
					// A feature-cut result goes through its own SuitView setter, unlike the other
					// tool results.
					suitView.setSuitInputBitmapOnFeatureCrop(bitmap);
				} else {
					Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
				}
				break;
			// Request 5 carries a picked image URI in the result intent. Cancelling, or a result
			// without data, changes nothing and shows no toast.
			case 5:

				if (resultCode == Activity.RESULT_OK) {

					if (data != null && data.getData() != null) {
						Uri originalUri = data.getData();
						loadImageFromUri(originalUri);
					}
				}


				break;
			case 6:
				// cameraPath is set in openCamera, or restored in onCreate.
				try {
					// If cameraPath is null, new File throws and the empty catch drops the result.
					// The photo is found by its saved path, not through the result intent.
					if (resultCode == Activity.RESULT_OK) {

						Uri uri = Uri.fromFile(new File(cameraPath));
						if (cameraListener != null)
							cameraListener.onCameraResult(uri);
					} else {
						Toast.makeText(this, "RESULT!=RESULT_OK", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {

				}
				break;

			// Request 7 is the eraser. A cancel is silent here, unlike requests 0 to 4.
			case 7:

				if (resultCode == Activity.RESULT_OK) {

					suitView.setSuitInputBitmap(BitmapHolder.getInstance().getBitmap());

				}


				break;
		}

		// Checked after the switch, separately from it. A successful crop loads the URI taken from
		// the crop result; an error result or any exception leaves the image unchanged.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			try {
				CropImageView.CropResult result = CropImage.getActivityResult(data);
				if (resultCode == RESULT_OK) {
					loadImageFromUri(result.b());
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					result.c();

				}
			} catch (Exception err) {

			}
		}

	}

	public void openEraser() {
		openTool(EraseEditorActivity.class);
	}

	@Override
	public void onLoadFinished() {
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The background picker is added under the same "text" tag so back removes it. The top bar
		// is not hidden here.
		fragmentTransaction.add(R.id.rel_content, BgSelectFragment.newInstance(new BackgroundSelectListener(this)), "text");
		fragmentTransaction.commit();
	}

	public void showStickerPicker() {
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.rel_content,new StickerPickerFragment(), "text");
		fragmentTransaction.commit();
	}

	public void showStickersPanel() {
		findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.rel_content, new StickerPanelFragment(), "text");
		// commitAllowingStateLoss lets this run after state has been saved, where commit would
		// throw IllegalStateException. The transaction can then be lost if the activity is
		// recreated.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void showSuitFragment() {
		findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.rel_content,  SuitFragment.newInstance(new EditorSuitSelectListener(this)), "text");
		fragmentTransaction.commit();
	}

	public void showGallery(GalleryFragment.OnGalleryFinishListener listener) {
		findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.rel_content,  GalleryFragment.newInstance(listener), "text");
		fragmentTransaction.commit();
	}

	/**
	 * Receives the captured file's URI in request 6. onCreate restores it to the bottom panel
	 * after recreation.
	 */
	private SourcePicker.OnCameraClickedListener cameraListener ;
	String cameraPath ;
	/**
	 * Nothing is launched unless external storage is mounted, but the listener is replaced either
	 * way. The camera writes into the file from createImageFile through EXTRA_OUTPUT, and its path
	 * is kept so request 6 can find the photo.
	 */
	public void openCamera(SourcePicker.OnCameraClickedListener clickedListener) {

		this.cameraListener = clickedListener ;
		try {

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File f = lib.image.utils.ImageUtils.createImageFile();
				cameraPath = f.getAbsolutePath();

				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				startActivityForResult(intent, 6);
			}

		}catch(Exception e) {

			Log.d("EditorActivity","openCamera: "+e.getMessage());
		}


	}

	final void applyInput(String finalStr) {

		// A null path is ignored. A load failure only shows a toast with the exception message.
		if(finalStr == null) return ;
		try {

			suitView.loadImageFile(null,finalStr);
		} catch(Exception e) {

			Toast.makeText(EditorActivity.this,"Exception:"+e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * True whenever the system reports an active network; its connected state is not checked.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo() != null;
	}


	/**
	 * Recycled in onDestroy; SuitView's own bitmaps are not recycled here.
	 */
	Bitmap bitmap ;
	private ImageButton saveButton ;
	ImageView galleryView ;
	private ImageButton blurButton;
	int flag = 0 ;
	private BottomPanel bottomPanel;
	ProgressDialog progressDialog ;
	private AlertDialog backDialog ;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file path so onCreate can restore it before the request-6
		// result is delivered.
		outState.putString("cameraPath", cameraPath);
	}

	@Override
	protected void onDestroy() {
		recycleBitmap(bitmap);
		System.gc();
		super.onDestroy();
	}

	void recycleBitmap(Bitmap bit) {
		// The guard skips null and already recycled bitmaps, so repeated calls are harmless.
		if(bit != null &&  !bit.isRecycled()){
			bit.recycle();
		}
	}

	@Override
	public void clearStickerControls() {
		super.clearStickerControls();
		// The dialog is shown before the capture runs; CaptureRunnable is expected to dismiss it.
		// The capture draws the view, so it is posted to the UI thread.
		progressDialog .show();
		suitView.getView() .invalidate();
		suitView.getView().post(new CaptureRunnable(EditorActivity.this));
	}
}
