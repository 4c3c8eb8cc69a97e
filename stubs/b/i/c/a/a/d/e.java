// Stand-in for Play Core (SplitInstallStateUpdatedListener).
package b.i.c.a.a.d;

public interface e {
    void a(d state);
}
