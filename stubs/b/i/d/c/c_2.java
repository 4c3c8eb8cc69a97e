// Stand-in for Firebase Storage (FileDownloadTask.TaskSnapshot holder).
package b.i.d.c;

public class c_2 {
    public static class TaskSnapshot {
    }
}
