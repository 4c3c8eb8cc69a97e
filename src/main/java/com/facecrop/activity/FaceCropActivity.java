package com.facecrop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yoga.photosuit.R;

import lib.facecrop.data.FaceCropBitmapHolder;

/**
 * Crops the holder's bitmap to an oval the user places around the face. Done puts the crop in
 * the holder and returns RESULT_OK; back returns RESULT_CANCELED.
 */
public class FaceCropActivity extends Activity implements View.OnClickListener {
    private OvalCropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No photo yet (still loading, or unreadable): nothing to work on, so it cancels.
        if (FaceCropBitmapHolder.getBitmap() == null) {
            finish();
            return;
        }
        setContentView(R.layout.face_crop_activity);
        cropView = findViewById(R.id.oval_crop_view);
        // Set before the first layout, because the view's onSizeChanged reads the bitmap.
        cropView.setBitmap(FaceCropBitmapHolder.getBitmap());
        findViewById(R.id.tools_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The crop replaces the holder's bitmap. The caller reads the result from the holder, not
        // from the intent.
        FaceCropBitmapHolder.setBitmap(cropView.crop());
        setResult(RESULT_OK);
        finish();
    }
}
