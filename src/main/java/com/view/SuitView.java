/*
 * Composes a photo-suit scene from stacked image views: a background image view, a suit image view
 * whose background is backgroundBitmap, and a movable layer holding the user's picture, plus a
 * sticker view and a shared top view. The user's picture is copied into suitBitmap and placed with
 * a single Matrix. onTouch then drags, pinch-scales and rotates it by rebuilding that same matrix
 * from a snapshot on each move. Before a new input picture is set, a hint dialog appears unless a
 * stored preference says not to show it. Backgrounds arrive as URLs, bitmaps, colors or asset
 * names and are routed through the setSuitViewBackGround overloads or setBackgroundBitmap.
 */
package com.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.c.a.k;

import com.velrenix.womensaree.suit.AppListLoader;
import com.stickers.StickerTouchListener;
import com.yoga.photosuit.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import lib.featurecut.data.FeatureCutPath;

public class SuitView extends RelativeLayout implements View.OnTouchListener {

    private ImageView suitImage, suitBgImage, bgImage;
    private FrameLayout mainView;
    public Bitmap backgroundBitmap;
    public Bitmap suitBitmap;
    private StickerView stickerView;
    AlertDialog hintDialog;
    SharedPreferences prefs;

    private String prefName = "hintDPrefN";
    /**
     * This preference key is read before each new input picture, and the hint dialog is shown
     * whenever it is false or absent.
     */
    String dontShowAgainKey = "dontshowagain";
    private Context context;

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.suit_view, this, true);
        mainView = view.findViewById(R.id.main_suit_view);
        suitImage = view.findViewById(R.id.suit_src);
        suitBgImage = view.findViewById(R.id.suit_bg);
        bgImage = view.findViewById(R.id.img_bg);
        suitBgImage.setOnTouchListener(this);
        stickerView = view.findViewById(R.id.sticker_view_bear);
        // The top view is stored in a static field of StickerTouchListener, so that class shares
        // it, and each new SuitView replaces it. Calling bringToFront draws it above its sibling
        // layers.
        StickerTouchListener.stickerTopView = view.findViewById(R.id.sticker_topView);

        StickerTouchListener.stickerTopView.setOnTouchListener(new TopViewTouchListener(this));
        StickerTouchListener.stickerTopView.bringToFront();


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.hintDialogTitle);
        builder.setCancelable(true);
        builder.setMessage(R.string.hintDialogMessage);

        builder.setPositiveButton(R.string.okk, new OkClickListener(this));
        builder.setNeutralButton(R.string.dontShowAgain, new DontShowAgainClickListener(this));


        // The dialog is built once here and reused by both input-picture setters.
        hintDialog = builder.create();

    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public void setSuitInputBitmapOnFeatureCrop(Bitmap bitmap) {

        // The hint is checked before the null test, so even a null bitmap can bring up the dialog.
        if (!prefs.getBoolean(dontShowAgainKey, false)) {
            hintDialog.show();
        }
        if (bitmap == null) return;
        if (suitBitmap != null && !suitBitmap.isRecycled()) suitBitmap.recycle();
        // The previous copy is recycled, and the input is copied as a mutable ARGB_8888 bitmap, so
        // suitBitmap belongs to this view.
        suitBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (suitBitmap != null) {
            // Resetting the matrix drops any drag, scale or rotation left over from the previous
            // picture.
            matrix.reset();

            if (FeatureCutPath.points != null && !FeatureCutPath.points.isEmpty()) {
                try {
                    // This centres the picture horizontally. For example, a 1080-wide view and a
                    // 400-wide bitmap give x = 540 - 200 = 340.
                    int x = getWidth() / 2 - suitBitmap.getWidth() / 2;

                    // Lifts the image by the smallest y in the list, so the point with that
                    // smallest value lands at the top edge.
                    int i = findMinCropIndex();
                    // For cut-path y values {120, 45, 300}, index 1 is chosen and the picture
                    // moves up by 45 px.
                    int y = (int) FeatureCutPath.points.get(i).y;
                    matrix.postTranslate(x, -y);
                } catch (Exception ex) {
                    // Any failure falls back to the no-path placement: centred horizontally, with
                    // the vertical centre at y = 100. For example, a 600-high bitmap starts at 100
                    // - 300 = -200.
                    matrix.postTranslate(getWidth() / 2 - suitBitmap.getWidth() / 2, 100 - suitBitmap.getHeight() / 2);
                }
            } else {
                matrix.postTranslate(getWidth() / 2 - suitBitmap.getWidth() / 2, 100 - suitBitmap.getHeight() / 2);
            }
            suitBgImage.setImageMatrix(matrix);
            suitBgImage.setImageBitmap(suitBitmap);
        }
        // The caller's bitmap is recycled after copying, so callers must not use the bitmap they
        // pass in once this returns.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    public void setSuitInputBitmap(Bitmap bitmap) {
        // Unlike the feature-crop setter, a null or recycled input returns here before the hint
        // dialog can appear.
        if (bitmap == null || bitmap.isRecycled()) return;

        if (!prefs.getBoolean(dontShowAgainKey, false))
            hintDialog.show();

        if (bitmap == null) return;
        if (suitBitmap != null && !suitBitmap.isRecycled()) suitBitmap.recycle();
        // A bitmap with no known config is copied as ARGB_8888, and otherwise its own config is
        // kept. The caller's bitmap is not recycled on this path.
        Bitmap.Config con = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();

        suitBitmap = bitmap.copy(con, true);

        if (suitBitmap != null) {
            matrix.reset();
            // Pictures set through this method are centred horizontally and pinned to the top
            // edge.
            matrix.postTranslate(getWidth() / 2 - suitBitmap.getWidth() / 2, 0);
            suitBgImage.setImageMatrix(matrix);
            suitBgImage.setImageBitmap(suitBitmap);
        }
    }


    /**
     * Returns -1 for an empty list, which the caller does not pass.
     */
    private int findMinCropIndex() {
        // The y coordinates are collected as Floats so that the generic indexOfMin can compare
        // them.
        List<Float> floats = new ArrayList<>();
        for (int i = 0; i < FeatureCutPath.points.size(); i++) {
            floats.add(FeatureCutPath.points.get(i).y);
        }
        return indexOfMin(floats);
    }


    // Index of the smallest element, or -1 for an empty list
    public static <T extends Comparable<T>> int indexOfMin(List<T> list) {
        ListIterator<T> iterator = list.listIterator();
        int indexOfMin = iterator.hasNext() ? iterator.nextIndex() : -1;
        T min = iterator.hasNext() ? iterator.next() : null;
        // The first element is the starting minimum, and a later element replaces it only when
        // strictly smaller, so ties keep the earliest index. For example, [3, 1, 1] gives 1.
        while (iterator.hasNext()) {
            T next = iterator.next();
            if (next.compareTo(min) < 0) {
                min = next;
                // previousIndex is the index of the element that next just returned.
                indexOfMin = iterator.previousIndex();
            }
        }

        return indexOfMin;
    }

    public void setSuitViewBackGround(String url) {

        recycleDrawableBitmap(bgImage);

        // The image arrives later through CloudImageCallback, which calls the Bitmap overload.
        AppListLoader.loadCloudImage(url, new CloudImageCallback(this));
    }

    public void setSuitViewBackGround(Bitmap bitmap) {
        Resources resources = getResources();
        // Wrapping the bitmap with the view's Resources lets the drawable take the screen density
        // into account.
        Drawable drawable = new BitmapDrawable(resources, bitmap);
        setSuitViewBackGround(drawable);
    }

    public void setSuitViewBackGround(int color) {
        setSuitViewBackGround(new ColorDrawable(color));
    }

    public void setSuitViewBackGround(Drawable drawable) {
        recycleDrawableBitmap(bgImage);
        bgImage.setBackground(drawable);
    }


    /**
     * This recycles only when the image view's drawable is a BitmapDrawable holding a live bitmap,
     * and it leaves color and other drawables alone.
     */
    private void recycleDrawableBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && !bmp.isRecycled()) bmp.recycle();
        }
    }

    public void loadImageFile(File file, String url) {
        try {
            // SuitBitmapTarget routes the loaded bitmap to setBackgroundBitmap, and any exception
            // thrown while building the request is caught and ignored.
            k<Bitmap> builder = b.c.a.c_2.b(getContext()).d();
            builder.a(url);
            builder.a(new SuitBitmapTarget(this));
        } catch (Exception ex) {

        }
    }

    public void loadAssetImage(String name) {
        try {
            // The decoded asset goes through setBackgroundBitmap, which ignores a null decode. An
            // I/O failure only prints the stack trace.
            InputStream in = context.getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            setBackgroundBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {

        // Null or recycled input leaves the current background in place. A bitmap accepted here
        // becomes owned by this view and is recycled when the next one replaces it.
        if (bitmap == null || bitmap.isRecycled())
            return;
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
            backgroundBitmap.recycle();
        backgroundBitmap = bitmap;
        if (backgroundBitmap != null) {
            BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(),
                    backgroundBitmap);
            suitImage.setBackground(backgroundDrawable);
        }
    }

    public void blurSuitImages() {
        // A null transform result leaves the background unchanged through setBackgroundBitmap. The
        // suit layer is redrawn only for a non-null result, although the field is reassigned
        // either way.
        setBackgroundBitmap(lib.image.utils.ImageUtils.getInstance().transform(backgroundBitmap, 2, true));
        suitBitmap = lib.image.utils.ImageUtils.getInstance().transform(suitBitmap, 2, true);
        if (suitBitmap != null) suitBgImage.setImageBitmap(suitBitmap);
    }


    public View getView() {
        return this.mainView;
    }

    /**
     * savedMatrix snapshots matrix at the start of each gesture, so every move is applied relative
     * to that snapshot rather than stacking on the previous move.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    /**
     * scale holds the finger spacing at the second touch-down, not a scale factor; the factor is
     * computed against it during ACTION_MOVE.
     */
    private float angle = 0, startAngle = 0, scale = 1;
    private float[] pointCoords = null;

    /**
     * touchMode is 0 when idle, 1 while one finger drags, and 2 while two fingers scale and
     * rotate.
     */
    private int touchMode = 0;
    /**
     * The setters' placement and onTouch share this one matrix, so a new picture resets any
     * earlier gesture.
     */
    private Matrix matrix = new Matrix();
    private PointF midPoint = new PointF();

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for whichever finger moved.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                scale = spacing(event);
                // Fingers closer than 10 px do not start a pinch, which keeps the later division
                // away from a near-zero spacing. The rotation start is still recorded.
                if (scale > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                // Only whether pointCoords is non-null is read later, as a sign that a second
                // finger went down.
                pointCoords = new float[4];
                pointCoords[0] = event.getX(0);
                pointCoords[1] = event.getX(1);
                pointCoords[2] = event.getY(0);
                pointCoords[3] = event.getY(1);
                startAngle = rotation(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture, so the remaining finger does nothing until
                // a new ACTION_DOWN.
                touchMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:

                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    // The total offset from the start point is applied to the snapshot. For
                    // example, a drag from (100, 100) to (130, 80) moves the picture by (30, -20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, fingers that started 200 px apart and are now 300 px apart
                        // give a factor of 1.5 about the original midpoint.
                        float currentScale = newDist / scale;
                        matrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);
                    }
                    if (pointCoords != null && event.getPointerCount() == 2) {
                        angle = rotation(event);
                        // The angle is the total change since the second finger went down, for
                        // example 30° to 75° rotates by 45°, and it is applied about the current
                        // midpoint after the scale.
                        float r = angle - startAngle;
                        midPoint(midPoint, event);
                        matrix.postRotate(r, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        // The matrix is applied after every event, and returning true keeps the gesture's later
        // events coming to this listener.
        suitBgImage.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // This is the distance between the first two pointers; for example, (0,0) and (30,40) give
        // 50.
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 of the vector from pointer 1 to pointer 0 gives the line's angle, converted to
        // degrees in the range -180 to 180.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setSuitHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) suitImage.getLayoutParams();
        // height is treated as dp: the top margin is height dp and each side margin is a quarter
        // of it, with integer division done before scaling. For example, 10 at density 2 gives a
        // 20 px top margin and 2 * 2 = 4 px side margins.
        lp.topMargin = (int) (height * this.getResources().getDisplayMetrics().density);
        lp.leftMargin = (int) (height / 4 * this.getResources().getDisplayMetrics().density);
        lp.rightMargin = (int) (height / 4 * this.getResources().getDisplayMetrics().density);
        suitImage.setLayoutParams(lp);
        invalidate();
    }


}
