// Stand-in for the design library's TabLayout: a row of text/icon tabs; with a pager, one tab per
// page and a tap on a tab shows its page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout
{
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Tab newTab()
    {
        return new Tab();
    }

    /**
     * Unlike the design library's TabLayout, which selects the first tab added to an empty layout,
     * this stub leaves every added tab unselected until select() is called.
     */
    public void addTab(Tab tab)
    {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        this.listener = listener;
    }

    /**
     * The library also selects the tab of the pager's current page and follows later page changes;
     * this stub does neither.
     */
    public void setupWithViewPager(ViewPager viewPager)
    {
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        selected = null;
        FragmentStatePagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
    }

    public Tab getTabAt(int index)
    {
        return tabs.get(index);
    }

    private void selectTab(Tab tab)
    {
        if (tab == selected)
        {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab previous = selected;
        selected = tab;
        if (previous != null)
        {
            previous.view.setSelected(false);
            previous.view.setAlpha(0.6f);
            if (listener != null) listener.onTabUnselected(previous);
        }
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        if (listener != null) listener.onTabSelected(tab);
        if (pager != null) pager.setCurrentItem(tab.position);
    }

    public interface OnTabSelectedListener
    {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab
    {
        final TextView view;
        int position;

        Tab()
        {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setAlpha(0.6f);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text)
        {
            view.setText(text);
            return this;
        }

        public Tab setIcon(int resId)
        {
            view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            return this;
        }

        public void select()
        {
            selectTab(this);
        }
    }
}
