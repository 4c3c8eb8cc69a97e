// Stand-in for Volley (RequestQueue): fetches with java.net.URL off the main thread (a relative
// URL is taken against the cloud setting) and delivers on the main thread.
package b.b.a;

import b.i.d.Cloud;

public class r {
    /** Adds the request. */
    public <T> q<T> a(final q<T> request) {
        Cloud.inBackground(() -> {
            try {
                T response = request.parse(Cloud.read(request.url));
                Cloud.onMain(() -> request.deliver(response));
            } catch (Exception ex) {
                Cloud.onMain(() -> request.fail(ex instanceof x ? (x) ex : new x(ex)));
            }
        });
        return request;
    }
}
