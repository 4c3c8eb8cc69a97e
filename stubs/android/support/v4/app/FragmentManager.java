// Stand-in for the support library's FragmentManager: hands on to the framework fragment manager.
package android.support.v4.app;

public class FragmentManager
{
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager)
    {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction()
    {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag)
    {
        return (Fragment) manager.findFragmentByTag(tag);
    }
}
