// Stand-in for the auto image slider's SliderLayout: shows one page at a time and moves on to the
// next every few seconds while on screen (no indicator is drawn).
package autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderLayout extends FrameLayout
{
    public enum Animations
    {
        SCALE_DOWN
    }

    private int scrollSeconds = 2;
    private int current;

    private final Runnable advance = new Runnable()
    {
        @Override
        public void run()
        {
            if (getChildCount() > 1)
            {
                getChildAt(current).setVisibility(GONE);
                current = (current + 1) % getChildCount();
                getChildAt(current).setVisibility(VISIBLE);
            }
            postDelayed(this, scrollSeconds * 1000L);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; the slider library animates its page indicator with it.
     */
    public void setIndicatorAnimation(Animations animation)
    {
    }

    public void setScrollTimeInSec(int seconds)
    {
        scrollSeconds = seconds;
    }

    /** addSlider: the first page shows, the others wait their turn. */
    public void a(g page)
    {
        page.view.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
        addView(page.view);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        postDelayed(advance, scrollSeconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
