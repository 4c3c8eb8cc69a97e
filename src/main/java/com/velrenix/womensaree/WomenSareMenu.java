/*
 * Shows the main menu. onCreate loads a banner, fills the image slider, wires the buttons, starts
 * the remote config fetch and the promotion list, and builds the back-press dialog. An image is
 * chosen through the picker dialog, then openGallery or openCamera, then onActivityResult with
 * request code 4 or 3, which opens EditorActivity with the image Uri. The fetch handlers call back
 * into showUpdateDialog, which reads remoteConfig.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import autoimageslider.SliderLayout;

import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.AppListLoader;
import com.velrenix.womensaree.suit.FolderPathProvider;
import com.velrenix.womensaree.suit.PermissionHelper;
import com.velrenix.womensaree.activity.EditorActivity;
import com.gallery.activity.ImageSelectAcivity;
import com.yoga.photosuit.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WomenSareMenu extends BaseActivity {

   public static final String TAG = "WomenSareMenu";

   private AlertDialog alertDialog;
   private int screenWidth;
   private int screenHeight;
   private SliderLayout imageSlider;
   /**
    * Package-visible so ConfigFetchListener can read from it. It is assigned from b.i.d.b.a_2.a()
    * in onCreate and is null until then.
    */
   b.i.d.b.a_2 remoteConfig;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_women_saree_menu);
      // This runs before any result is delivered, so onActivityResult case 3 still finds the file
      // path after the activity was recreated.
      if (savedInstanceState != null) photoPath = savedInstanceState.getString("photoPath");

      // Find the ad container
      LinearLayout bannerAdContainer = findViewById(R.id.adContainer);
      AdManager.loadBanner(this,bannerAdContainer);

      // Any exception from the slider setup, including a missing view, is swallowed so the rest of
      // onCreate still wires the buttons and the fetch.
      try {
         imageSlider = findViewById(R.id.imageSlider);
         imageSlider.setIndicatorAnimation(SliderLayout.Animations.SCALE_DOWN);
         imageSlider.setScrollTimeInSec(1);
         try {
            loadSuitImages();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } catch (Exception e) {

      }

      AppListLoader.init(this);

      remoteConfig = b.i.d.b.a_2.a();
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      screenWidth = displayMetrics.widthPixels;
      screenHeight = displayMetrics.heightPixels;

      // Runtime permission requests exist only from API 23.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         PermissionHelper.requestPermissions(this, 1);
      }

      findViewById(R.id.btnStart)
              .setOnClickListener(new ShowPickerClickListener(this));

      findViewById(R.id.btnFolder)
              .setOnClickListener(new OpenFolderClickListener(this));

      findViewById(R.id.btnRateUs)
              .setOnClickListener(new RateUsClickListener(this));

      findViewById(R.id.btnShareApp)
              .setOnClickListener(new ShareAppClickListener(this));

      setupRemoteConfig();

      // init promotion
      AppListLoader.loadApps(this,new PromotionListCallback(this));

      // Built once here and afterwards only shown or hidden in onBackPressed.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Alert!");
      builder.setMessage(getResources().getString(R.string.backpressed_message));
      builder.setCancelable(true);
      builder.setNeutralButton(R.string.exit_text, new ExitClickListener(this));
      builder.setPositiveButton(R.string.feedback_text, new FeedbackClickListener(this));
      alertDialog = builder.create();
      onNewIntent(getIntent());
   }


   /**
    * Picks the slider sources. It uses the absolute paths of the entries in the suits folder when
    * that folder lists at least one; otherwise it uses each name under the suits asset folder,
    * prefixed with the asset URL scheme. A null from listFiles, meaning a missing or unreadable
    * folder, takes the same asset path as an empty folder. For example, two files give two
    * absolute paths, while no folder and three assets give three asset URLs.
    */
   private void loadSuitImages() throws IOException {
      String[] listArray;
      File[] files = FolderPathProvider.getSuitsFolder(this).listFiles();

      List<String> res = new ArrayList<>();


      if (files != null) {
         for (File file : files) {
            res.add(file.getAbsolutePath());
         }
         if (res.size() > 0) {
            listArray = new String[res.size()];
            for (int i = 0; i < listArray.length; i++) {
               listArray[i] = res.get(i);
            }
            addSliderImages(listArray);
         } else {
            listArray = getAssets().list("suits");
            for (int i = 0; i < listArray.length; i++) {
               listArray[i] = "file:///android_asset/suits/" + listArray[i];
            }
            addSliderImages(listArray);

         }
      } else {
         listArray = getAssets().list("suits");
         for (int i = 0; i < listArray.length; i++) {
            listArray[i] = "file:///android_asset/suits/" + listArray[i];
         }
         addSliderImages(listArray);
      }
   }

   /**
    * Adds one slider page per path, in array order, passing each page its path, CENTER_CROP and a
    * new SliderItemClickListener; an empty array adds nothing.
    */
   private void addSliderImages(String[] imagePaths) {
      for (int i = 0; i < imagePaths.length; i++) {
         autoimageslider.g sliderView = new autoimageslider.g(WomenSareMenu.this);
         sliderView.a(imagePaths[i]);
         sliderView.a(ImageView.ScaleType.CENTER_CROP);
         sliderView.a(new SliderItemClickListener(this));
         imageSlider.a(sliderView);
      }
   }

   /**
    * For a VIEW intent with data, takes the text after the last slash as an id and appends it as a
    * path segment. For example, data ending in "/items/42" gives "42", and data with no slash
    * keeps the whole string because lastIndexOf returns -1.
    */
   @Override
   protected void onNewIntent(Intent intent) {
      final String action = intent.getAction();
      final String dataString = intent.getDataString();

      if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
         final String id = dataString.substring(dataString.lastIndexOf("/") + 1);

         final Uri uri = Uri.parse("content://com.recipe_app/recipe/").buildUpon()
                 .appendPath(id)
                 .build();
      }
   }

   /**
    * Opens a chooser for a plain-text send intent addressed to the fixed feedback mailbox, with
    * the subject and body taken from string resources.
    */
   public void sendFeedback() {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
      intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.email_msg));
      startActivity(Intent.createChooser(intent, getResources().getString(R.string.chooser_text)));
   }

   /**
    * Shows a titleless dialog with a transparent window background, then attaches the gallery and
    * camera handlers. Each handler gets the dialog so it can dismiss it before acting.
    */
   final void showPickerDialog() {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.galler_camera_dailog);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.show();

      dialog.findViewById(R.id.gallery_gallery_camera_dialog)
              .setOnClickListener(new GalleryOptionClickListener(this, dialog));

      dialog.findViewById(R.id.camera_gallery_camera_dialog)
              .setOnClickListener(new CameraOptionClickListener(this, dialog));
   }

   /**
    * Starts the image picker with request code 4 only when checkGalleryPermission returns true.
    */
   final void openGallery() {
      if (PermissionHelper.checkGalleryPermission(this, 0)) {
         startActivityForResult(new Intent(this, ImageSelectAcivity.class), 4);
      }
   }

   /**
    * Kept between launching the camera and its result, because the result intent does not carry
    * the file path; saved with the instance state in case the menu is made again meanwhile.
    */
   String photoPath;

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("photoPath", photoPath);
   }

   /**
    * When checkCameraPermission returns true, picks a target file, stores its path in photoPath,
    * and launches capture with request code 3. With storage mounted the path comes from
    * ImageUtils.createImageFile. Otherwise, or if that attempt throws, a jpg named from the
    * current time in milliseconds is used in the external cache dir.
    */
   public void openCamera() {

      if (PermissionHelper.checkCameraPermission(this, 0)) {
         try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               photoPath = lib.image.utils.ImageUtils.createImageFile().getAbsolutePath();
               // "output" is the value of MediaStore.EXTRA_OUTPUT, which tells the camera where to
               // write the full-size photo.
               intent.putExtra("output", Uri.fromFile(new File(photoPath)));
               startActivityForResult(intent, 3);
            } else {
               Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               photoPath = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
               intent.putExtra("output", Uri.fromFile(new File(photoPath)));
               startActivityForResult(intent, 3);
            }
         } catch (Exception e1) {
            Log.d(TAG, "openCamera: " + e1.getMessage());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoPath = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
            intent.putExtra("output", Uri.fromFile(new File(photoPath)));
            startActivityForResult(intent, 3);
         }
      }
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
      super.onActivityResult(requestCode, resultCode, dataIntent);
      // Request code 4 comes from openGallery and 3 from openCamera; any other code is ignored.
      switch (requestCode) {
         case 4:
            // A cancelled pick, or a result without a data Uri, returns quietly; otherwise the
            // picked Uri goes to EditorActivity as the intent data.
            if (resultCode != RESULT_OK || dataIntent == null || dataIntent.getData() == null) {
               return;
            }


            Uri imageUri = dataIntent.getData();

            Intent intent = new Intent(WomenSareMenu.this, EditorActivity.class);
            intent.setData(imageUri);
            startActivity(intent);


            break;

         case 3:
            if (resultCode != RESULT_OK) {
               Toast.makeText(WomenSareMenu.this, "RESULT_!=OKK", Toast.LENGTH_SHORT).show();
            } else {
               // A null photoPath makes new File throw NullPointerException, which the empty catch
               // swallows, so no editor opens.
               try {
                  // Relies on photoPath set before launch, or restored in onCreate.
                  Uri photo = Uri.fromFile(new File(photoPath));
                  Intent editorIntent = new Intent(WomenSareMenu.this, EditorActivity.class);
                  editorIntent.setData(photo);
                  startActivity(editorIntent);

               } catch (Exception e1) {
               }
            }
            break;
      }

   }


   /**
    * Applies settings built with a(false), calls remoteConfig.c().a().a(), then calls
    * remoteConfig.a(10L) and attaches ConfigFetchListener and FailureListener to what it returns.
    * Those handlers run later and call back into this activity.
    */
   private void setupRemoteConfig() {
      // A null remoteConfig only shows a toast and skips every step below.
      if (remoteConfig == null) {
         Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
         return;
      }

      b.i.d.b.f configSettings = new b.i.d.b.f.Builder()
              .a(false)
              .a();
      remoteConfig.a(configSettings);


      remoteConfig.c().a().a();

      remoteConfig.a(10L)
              .a(new ConfigFetchListener(this))
              .a(new FailureListener(this));
   }


   @Override
   protected void onDestroy() {
      // finishAndRemoveTask exists only from API 21; a menu destroyed to be made again (a turn of
      // the phone) keeps its task.
      if (isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         finishAndRemoveTask();
      }
      super.onDestroy();
   }


   /**
    * The prompt is shown only when remoteConfig.b("isupdateavailable") is true and the activity is
    * neither finishing nor destroyed, because the fetch callback can arrive while the menu is
    * closing. It cannot be cancelled, so only Update or No closes it.
    */
   final void showUpdateDialog() {
      if (remoteConfig.b("isupdateavailable") && !isFinishing() && !isDestroyed()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("App Update Notification");
         builder.setMessage("Please Update the app for better experience...");
         builder.setCancelable(false);
         builder.setPositiveButton("Update", new UpdateClickListener(this));
         builder.setNegativeButton("No", new CancelClickListener(this));
         builder.create().show();
      }
   }

   @Override
   public void onBackPressed() {
      // Back toggles the exit dialog: it hides the dialog when it is showing and shows it
      // otherwise. The default back behaviour runs only when the dialog was never built.
      if (alertDialog != null) {
         if (alertDialog.isShowing()) {
            alertDialog.dismiss();
         } else {
            alertDialog.show();
         }
      } else {
         super.onBackPressed();
      }
   }
}
