// Stand-in for Volley (Request): one fetch of a URL; subclasses turn the bytes into the response.
package b.b.a;

public abstract class q<T> {
    final String url;
    private final s.ErrorListener errorListener;
    private Object tag;

    protected q(String url, s.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Sets the tag. */
    public q<T> a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Off the main thread: the fetched bytes into the response. */
    protected abstract T parse(byte[] data) throws Exception;

    /** On the main thread. */
    protected abstract void deliver(T response);

    void fail(x error) {
        errorListener.a(error);
    }
}
