// Stand-in for the support library's FragmentStatePagerAdapter (obfuscated names): pages are
// fragments made on demand and shown through the given fragment manager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class H
{
    private final u manager;

    public H(u manager)
    {
        this.manager = manager;
    }

    /** getItem. */
    public abstract n c(int position);

    /** getCount. */
    public abstract int a();

    /** getPageTitle. */
    public abstract CharSequence a(int position);

    /** Puts the page's fragment into the container in place of whatever page it showed. */
    public void showPage(ViewGroup container, int position)
    {
        manager.manager.beginTransaction().replace(container.getId(), c(position)).commitAllowingStateLoss();
    }
}
