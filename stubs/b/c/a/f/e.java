// Stand-in for Glide (RequestOptions).
package b.c.a.f;

public class e {
    public int width;
    public int height;

    /** A display option; no effect here. */
    public e f() {
        return this;
    }

    /** Override size. */
    public e a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
