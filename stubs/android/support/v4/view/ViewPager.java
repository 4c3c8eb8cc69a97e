// Stand-in for the support library's ViewPager: shows one page at a time (no swiping); the page's
// fragment is put into this view through the adapter's fragment manager.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.H;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout
{
    private H adapter;
    private int current = -1;
    private SimpleOnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** addOnPageChangeListener. */
    public void a(SimpleOnPageChangeListener listener)
    {
        this.listener = listener;
    }

    public void setAdapter(H adapter)
    {
        this.adapter = adapter;
        current = -1;
    }

    public H getAdapter()
    {
        return adapter;
    }

    public void setCurrentItem(int item)
    {
        if (item == current) return;
        current = item;
        adapter.showPage(this, item);
        if (listener != null) listener.b(item);
    }

    public static class SimpleOnPageChangeListener
    {
        /** onPageSelected. */
        public void b(int position)
        {
        }
    }
}
