// Stand-in for Volley (VolleyError).
package b.b.a;

public class x extends Exception {
    public x(String message) {
        super(message);
    }

    public x(Throwable cause) {
        super(cause);
    }
}
