// Stand-in for the auto image slider's page (obfuscated name): an image loaded from a path
// through the image loader.
package autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class g
{
    final ImageView view;
    private final Context context;

    public g(Context context)
    {
        this.context = context;
        view = new ImageView(context);
    }

    /** setImageUrl. */
    public void a(String path)
    {
        b.c.a.c_2.b(context).a(path).a(view);
    }

    /** setImageScaleType. */
    public void a(ImageView.ScaleType scaleType)
    {
        view.setScaleType(scaleType);
    }

    /** setOnSliderClickListener. */
    public void a(final OnSliderClickListener listener)
    {
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.a(g.this);
            }
        });
    }

    public interface OnSliderClickListener
    {
        /** onSliderClick. */
        void a(g slider);
    }
}
