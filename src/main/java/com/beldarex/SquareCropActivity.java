/*
 * Shows the bitmap left in the shared BitmapHolder in a crop view. Done puts the cropped result
 * back in the same holder with RESULT_OK, while back reports RESULT_CANCELED. The caller must fill
 * the holder before starting this screen and should read it only on an OK result.
 */
package com.beldarex;

import android.os.Bundle;
import android.view.View;

import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.suit.AdManager;
import com.quanozo.BitmapHolder;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yoga.photosuit.R;

public class SquareCropActivity extends BaseActivity {

	CropImageView cropImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);
        AdManager.loadBanner(this, findViewById(R.id.adConatiner));
		
		findViewById(R.id.back_filter_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		findViewById(R.id.done_filter_activity).setOnClickListener(new CropDoneListener(this));

		cropImageView = findViewById(R.id.cropImageView);
		cropImageView.setImageBitmap(BitmapHolder.getInstance().getBitmap());
    }

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
