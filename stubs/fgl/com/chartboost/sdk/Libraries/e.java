// Stand-in for the video ad SDK's JSON helpers: key-value pairs and an object made of them.
package fgl.com.chartboost.sdk.Libraries;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
    public static Pair<String, Object> a(String key, Object value) {
        return new Pair<>(key, value);
    }

    @SafeVarargs
    public static JSONObject a(Pair<String, Object>... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (Pair<String, Object> pair : pairs)
                object.put(pair.first, pair.second);
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        return object;
    }
}
