package com.quanozo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import lib.eraser.EraserView;
import lib.eraser.ImageUtils;

/**
 * The eraser view of EraseEditorActivity: edits a screen-sized copy of source, shows the suit
 * behind it (when suitVisible) and, in repair mode, the tinted original under it.
 */
public class EraseView extends EraserView {
   /**
    * These numbers double as tab indices in EraseTabSelectedListener.
    */
   public static final int MAGIC = 0;
   public static final int ERASE = 1;
   public static final int REPAIR = 2;
   public static final int ZOOM = 3;
   Bitmap source;
   Bitmap suit;
   boolean suitVisible = true;
   private final Paint tintPaint = new Paint();

   public EraseView(Context context) {
      super(context);
      // The same sky blue, alpha 100, that BgEraserActivity lays over its repair overlay.
      this.tintPaint.setColorFilter(new PorterDuffColorFilter(0x6487ceeb, PorterDuff.Mode.SRC_ATOP));
   }

   /**
    * Zoom leaves the touches to the parent layout.
    */
   public void setMode(int mode) {
      this.setMODE(mode);
      this.setEditable(mode != ZOOM);
      this.invalidate();
   }

   /**
    * The brush size from the size bar; the radius is half of it.
    */
   public void setEraseOffset(int size) {
      // Integer halving: size 41 gives radius 20.
      this.setRadius(size / 2);
   }

   public void setMagicThreshold(int threshold) {
      this.setThreshold(threshold);
   }

   public boolean canUndo() {
      return !this.undoList.isEmpty();
   }

   public boolean canRedo() {
      return !this.redoList.isEmpty();
   }

   public void undo() {
      this.refresh();
   }

   public void redo() {
      this.redraw();
   }

   /**
    * Back to the original image, as one more undoable step.
    */
   public void reset() {
      this.saveUndo();
      // A copy, so later strokes leave original unchanged and reset can be done again.
      this.setWorking(this.original.copy(Bitmap.Config.ARGB_8888, true));
   }

   /**
    * A new bitmap of the source's size: the source's pixels with the edited alpha.
    */
   public Bitmap getResultBitmap() {
      // The edited bitmap is screen-sized, so it is scaled back to the source's size before
      // merging.
      return ImageUtils.mergeBitmaps(this.source, Bitmap.createScaledBitmap(this.getFinalBitmap(), this.source.getWidth(), this.source.getHeight(), true));
   }

   /**
    * This recycles bitmap and original, so the view must not draw again afterwards.
    */
   public void release() {
      this.clearList(this.undoList);
      this.clearList(this.redoList);
      if(this.bitmap != null) {
         this.bitmap.recycle();
      }
      if(this.original != null) {
         this.original.recycle();
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if(this.suitVisible && this.suit != null && !this.suit.isRecycled()) {
         Matrix matrix = new Matrix();
         // CENTER keeps the suit's aspect ratio and centres it in the view.
         matrix.setRectToRect(new RectF(0, 0, this.suit.getWidth(), this.suit.getHeight()), new RectF(0, 0, this.getWidth(), this.getHeight()), Matrix.ScaleToFit.CENTER);
         canvas.drawBitmap(this.suit, matrix, null);
      }
      // Drawn before super, so the tinted original lies under the edited image.
      if(this.mode == REPAIR && this.original != null) {
         canvas.drawBitmap(this.original, 0f, 0f, this.tintPaint);
      }
      super.onDraw(canvas);
   }
}
