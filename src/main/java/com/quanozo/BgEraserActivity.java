/*
 * Runs the background-erasing screen, where an EraserView sits over a tinted overlay inside
 * mainLayout and switches between magic, manual erase, repair and zoom modes. onCreate sizes the
 * canvas from the display minus 120dp and posts a BackgroundInitRunnable. loadImage shows a
 * non-cancelable dialog and passes it to a BitmapPrepareRunnable on a new thread. initEditor
 * builds the editor and overlay from sourceBitmap, and onDoneEditing turns the editor's output
 * back into a full-size image, merges it with baseBitmap and stores it in BitmapHolder. Seek-bar,
 * undo, redo and button-state work goes through helper classes that call back into this activity.
 */
package com.quanozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.yoga.photosuit.R;
import lib.eraser.EraserView;
import lib.eraser.ImageUtils;
import lib.eraser.MultiTouchListener;

/**
 * Background eraser screen; the static bitmaps and sizes are shared with helper classes and must
 * be set before initEditor and createOverlayBitmap run.
 */
public class BgEraserActivity extends BaseActivity {
   public static int bitmapHeight = 0;
   public static int bitmapWidth = 0;
   public static Bitmap baseBitmap;
   public static Bitmap cachedBitmap;
   /**
    * This is static, so it outlives any single activity instance; onCreate moves it from 1 to 2.
    */
   public static int loadState = 1;
   public static Bitmap resultBitmap;
   /**
    * createOverlayBitmap replaces this on every call. It is built from the untinted padded image
    * resized to the canvas and repeats on both axes.
    */
   public static BitmapShader shader;
   EraserView editor;
   /**
    * This matches the 40dp padding that createOverlayBitmap and onDoneEditing pass to dpToPx as a
    * literal.
    */
   private final int inset = 40;
   boolean pendingLoad = false;
   public Uri m_imageUri;
   private SeekBar m_sbOffset;
   private SeekBar m_sbOffsetAnother;
   private SeekBar m_sbRadius;
   private SeekBar m_sbThreshold;
   /**
    * Mode buttons in the order magic, manual erase, repair, zoom, as filled by bindViews;
    * highlightMode walks this array.
    */
   private View[] m_setEraseModeView = new View[4];
   /**
    * Parallel to m_setEraseModeView, but highlightMode skips any entry that is null.
    */
   private View[] m_setEraseModeView_dummy = new View[4];
   ImageButton undoButton;
   private RelativeLayout mainLayout;
   private TextView mode;
   private ImageView overlay;
   private LinearLayout threshold_layout;
   private LinearLayout threshold_layout1;
   ImageButton redoButton;
   RelativeLayout seekContainer;
   ImageView backgroundView;
   TextView infoLabel;
   TextView hintLabel;
   /**
    * The display height minus 120dp. The overlay and shader bitmaps are resized to screenWidth by
    * this height.
    */
   int canvasHeight;
   int screenWidth;
   /**
    * initEditor recycles this after handing it to the editor and overlay, and onDestroy recycles
    * it if it is still referenced.
    */
   Bitmap sourceBitmap = null;

   // Entry point for the helper classes, which cannot reach the private loadImage.
   static void requestLoadImage(BgEraserActivity activity, Uri uri) {
      activity.loadImage(uri);
   }

