// Stand-in for Firebase Storage (StorageReference): a path under the cloud setting.
package b.i.d.c;

import b.i.d.Cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class h {
    private final String path;

    h(String path) {
        this.path = path;
    }

    /** Child reference. */
    public h a(String child) {
        return new h(path.isEmpty() ? child : path + "/" + child);
    }

    /** Downloads <cloud>/<path> into the file, off the main thread. */
    public i a(final File file) {
        final i task = new i();
        Cloud.inBackground(() -> {
            try {
                byte[] data = Cloud.read(path);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                Cloud.onMain(() -> task.task.setResult(new c_2.TaskSnapshot()));
            } catch (IOException ex) {
                Cloud.onMain(() -> task.task.setException(ex));
            }
        });
        return task;
    }
}
