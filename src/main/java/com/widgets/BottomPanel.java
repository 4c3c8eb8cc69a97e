/*
 * Builds the editor's bottom menu as two horizontally scrolling rows and sends each tap to the
 * hosting activity. Every item carries its label's string id as a tag, and that id is the only
 * thing the click handler uses to choose an action. The stickers item only shows or hides the
 * upper row. Pictures chosen in the gallery or taken with the camera are decoded here and handed
 * to the suit view, so setSuitView must be called before either source can finish.
 */
package com.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.GalleryFragment;
import com.velrenix.womensaree.activity.EditorActivity;
import com.view.PanelItemView;
import com.view.SuitView;
import com.yoga.photosuit.R;

import java.io.IOException;

import lib.picker.SourcePicker;
import lib.tool.ui.ToolActivity;

/**
 * EditorActivity's bottom menu: a row of tools, with the sticker choices in a second row that the
 * stickers item opens and back closes. A picture from the gallery or camera becomes the photo.
 */
public class BottomPanel extends LinearLayout implements View.OnClickListener,
        GalleryFragment.OnGalleryFinishListener, SourcePicker.OnCameraClickedListener {

    /**
     * Scroll view that wraps the sticker row; it stays hidden until the stickers item is tapped.
     */
    private final View subRow;
    /**
     * Receives decoded pictures in onPicture; it is null until setSuitView runs.
     */
    private SuitView suitView;

    public BottomPanel(Context context, AttributeSet attrs) {
        this(context, attrs, new int[]{R.string.panel_suits, R.string.panel_backgrounds,
                R.string.panel_stickers, R.string.panel_eraser, R.string.panel_face_crop,
                R.string.panel_feature_cut, R.string.panel_tool, R.string.panel_gallery,
                R.string.panel_camera});
    }

    /**
     * Lets a subclass supply its own main row, while the sticker row above it stays the same for
     * every panel.
     */
    BottomPanel(Context context, AttributeSet attrs, int[] items) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This row is added first, so it sits above the main row in the vertical layout.
        subRow = addRow(new int[]{R.string.panel_sticker_list, R.string.panel_sticker_picker});
        subRow.setVisibility(GONE);
        addRow(items);
    }

    private View addRow(int[] items) {
        LinearLayout row = new LinearLayout(getContext());
        for (int text : items) {
            PanelItemView item = new PanelItemView(getContext());
            item.setImageAndText(R.drawable.panel_icon, text);
            // The string id doubles as the action key, so two items in one panel must not share a
            // label.
            item.setTag(text);
            item.setOnClickListener(this);
            row.addView(item);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        addView(scroll);
        // The scroll view is returned rather than the inner row, so hiding it hides the whole row
        // including its scrolling frame.
        return scroll;
    }

    public void setSuitView(SuitView suitView) {
        this.suitView = suitView;
    }

    /**
     * Closes the sticker row if it is open; true when it did.
     */
    public boolean handleBackPress() {
        if (subRow.getVisibility() != VISIBLE) return false;
        subRow.setVisibility(GONE);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every item gets an Integer tag in addRow, so this unboxing cannot meet another tag type
        // from this panel.
        int text = (Integer) v.getTag();
        if (text == R.string.panel_stickers) {
            subRow.setVisibility(subRow.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else {
            onItem(text);
        }
    }

    /**
     * Assumes the panel is hosted by an EditorActivity. The stickers id never arrives here, and an
     * id matching no branch does nothing.
     */
    void onItem(int text) {
        EditorActivity activity = (EditorActivity) getContext();
        if (text == R.string.panel_suits) activity.showSuitFragment();
        else if (text == R.string.panel_backgrounds) activity.onLoadFinished();
        else if (text == R.string.panel_sticker_list) activity.showStickersPanel();
        else if (text == R.string.panel_sticker_picker) activity.showStickerPicker();
        else if (text == R.string.panel_eraser) activity.openEraser();
        else if (text == R.string.panel_face_crop) activity.openTool(FaceCropActivity.class);
        else if (text == R.string.panel_feature_cut) activity.openTool(FeatureCutActivity.class);
        else if (text == R.string.panel_tool) activity.openTool(ToolActivity.class);
        else if (text == R.string.panel_gallery) activity.showGallery(this);
        else if (text == R.string.panel_camera) activity.openCamera(this);
    }

    /**
     * Closes the gallery, which the activity's back removes, then shows the picture.
     */
    @Override
    public void onGalleryFinish(Uri uri) {
        ((Activity) getContext()).onBackPressed();
        onPicture(uri);
    }

    @Override
    public void onCameraResult(Uri uri) {
        onPicture(uri);
    }

    void onPicture(Uri uri) {
        // decode yields null when the picture cannot be read, and that null is passed on as it is.
        suitView.setSuitInputBitmap(decode(getContext(), uri));
    }

    /**
     * Reads the picture, at most about 2048 px on its long side; null if it cannot be read.
     */
    static Bitmap decode(Context context, Uri uri) {
        try {
            // Worked example: a picture whose long side is 4000 px gets sample 2, because 4000/2
            // is at least 1024 but 4000/4 is 1000, so it decodes to about 2000 px.
            return lib.eraser.ImageUtils.loadScaledBitmap(uri, context, 1024);
        } catch (IOException e) {
            return null;
        }
    }
}
