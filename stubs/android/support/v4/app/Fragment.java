// Stand-in for the support library's Fragment: the framework fragment under the support name.
package android.support.v4.app;

public class Fragment extends android.app.Fragment
{
    /**
     * The child fragment manager as the support library types it (getChildFragmentManager): the
     * framework method of that name returns the framework manager, so this keeps the code's letter.
     */
    public FragmentManager k()
    {
        return new FragmentManager(getChildFragmentManager());
    }
}
