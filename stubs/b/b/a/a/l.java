// Stand-in for Volley toolbox (JsonObjectRequest): a GET whose body is a JSON object.
package b.b.a.a;

import b.b.a.q;
import b.b.a.s;

import org.json.JSONObject;

public class l extends q<JSONObject> {
    private final s.Listener<JSONObject> listener;

    public l(String url, s.Listener<JSONObject> listener, s.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected JSONObject parse(byte[] data) throws Exception {
        return new JSONObject(new String(data, "UTF-8"));
    }

    @Override
    protected void deliver(JSONObject response) {
        listener.a(response);
    }
}
