/*
 * Reuses the parent's two-row menu with a shorter main row, and sends taps and finished pictures
 * to a SuitEditorAdjActivity instead of to an editor and a suit view.
 */
package com.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.quanozo.EraseEditorActivity;
import com.yoga.photosuit.R;

/**
 * SuitEditorAdjActivity's bottom menu; a picture from the gallery or camera replaces the edited
 * one.
 */
public class SuitEditAdjBottomPanel extends BottomPanel {

    public SuitEditAdjBottomPanel(Context context, AttributeSet attrs) {
        // The main row has no suits, face crop or tool items and adds square crop. The inherited
        // sticker row still offers the list and the picker.
        super(context, attrs, new int[]{R.string.panel_backgrounds, R.string.panel_stickers,
                R.string.panel_eraser, R.string.panel_square_crop, R.string.panel_feature_cut,
                R.string.panel_gallery, R.string.panel_camera});
    }

    /**
     * Delegates to handleBackPress, so it is true only when an open sticker row was closed.
     */
    public boolean consumeBackPress() {
        return handleBackPress();
    }

    @Override
    void onItem(int text) {
        // The host must be a SuitEditorAdjActivity. The stickers id is handled by the parent's
        // onClick and never reaches this method.
        SuitEditorAdjActivity editor = (SuitEditorAdjActivity) getContext();
        if (text == R.string.panel_backgrounds) editor.onLoadFinished();
        else if (text == R.string.panel_sticker_list) editor.showStickerList();
        else if (text == R.string.panel_sticker_picker) editor.showStickerPicker();
        else if (text == R.string.panel_eraser) editor.openEditorFor(EraseEditorActivity.class);
        else if (text == R.string.panel_square_crop) editor.openEditorFor(SquareCropActivity.class);
        else if (text == R.string.panel_feature_cut) editor.openEditorFor(FeatureCutActivity.class);
        else if (text == R.string.panel_gallery) editor.showGallery(this);
        else if (text == R.string.panel_camera) editor.openCamera(this);
    }

    /**
     * Overrides the parent's suit-view target, so this panel never needs setSuitView. A null from
     * decode still reaches replaceBitmap.
     */
    @Override
    void onPicture(Uri uri) {
        ((SuitEditorAdjActivity) getContext()).replaceBitmap(decode(getContext(), uri));
    }
}
