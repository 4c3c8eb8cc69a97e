// Stand-in for Volley (Response listeners).
package b.b.a;

public class s {
    public interface Listener<T> {
        void a(T response);
    }

    public interface ErrorListener {
        void a(x error);
    }
}
