/*
 * Builds a selectable tile that inflates an image-plus-caption layout into itself and fills the
 * image from a resource, bitmap, drawable or asset file. Each setter decides how the caption
 * behaves: the bitmap and drawable setters hide it but keep its space, the string and int setters
 * remove it from layout, and setName shows it again. Asset images wider than 250 pixels are
 * replaced by a 150-pixel-wide scaled copy before display. Selecting the tile swaps its selector
 * background for the theme's primary color, and deselecting restores the selector.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.womensaree.suit.AppListLoader;
import com.yoga.photosuit.R;

import java.io.InputStream;

public class PanelItemView extends FrameLayout {

    private static final String TAG = PanelItemView.class.getName();

    private ImageView imageView;
    private TextView textView;


    public PanelItemView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context con) {

        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.imageview_textview, this, true);

        imageView = findViewById(R.id.imageview);
        textView = findViewById(R.id.textview);
        setBackgroundResource(R.drawable.btn_selector);
    }

    public void setImageAndText(int image, int text) {

        imageView.setImageResource(image);
        textView.setText(text);
    }

    public void setName(String name) {

        textView.setVisibility(VISIBLE);
        textView.setText(name);
    }

    public void setData(Bitmap bitmap) {
        textView.setVisibility(INVISIBLE);
        // CENTER_CROP fills the image view and trims the overflowing edges, while the drawable
        // setter keeps whatever scale type the view already has.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    public void setData(Drawable drawable) {
        textView.setVisibility(INVISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setDataFromAsset(String name, String text) {

        try {
            InputStream in = getContext().getAssets().open(name);
            Bitmap originBitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Only images wider than 250 px are shrunk, to a width of 150 with the aspect ratio
            // kept. For example, a 500x300 image gives a ratio of 0.6 and a 150x90 copy.
            if (originBitmap.getWidth() > 250) {
                float ratio = originBitmap.getHeight() / (1.0f * originBitmap.getWidth());

                int dw = 150;
                int dh = (int) (dw * ratio);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, dw, dh, true);

                imageView.setImageBitmap(scaledBitmap);
                // Only the scaled copy is displayed, so the full-size decode is recycled as soon
                // as the copy exists.
                originBitmap.recycle();
            } else {
                imageView.setImageBitmap(originBitmap);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset or a null decode that fails at getWidth, is
            // logged and shown as a toast, and the caption is still set afterwards.
            Log.d(TAG, "setData: " + e.getMessage());
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        textView.setText(text);
    }

    public void setData(String drawable) {
        textView.setVisibility(GONE);
        setDataFromAsset(drawable, "");

    }

    public void setData(int drawable) {
        textView.setVisibility(GONE);
        imageView.setImageResource(drawable);

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected tile gets a solid theme color, and deselecting puts the selector drawable
        // back instead of just clearing the color.
        if (selected) setBackgroundColor(AppListLoader.resolveColor(getContext(), R.attr.colorPrimary));
        else setBackgroundResource(R.drawable.btn_selector);
    }
}
