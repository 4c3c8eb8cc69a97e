// Stand-in for Firebase Remote Config settings (FirebaseRemoteConfigSettings and its Builder).
package b.i.d.b;

public class f {
    private final boolean developerMode;

    f(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Developer mode. */
    public boolean a() {
        return developerMode;
    }

    public static class Builder {
        private boolean developerMode;

        public Builder a(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        public f a() {
            return new f(developerMode);
        }
    }
}
