// Stand-in for the support library's FragmentStatePagerAdapter: pages are fragments made on demand
// and shown through the given fragment manager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter
{
    private final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager)
    {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    /** Puts the page's fragment into the container in place of whatever page it showed. */
    public void showPage(ViewGroup container, int position)
    {
        // Every call makes a new page fragment and restores no saved state, unlike the library.
        manager.manager.beginTransaction().replace(container.getId(), getItem(position)).commitAllowingStateLoss();
    }
}
