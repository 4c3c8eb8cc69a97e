// Stand-in for the Android Image Cropper's crop screen: the picture from the intent's uri in a
// CropImageView and a done button that writes the crop to a cache file and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the intent's data uri above an OK button, and on tap saves the crop as JPEG at quality 95
 * in the cache and returns its uri as data; the library's activity takes format and quality from
 * options and returns an extra.
 */
public class CropImageActivity extends Activity implements View.OnClickListener
{
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this, null);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        Uri uri = getIntent().getData();
        try (InputStream in = getContentResolver().openInputStream(uri))
        {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Not an image: " + uri);
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e)
        {
            finishWithError(e);
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            File file = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream out = new FileOutputStream(file))
            {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException e)
        {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception e)
    {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
