// Stand-in for the sticker library's DrawableSticker: a sticker showing one drawable.
package b.d;

import android.graphics.drawable.Drawable;

public class d extends i {
    private final Drawable drawable;

    public d(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
