/*
 * Hosts an EraseView with magic, erase, repair and zoom tabs, working on the source and mask
 * bitmaps. onCreate binds the views, registers a one-shot layout listener and attaches the button
 * handlers. Once mainLayout has been laid out, HeightMeasureListener records its height and calls
 * prepareEditor. prepareEditor either posts SetupEditorRunnable or closes with RESULT_CANCELED
 * when the source bitmap is null or recycled. The undo and redo buttons follow the editor's
 * canUndo and canRedo through updateUndoButton and updateRedoButton.
 */
package com.quanozo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.yoga.photosuit.R;

/**
 * Erase editor that reads its input bitmaps from EraseBitmapHolder and returns the result through
 * BitmapHolder.
 */
public class EraseEditorActivity extends BaseActivity {
   private ImageButton cancelButton;
   LinearLayout eraseHelperContainer;
   TextView eraseBrushSizeView;
   private SeekBar eraseSeekBar;
   /**
    * Height of mainLayout after its first layout pass; it stays 0 until HeightMeasureListener
    * runs.
    */
   int measuredHeight = 0;
   /**
    * Not assigned in this class. setupTabs, resetThreshold and the button handlers all dereference
    * it, so it must be set before any of them run.
    */
   EraseView editor;
   RelativeLayout mainLayout;
   private RelativeLayout headerLayout;
   private LinearLayout bottomContainer;
   Bitmap sourceBitmap;
   private ImageButton okButton;
   LinearLayout magicHelperContainer;
   private TabLayout tabLayout;
   boolean pendingLoad;
   /**
    * Starts at 0, the magic tab that setupTabs selects.
    */
   int selectedTab = 0;
   ImageView undoButton;
   ImageView redoButton;
   TextView autoErase;
   private SeekBar autoEraseSeekBar;
   Bitmap maskBitmap;
   private ImageView resetbutton;
   private ImageView visibilitybutton;
   int screenWidth;
   int screenHeight;
   /**
    * Display density, read in prepareEditor before SetupEditorRunnable is posted.
    */
   double density;

