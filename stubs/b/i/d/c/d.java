// Stand-in for Firebase Storage (FirebaseStorage): the bucket is the cloud setting's folder or URL.
package b.i.d.c;

public class d {
    private static d instance;

    /** The instance. */
    public static d a() {
        if (instance == null) instance = new d();
        return instance;
    }

    /** The root reference. */
    public h c() {
        return new h("");
    }
}
