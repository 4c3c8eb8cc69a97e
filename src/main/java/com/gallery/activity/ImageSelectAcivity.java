/*
 * Hosts the gallery picker and turns the image it picks into this activity's result. The fragment
 * reports the pick back through this activity, which is its listener.
 */
package com.gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yoga.photosuit.R;

/**
 * Hosts GalleryFragment; the picked image's Uri is returned as the result data with RESULT_OK.
 */
public class ImageSelectAcivity extends android.support.v7.app.AppCompatActivity implements GalleryFragment.OnGalleryFinishListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        // Passing this sets GalleryFragment's static listener, so a tap in the grid reaches
        // onGalleryFinish.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.gallery_container, GalleryFragment.newInstance(this), "gallery")
                .commit();
    }

    @Override
    public void onGalleryFinish(Uri uri)
    {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
