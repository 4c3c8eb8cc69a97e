// Stand-in for Play Core (SplitInstallSessionState).
package b.i.c.a.a.d;

import android.app.PendingIntent;

import java.util.List;

/**
 * Carries no session id, unlike Play Core's state, whose sessionId() names the install session.
 */
public class d {
    private final int status;
    private final int errorCode;
    private final long bytes;
    private final long totalBytes;
    private final List<String> modules;
    private final PendingIntent resolution;

    public d(int status, int errorCode, long bytes, long totalBytes, List<String> modules, PendingIntent resolution) {
        this.status = status;
        this.errorCode = errorCode;
        this.bytes = bytes;
        this.totalBytes = totalBytes;
        this.modules = modules;
        this.resolution = resolution;
    }

    /** Status. */
    public int a() {
        return status;
    }

    /** Error code. */
    public int b() {
        return errorCode;
    }

    /** Bytes downloaded. */
    public long c() {
        return bytes;
    }

    /** Total bytes. */
    public long d() {
        return totalBytes;
    }

    /** Module names. */
    public List<String> e() {
        return modules;
    }

    /** Resolution intent. */
    public PendingIntent f() {
        return resolution;
    }
}
