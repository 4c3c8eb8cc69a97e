package com.featurecrop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yoga.photosuit.R;

import java.util.ArrayList;

import lib.featurecut.data.FeatureCutBitmapHolder;
import lib.featurecut.data.FeatureCutPath;

/**
 * Freehand cut of the holder's bitmap. Done puts the cut (same size, outside the drawn path
 * transparent) in the holder, the path's points in FeatureCutPath.points, and returns RESULT_OK; done with
 * no path drawn, or back, returns RESULT_CANCELED.
 */
public class FeatureCutActivity extends Activity implements View.OnClickListener {
    private CutPathView cutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No photo yet (still loading, or unreadable): nothing to work on, so it cancels.
        if (FeatureCutBitmapHolder.getInstance().getBitmap(false, false) == null) {
            finish();
            return;
        }
        setContentView(R.layout.feature_cut_activity);
        cutView = findViewById(R.id.cut_path_view);
        // Set before the first layout, because the view's onSizeChanged reads the bitmap.
        cutView.setBitmap(FeatureCutBitmapHolder.getInstance().getBitmap(false, false));
        findViewById(R.id.tools_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // SuitView reads the first point, so an empty path is not handed on.
        if (cutView.points.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // The cut replaces the holder's bitmap. The points are copied into a new list, so
            // later touches in the view do not change what was handed on.
            FeatureCutBitmapHolder.getInstance().setBitmap(cutView.cut());
            FeatureCutPath.points = new ArrayList<>(cutView.points);
            setResult(RESULT_OK);
        }
        finish();
    }
}