   /**
    * Must run after setContentView, since every findViewById reads the inflated layout.
    */
   private void bindViews() {
      this.seekContainer = this.findViewById(R.id.seek_container_reltive);
      this.mode = new TextView(this);
      this.mainLayout = this.findViewById(R.id.main_rel);
      this.backgroundView = this.findViewById(R.id.background_view);
      this.threshold_layout = this.findViewById(R.id.lay_threshold_seek);
      this.threshold_layout1 = this.findViewById(R.id.lay_offset_seek);
      this.m_setEraseModeView[0] = this.findViewById(R.id.btn_magic_rel);
      this.m_setEraseModeView[1] = this.findViewById(R.id.btn_man_erase_rel);
      this.m_setEraseModeView[2] = this.findViewById(R.id.btn_repair_rel);
      this.m_setEraseModeView[3] = this.findViewById(R.id.btn_zoom_rel);
      this.undoButton = this.findViewById(R.id.btn_undo);
      this.redoButton = this.findViewById(R.id.btn_redo);
      this.m_sbOffset = this.findViewById(R.id.offset_seekbar);
      this.m_sbOffsetAnother = this.findViewById(R.id.offset_seekbar_another);
      // A single listener instance serves both offset bars, so it receives changes from either
      // one.
      OffsetSeekBarListener offsetListener = new OffsetSeekBarListener(this);
      this.m_sbOffset.setOnSeekBarChangeListener(offsetListener);
      this.m_sbOffsetAnother.setOnSeekBarChangeListener(offsetListener);
      this.m_sbRadius = this.findViewById(R.id.radius_seekbar);
      this.m_sbRadius.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
      this.m_sbThreshold = this.findViewById(R.id.threshold_seekbar);
      this.m_sbThreshold.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
      this.threshold_layout1.setOnTouchListener(new NoOpTouchListener(this));
   }

   /**
    * Null and already-recycled bitmaps are skipped, so callers can pass the static bitmaps without
    * checking them first.
    */
   private void recycleBitmap(Bitmap bitmap) {
      if(bitmap != null && !bitmap.isRecycled()) {
         bitmap.recycle();
      }

   }

   /**
    * Needs bindViews to have run and sourceBitmap to be set. It clears mainLayout and adds the
    * overlay before the editor, so the editor, added later, draws on top.
    */
   final void initEditor() {
      this.editor = new EraserView(this);
      this.overlay = new ImageView(this);
      this.editor.setImageBitmap(this.sourceBitmap);
      // createOverlayBitmap also replaces the static shader as a side effect.
      this.overlay.setImageBitmap(this.createOverlayBitmap(this.sourceBitmap));
      this.editor.setEditable(false);
      this.editor.setMODE(EraseView.MAGIC);
      this.editor.invalidate();
      // Offset bar progress equals the editor offset plus 150, the same mapping highlightMode
      // uses, so 225 here matches the editor offset of 75.
      this.m_sbOffset.setProgress(225);
      this.m_sbRadius.setProgress(18);
      this.m_sbThreshold.setProgress(20);
      this.editor.setRadius(20);
      this.editor.setOffset(75);
      this.editor.invalidate();
      // Puts mainLayout back to identity scale and no translation, so the new editor starts
      // unzoomed even if zoom mode moved the layout earlier.
      this.mainLayout.setScaleX(1.0F);
      this.mainLayout.setScaleY(1.0F);
      this.mainLayout.setTranslationX(0.0F);
      this.mainLayout.setTranslationY(0.0F);
      this.mainLayout.removeAllViews();
      this.mainLayout.addView(this.overlay);
      this.mainLayout.addView(this.editor);
      this.editor.invalidate();
      // The overlay shows only in repair mode.
      this.overlay.setVisibility(View.GONE);
      this.editor.setUndoRedoListener(new UndoRedoStateListener(this));
      this.sourceBitmap.recycle();
      this.editor.setActionListener(new BgEraserActionListener(this));
      // Setup ends in zoom mode, with editing off and mainLayout's touches handed to a
      // MultiTouchListener.
      this.onViewZoom(null);
   }

   /**
    * Safe to call from a worker thread: the view changes run on the UI thread through
    * ButtonUpdateRunnable.
    */
   public void applyUiState(TextView textView, int textValue, ImageView imageView, int imageValue, boolean enabled) {
      this.runOnUiThread(new ButtonUpdateRunnable(this, imageView, imageValue, enabled, textView, textValue));
   }

