package com.velrenix.womensaree.activity;

import com.view.StickerView;

/**
 * Routes sticker view events to the activity. Events d and b also turn the border and icons back
 * on. Event a() with no sticker hides the controls.
 */
class StickerOperationListener implements StickerView.OnStickerOperationListener {
    final BaseActivity activity;

    StickerOperationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(b.d.i sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerChanged(sticker);
    }

    @Override
    public void b(b.d.i sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerChanged(sticker);
    }

    @Override
    public void f(b.d.i sticker) {
        // The result of the type check is not used, so this event has no effect.
        boolean matches = sticker instanceof b.d.b_2;
    }

    @Override
    public void a(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void g(b.d.i sticker) {
        activity.onStickerChanged(sticker);

    }

    @Override
    public void e(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void c(b.d.i sticker) {
        activity.onStickerChanged(sticker);
    }

    @Override
    public void a() {
        activity.hideStickerControls();
    }
}
