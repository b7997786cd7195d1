package server;

// JSON helpers of the backend stand-in (GarritraServer), on top of Gson's tree model.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    private Json() {}

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) o.remove(key);
        else if (v instanceof JsonElement e) o.add(key, e);
        else if (v instanceof Number n) o.addProperty(key, n);
        else if (v instanceof Boolean b) o.addProperty(key, b);
        else o.addProperty(key, v.toString());
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) {
            if (v instanceof JsonElement e) a.add(e);
            else if (v instanceof Number n) a.add(n);
            else if (v instanceof Boolean b) a.add(b);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String s(JsonObject o, String key, String def) {
        String v = s(o, key);
        return v == null ? def : v;
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static Integer oi(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.get(key) instanceof JsonArray a) a.forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.get(key) instanceof JsonArray a) a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.get(key) instanceof JsonArray a) a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Rounds an amount to halalas (two decimals). */
    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
