// Stand-in for the support library's FragmentManager as the code calls it (obfuscated name).
package android.support.v4.app;

public class u extends FragmentManager
{
    public u(android.app.FragmentManager manager)
    {
        super(manager);
    }
}
