package com.velrenix.womensaree.activity;

import com.view.StickerView;

/**
 * Routes sticker view events to the activity. An added or touched sticker also turns the border
 * and icons back on. A touch beside every sticker hides the controls.
 */
class StickerOperationListener implements StickerView.OnStickerOperationListener {
    final BaseActivity activity;

    StickerOperationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(b.d.i sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerChanged(sticker);
    }

    @Override
    public void onStickerTouchedDown(b.d.i sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerChanged(sticker);
    }

    @Override
    public void onStickerClicked(b.d.i sticker) {
    }

    @Override
    public void onStickerDeleted(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void onStickerDragFinished(b.d.i sticker) {
        activity.onStickerChanged(sticker);

    }

    @Override
    public void onStickerZoomFinished(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void onStickerDoubleTapped(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void onOutsideTouched() {
        activity.hideStickerControls();
    }
}