   // Padded, tinted copy of the base image for the overlay; an untinted copy backs the shader.
   public Bitmap createOverlayBitmap(Bitmap bitmap) {
      Paint paint = new Paint();
      paint.setColor(Color.parseColor("#87ceeb"));
      paint.setAlpha(100);
      // The padding is 40dp in pixels. At density 2.0 that is 80px, so a 500x400 image becomes a
      // 660x560 canvas with the image drawn at (80,80).
      int padding = ImageUtils.dpToPx(this, 40);
      // getConfig can return null for bitmaps whose format has no public Config, so ARGB_8888 is
      // the fallback.
      Bitmap.Config config = bitmap.getConfig();
      if(config == null) {
         config = Bitmap.Config.ARGB_8888;
      }

      // The size comes from the static bitmapWidth and bitmapHeight and the pixels from
      // baseBitmap; the argument only supplies the pixel config.
      Bitmap tinted = Bitmap.createBitmap(bitmapWidth + padding + padding, bitmapHeight + padding + padding, config);
      Canvas canvas = new Canvas(tinted);
      canvas.drawColor(Color.TRANSPARENT);
      canvas.drawBitmap(baseBitmap, padding, padding, null);
      // The rectangle covers only the image area, so the padding stays transparent while the image
      // gets the paint colour at alpha 100 of 255.
      canvas.drawRect(padding, padding, bitmapWidth + padding, bitmapHeight + padding, paint);
      Bitmap plain = Bitmap.createBitmap(bitmapWidth + padding + padding, bitmapHeight + padding + padding, config);
      Canvas plainCanvas = new Canvas(plain);
      plainCanvas.drawColor(Color.TRANSPARENT);
      plainCanvas.drawBitmap(baseBitmap, padding, padding, null);
      Shader.TileMode tileMode = Shader.TileMode.REPEAT;
      // The shader image and the returned overlay are both resized to screenWidth by canvasHeight,
      // so their pixels line up.
      shader = new BitmapShader(ImageUtils.resizeBitmap(plain, this.screenWidth, this.canvasHeight), tileMode, tileMode);
      return ImageUtils.resizeBitmap(tinted, this.screenWidth, this.canvasHeight);
   }

   /**
    * Marks the button whose id equals viewId as selected and every other one as unselected, then
    * shows that mode's panel and label. An id that matches no button leaves all buttons unselected
    * and both panels unchanged, and it hides the overlay.
    */
   public void highlightMode(int viewId) {
      for(int index = 0; index < this.m_setEraseModeView.length; ++index) {
         if(this.m_setEraseModeView[index].getId() == viewId) {
            this.m_setEraseModeView[index].setBackgroundResource(R.drawable.btn_selected);
            if(this.m_setEraseModeView_dummy[index] != null) {
               this.m_setEraseModeView_dummy[index].setBackgroundResource(R.drawable.btn_selected);
            }
         } else {
            this.m_setEraseModeView[index].setBackgroundResource(R.drawable.btn_unselected);
            if(this.m_setEraseModeView_dummy[index] != null) {
               this.m_setEraseModeView_dummy[index].setBackgroundColor(Color.TRANSPARENT);
            }
         }
      }

      if(viewId == R.id.btn_man_erase_rel) {
         this.threshold_layout1.setVisibility(View.VISIBLE);
         this.threshold_layout.setVisibility(View.GONE);
         this.mode.setText(this.getResources().getString(R.string.text_erase));
      }

      if(viewId == R.id.btn_magic_rel) {
         // Keeps the offset bar in step with the editor through bar = offset + 150; an editor
         // offset of 75 sets progress 225.
         this.m_sbOffsetAnother.setProgress(this.editor.getOffset() + 150);
         this.threshold_layout1.setVisibility(View.GONE);
         this.threshold_layout.setVisibility(View.VISIBLE);
         this.mode.setText(this.getResources().getString(R.string.text_magic));
      }

      if(viewId == R.id.btn_repair_rel) {
         this.threshold_layout1.setVisibility(View.VISIBLE);
         this.threshold_layout.setVisibility(View.GONE);
         this.mode.setText(this.getResources().getString(R.string.text_repair));
      }

      if(viewId == R.id.btn_zoom_rel) {
         this.threshold_layout1.setVisibility(View.GONE);
         this.threshold_layout.setVisibility(View.GONE);
         this.mode.setText(this.getResources().getString(R.string.text_zoom));
      }

      // Overlay visibility is set for every id: visible in repair and hidden otherwise.
      if(viewId == R.id.btn_repair_rel) {
         this.overlay.setVisibility(View.VISIBLE);
      } else {
         this.overlay.setVisibility(View.GONE);
      }

      // Outside zoom mode, the editor receives mainLayout's current X scale, which zoom mode may
      // have changed.
      if(viewId != R.id.btn_zoom_rel) {
         this.editor.updateScale(this.mainLayout.getScaleX());
      }

   }

