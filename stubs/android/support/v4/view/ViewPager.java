// Stand-in for the support library's ViewPager: shows one page at a time (no swiping); the page's
// fragment is put into this view through the adapter's fragment manager.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout
{
    private FragmentStatePagerAdapter adapter;
    private int current = -1;
    private SimpleOnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addOnPageChangeListener(SimpleOnPageChangeListener listener)
    {
        this.listener = listener;
    }

    public void setAdapter(FragmentStatePagerAdapter adapter)
    {
        this.adapter = adapter;
        // No page is shown until setCurrentItem, unlike the library, which shows page 0.
        current = -1;
    }

    public FragmentStatePagerAdapter getAdapter()
    {
        return adapter;
    }

    public void setCurrentItem(int item)
    {
        if (item == current) return;
        current = item;
        adapter.showPage(this, item);
        if (listener != null) listener.onPageSelected(item);
    }

    public static class SimpleOnPageChangeListener
    {
        public void onPageSelected(int position)
        {
        }
    }
}
