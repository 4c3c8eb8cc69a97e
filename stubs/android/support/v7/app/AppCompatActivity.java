// Stand-in for the support library's AppCompatActivity: the framework activity with the support
// fragment manager (a view of the framework one).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity
{
    public FragmentManager getSupportFragmentManager()
    {
        // Each call gives a new wrapper here; the support library returns the same manager every
        // time.
        return new FragmentManager(getFragmentManager());
    }
}
