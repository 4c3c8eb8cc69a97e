// Stand-in for Play Core (SplitInstallManager): installs nothing; publish(state) lets a test post a
// state to the registered listeners.
package b.i.c.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<e> listeners = new ArrayList<>();

    /** Register. */
    public void b(e listener) {
        listeners.add(listener);
    }

    /** Unregister. */
    public void a(e listener) {
        listeners.remove(listener);
    }

    /** Test hook: hands the state to every registered listener. */
    public void publish(d state) {
        for (e listener : new ArrayList<>(listeners)) listener.a(state);
    }
}
