// Stand-in for Firebase Storage (FileDownloadTask): wraps a task, so one listener object may be
// both the success and the failure listener.
package b.i.d.c;

import com.google.android.gms.c.b_2;
import com.google.android.gms.c.e;

public class i {
    final e<c_2.TaskSnapshot> task = new e<>();

    /** Adds a success listener. */
    public i a(com.google.android.gms.c.c_2<c_2.TaskSnapshot> listener) {
        task.a(listener);
        return this;
    }

    /** Adds a failure listener. */
    public i b(b_2 listener) {
        task.a(listener);
        return this;
    }
}
