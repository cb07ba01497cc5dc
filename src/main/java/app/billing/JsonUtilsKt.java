/*
 * Returns a JSON string value, or an empty string if getString yields null; a missing key's
 * JSONException escapes to the caller unchecked through sneakyThrow.
 */
package app.billing;

import org.json.JSONObject;

public final class JsonUtilsKt {
    public static final String getStringOrEmpty(JSONObject json, String key) {
        try {
            return json.getString(key) == null?"":json.getString(key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
