package lib.picker;

import android.net.Uri;

/**
 * Holds the callback that the editors' openCamera takes.
 */
public class SourcePicker {

    /**
     * A single-method interface, so a lambda or method reference can implement it.
     */
    public interface OnCameraClickedListener {
        /** Called with the file uri of the photo the camera wrote. */
        void onCameraResult(Uri uri);
    }
}
