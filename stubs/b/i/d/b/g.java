// Stand-in for Firebase Remote Config info (FirebaseRemoteConfigInfo).
package b.i.d.b;

public class g {
    private final f settings;

    g(f settings) {
        this.settings = settings;
    }

    /** The settings. */
    public f a() {
        return settings;
    }
}