   /**
    * Each listener keeps a reference to this activity and reaches the editor and buttons through
    * it.
    */
   public void setClickListeners() {
      this.okButton.setOnClickListener(new ConfirmClickListener(this));
      this.cancelButton.setOnClickListener(new CancelClickListener(this));
      this.undoButton.setOnClickListener(new UndoClickListener(this));
      this.redoButton.setOnClickListener(new RedoClickListener(this));
      this.resetbutton.setOnClickListener(new ResetClickListener(this));
      this.visibilitybutton.setOnClickListener(new VisibilityClickListener(this));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bg_eraser);
      this.sourceBitmap = EraseBitmapHolder.sourceBitmap;
      this.maskBitmap = EraseBitmapHolder.maskBitmap;
      // Binds the views and disables undo and redo; it must run before the click listeners are
      // attached.
      this.bindViews();
      // The layout listener fires after a layout pass, so the editor is prepared only once
      // mainLayout has a measured size.
      this.observeLayout();
      this.setClickListeners();
      AdManager.loadBanner(this, this.findViewById(R.id.adConatiner));
   }

   public void bindViews() {
      this.headerLayout = this.findViewById(R.id.header);
      this.cancelButton = this.findViewById(R.id.btn_cancle);
      this.okButton = this.findViewById(R.id.btn_okk);
      this.mainLayout = this.findViewById(R.id.mainLayout);
      this.bottomContainer = this.findViewById(R.id.bottom_seekbar_container);
      this.magicHelperContainer = this.findViewById(R.id.magic_btn_helper_container);
      this.autoErase = this.findViewById(R.id.auto_erase_indicator);
      this.autoEraseSeekBar = this.findViewById(R.id.autoErase_SeekBar);
      this.eraseHelperContainer = this.findViewById(R.id.erase_btn_helper_container);
      this.eraseBrushSizeView = this.findViewById(R.id.eraseBrushSize);
      this.eraseSeekBar = this.findViewById(R.id.eraseSeekBar);
      this.undoButton = this.findViewById(R.id.btn_undo);
      this.redoButton = this.findViewById(R.id.btn_redo);
      this.resetbutton = this.findViewById(R.id.btn_reset);
      this.visibilitybutton = this.findViewById(R.id.btn_suitvisibilty);
      this.tabLayout = this.findViewById(R.id.simpleTabLayout);
      // Undo and redo start disabled and dimmed to alpha 0.3, the same disabled look
      // updateUndoButton and updateRedoButton apply.
      this.undoButton.setEnabled(false);
      this.undoButton.setAlpha(0.3F);
      this.redoButton.setEnabled(false);
      this.redoButton.setAlpha(0.3F);
   }

   /**
    * Adds four tabs in the order magic, erase, repair, zoom, selects the first and puts the editor
    * in MAGIC to match. An exception stops the remaining setup and is printed, but resetThreshold
    * still runs afterwards.
    */
   final void setupTabs() {
      try {
         TabLayout.Tab tab = this.tabLayout.newTab();
         tab.setText(this.getResources().getString(R.string.text_magic));
         tab.setIcon(R.drawable.auto);
         this.tabLayout.addTab(tab);
         // The tab is selected before the selection listener is attached, so
         // EraseTabSelectedListener is not called for it.
         tab.select();
         tab = this.tabLayout.newTab();
         tab.setText(this.getString(R.string.text_erase));
         tab.setIcon(R.drawable.erase);
         this.tabLayout.addTab(tab);
         tab = this.tabLayout.newTab();
         tab.setText(this.getString(R.string.text_repair));
         tab.setIcon(R.drawable.repair);
         this.tabLayout.addTab(tab);
         tab = this.tabLayout.newTab();
         tab.setText(this.getString(R.string.text_zoom));
         tab.setIcon(R.drawable.zoom);
         this.tabLayout.addTab(tab);
         this.editor.setMode(EraseView.MAGIC);
         this.tabLayout.setOnTabSelectedListener(new EraseTabSelectedListener(this));
         TextView offsetIndicator = this.findViewById(R.id.offsetIndicator);
         SeekBar offsetSeekBar = this.findViewById(R.id.seekBar_offset);
         offsetIndicator.setText(this.getString(R.string.text_offsetDistance, offsetSeekBar.getProgress()));
         offsetSeekBar.setOnSeekBarChangeListener(new OffsetDistanceSeekBarListener(this, offsetIndicator));
         this.eraseSeekBar.setOnSeekBarChangeListener(new EraseSizeSeekBarListener(this));
         this.autoEraseSeekBar.setOnSeekBarChangeListener(new MagicThresholdSeekBarListener(this));
         // The brush label shows half the progress, so a progress of 20 is shown as 10.
         this.eraseSeekBar.setProgress(20);
         this.editor.setEraseOffset(this.eraseSeekBar.getProgress());
         this.eraseBrushSizeView.setText(this.getString(R.string.text_erase_brush_size, this.eraseSeekBar.getProgress() / 2));
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.resetThreshold();
   }

   public void updateUndoButton() {
      if(this.editor.canUndo()) {
         this.undoButton.setEnabled(true);
         this.undoButton.setAlpha(1.0F);
      } else {
         this.undoButton.setEnabled(false);
         this.undoButton.setAlpha(0.3F);
      }

   }

   public void updateRedoButton() {
      if(this.editor.canRedo()) {
         this.redoButton.setEnabled(true);
         this.redoButton.setAlpha(1.0F);
      } else {
         this.redoButton.setEnabled(false);
         this.redoButton.setAlpha(0.3F);
      }

   }

   /**
    * Registers only while the observer is alive, because adding a listener to a dead
    * ViewTreeObserver throws.
    */
   private void observeLayout() {
      ViewTreeObserver observer = this.mainLayout.getViewTreeObserver();
      if(observer.isAlive()) {
         observer.addOnGlobalLayoutListener(new HeightMeasureListener(this));
      }

   }

   final void prepareEditor() {
      this.density = this.getResources().getDisplayMetrics().density;
      if(this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
         // Posting to mainLayout runs SetupEditorRunnable on the UI thread after the current
         // layout pass.
         this.mainLayout.post(new SetupEditorRunnable(this));
      } else {
         Toast.makeText(this, "could'n perform operation", Toast.LENGTH_SHORT).show();
         this.setResult(RESULT_CANCELED);
         this.finish();
      }
   }

   /**
    * The editor gets the bar's progress read back after setProgress, so if 25 is above the bar's
    * maximum it receives the clamped value.
    */
   public void resetThreshold() {
      this.autoEraseSeekBar.setProgress(25);
      this.editor.setMagicThreshold(this.autoEraseSeekBar.getProgress());
   }

   /**
    * sourceBitmap is the calling editor's own photo, so it is left for that editor to draw.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Recycles whatever BitmapHolder still holds and, if an editor was created, calls its
      // release.
      BitmapHolder.getInstance().clearBitmap();
      if(this.maskBitmap != null) {
         this.maskBitmap.isRecycled();
      }

      if(this.editor != null) {
         this.editor.release();
      }
   }
}
