// Stand-in for Play Core (SplitCompatApplication): a plain Application.
package b.i.c.a.a.c;

import android.app.Application;

public class b_2 extends Application {
}