   /**
    * Does nothing once the activity is finishing or destroyed, because a dialog cannot be shown on
    * a window that is going away.
    */
   private void loadImage(Uri uri) {
      if(!this.isDestroyed() && !this.isFinishing()) {
         this.m_imageUri = uri;
         this.pendingLoad = false;
         ProgressDialog dialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.wait), true);
         dialog.setCancelable(false);
         (new Thread(new BitmapPrepareRunnable(this, dialog))).start();
         dialog.setOnDismissListener(new DismissFinishListener(this));
      }

   }

   @Override
   public void onBackPressed() {
      // Both back and onCancleEditing end the screen with RESULT_CANCELED and store nothing in
      // BitmapHolder.
      this.setResult(RESULT_CANCELED);
      this.finish();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful result for request code 224 closes this screen with RESULT_OK. Any other
      // result leaves it open.
      if(resultCode == RESULT_OK && requestCode == 224) {
         this.setResult(RESULT_OK);
         this.finish();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requestWindowFeature must come before setContentView, or the framework throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_bg_eraser);
      AdManager.loadBanner(this, this.findViewById(R.id.adConatiner));
      this.bindViews();
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      this.screenWidth = metrics.widthPixels;
      // Leaves 120dp of the display for the toolbars. On a 1920px-tall display at density 3.0 the
      // canvas is 1920 - 360 = 1560px.
      this.canvasHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 120);
      loadState = 2;
      // Posted with a 10 ms delay, so it runs after onCreate has returned instead of during it.
      this.mainLayout.postDelayed(new BackgroundInitRunnable(this), 10L);
      if(this.backgroundView != null) {
         this.backgroundView.setImageBitmap(ImageUtils.loadScaledBitmap(this, R.drawable.trans_bg_tile, this.screenWidth, this.canvasHeight));
      }

   }

   @Override
   protected void onDestroy() {
      if(this.sourceBitmap != null) {
         this.sourceBitmap.recycle();
         this.sourceBitmap = null;
      }

      // Dismisses a showing progress dialog so it is not left attached to a destroyed window.
      if(this.editor != null && this.editor.progressDialog != null && this.editor.progressDialog.isShowing()) {
         this.editor.progressDialog.dismiss();
      }

      BitmapHolder.getInstance().clearBitmap();
      super.onDestroy();
   }

   /**
    * With no editor this does nothing. A null final bitmap finishes without setResult, which
    * returns the default RESULT_CANCELED. An OutOfMemoryError during the conversion is printed and
    * leaves the screen open.
    */
   public void onDoneEditing(View view) {
      if(this.editor == null) {
         return;
      }

      resultBitmap = this.editor.getFinalBitmap();
      if(resultBitmap != null) {
         try {
            int padding = ImageUtils.dpToPx(this, 40);
            // Resized back to the padded size so the padding offsets below match the layout from
            // createOverlayBitmap.
            resultBitmap = ImageUtils.resizeBitmap(resultBitmap, bitmapWidth + padding + padding, bitmapHeight + padding + padding);
            // strip the padding added around the image
            int border = padding + padding;
            // Crops the padding from every side. With 80px padding on a 660x560 bitmap it keeps
            // the 500x400 region that starts at (80,80).
            resultBitmap = Bitmap.createBitmap(resultBitmap, padding, padding, resultBitmap.getWidth() - border, resultBitmap.getHeight() - border);
            // Brings the crop to exactly bitmapWidth by bitmapHeight, the size createOverlayBitmap
            // gave the image area.
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bitmapWidth, bitmapHeight, true);
            resultBitmap = ImageUtils.mergeBitmaps(baseBitmap, resultBitmap);
            // setBitmap stores its own copy, so resultBitmap can be recycled just after.
            // baseBitmap is recycled too, so the static must be set again before another edit.
            BitmapHolder.getInstance().setBitmap(resultBitmap);
            this.setResult(RESULT_OK);
            this.finish();
            this.recycleBitmap(resultBitmap);
            this.recycleBitmap(baseBitmap);
            return;
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return;
         }
      }

      this.finish();
   }

   public void onCancleEditing(View view) {
      this.onBackPressed();
   }

   /**
    * Each edit mode turns editing on and removes the touch listener from mainLayout, so touches
    * reach the editor instead of the layout.
    */
   public void onManualErase(View view) {
      if(this.editor != null) {
         this.highlightMode(R.id.btn_man_erase_rel);
         this.editor.setEditable(true);
         this.mainLayout.setOnTouchListener(null);
         this.editor.setMODE(EraseView.ERASE);
         this.editor.invalidate();
      }

   }

   public void onMagicErase(View view) {
      if(this.editor != null) {
         this.highlightMode(R.id.btn_magic_rel);
         this.editor.setEditable(true);
         this.mainLayout.setOnTouchListener(null);
         this.editor.setMODE(EraseView.MAGIC);
         this.editor.invalidate();
      }

   }

   /**
    * The non-cancelable dialog goes to DelayedRedrawRunnable, which runs on a new thread and keeps
    * the user from interacting meanwhile.
    */
   public void onRedo(View view) {
      if(this.editor != null) {
         ProgressDialog dialog = ProgressDialog.show(this, "", this.getString(R.string.wait), true);
         dialog.setCancelable(false);
         (new Thread(new DelayedRedrawRunnable(this, dialog))).start();
      }

   }

   /**
    * Follows the same steps as onManualErase. highlightMode also makes the tinted overlay visible
    * in this mode.
    */
   public void onRepair(View view) {
      if(this.editor != null) {
         this.highlightMode(R.id.btn_repair_rel);
         this.editor.setEditable(true);
         this.mainLayout.setOnTouchListener(null);
         this.editor.setMODE(EraseView.REPAIR);
         this.editor.invalidate();
      }

   }

   /**
    * Mirrors onRedo but passes the dialog to DelayedRefreshRunnable.
    */
   public void onUndo(View view) {
      if(this.editor != null) {
         ProgressDialog dialog = ProgressDialog.show(this, "", this.getString(R.string.wait), true);
         dialog.setCancelable(false);
         (new Thread(new DelayedRefreshRunnable(this, dialog))).start();
      }

   }

   /**
    * Unlike the edit modes, this turns editing off and gives mainLayout a fresh
    * MultiTouchListener, so its touches are handled there rather than by the editor.
    */
   public void onViewZoom(View view) {
      if(this.editor != null) {
         this.editor.setEditable(false);
         this.mainLayout.setOnTouchListener(new MultiTouchListener());
         this.highlightMode(R.id.btn_zoom_rel);
         this.editor.setMODE(EraseView.ZOOM);
         this.editor.invalidate();
      }

   }
}
