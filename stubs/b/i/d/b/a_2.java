// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): fetch reads remote_config.json (flat
// JSON of string values) from the cloud setting; "{cloud}" in a value becomes the setting's base URL.
package b.i.d.b;

import b.i.d.Cloud;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    private f settings = new f.Builder().a();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    /** The instance. */
    public static a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    /** Sets the settings. */
    public void a(f settings) {
        this.settings = settings;
    }

    /** The info. */
    public g c() {
        return new g(settings);
    }

    /** Fetch; the task completes on the main thread. */
    public com.google.android.gms.c.e<Void> a(long cacheSeconds) {
        // cacheSeconds is ignored; every call fetches anew.
        final com.google.android.gms.c.e<Void> task = new com.google.android.gms.c.e<>();
        Cloud.inBackground(() -> {
            try {
                JSONObject json = new JSONObject(new String(Cloud.read("remote_config.json"), "UTF-8"));
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.getString(key).replace("{cloud}", Cloud.base()));
                }
                Cloud.onMain(() -> {
                    fetched = values;
                    task.setResult(null);
                });
            } catch (Exception ex) {
                Cloud.onMain(() -> task.setException(ex));
            }
        });
        return task;
    }

    /** Activate: the fetched values become visible. */
    public boolean b() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    /** String value, "" when missing. */
    public String a(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** Boolean value. */
    public boolean b(String key) {
        // Only "true" in any case counts here; Firebase also takes values such as "1", "yes" or
        // "on".
        return Boolean.parseBoolean(a(key));
    }
}
