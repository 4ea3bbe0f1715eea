/*
 * Null-tolerant read and write helpers for org.json objects. getString does the base work: it
 * resolves a plain key or a dot-separated path through nested objects and turns JSON null into an
 * empty string. The typed getters parse its result and fall back to 0, false or a caller default
 * on empty or unparseable text. The other helpers copy scalar fields into a map, fetch nested
 * objects or arrays by path, and add or put values while skipping null targets.
 */
package cn.bmob.im.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Null, empty or unparseable text returns def unchanged, e.g. "12" gives 12 while "12.5" gives
     * def.
     */
    public static Integer getIntegerOrDefault(JSONObject jsonObject, String key, Integer def) {
        String v = getString(jsonObject, key);
        if (!TextUtils.isEmpty(v)) {
            try {
                def = Integer.parseInt(v);
            } catch (Exception e) {
            }
        }
        return def;
    }

    /**
     * Same rules as getIntegerOrDefault, using Long.parseLong.
     */
    public static Long getLongOrDefault(JSONObject jsonObject, String key, Long def) {
        String v = getString(jsonObject, key);
        if (!TextUtils.isEmpty(v)) {
            try {
                def = Long.parseLong(v);
            } catch (Exception e) {
            }
        }
        return def;
    }

    /**
     * JSONObject.getString turns any value to text, so numbers and booleans come back as strings
     * and JSON null comes back as "null" before the mapping below.
     */
    public static String getString(JSONObject jsonObject, String key) {
        // Stays null when jsonObject is null or a plain key is absent; other failures give "".
        String value = null;
        if (jsonObject != null) {
            try {
                // A dotted key walks nested objects, e.g. "user.name" reads name inside the user
                // object.
                if (key.contains(".")) {
                    String[] keys = key.split("\\.");
                    JSONObject json = jsonObject;
                    for (int i = 0; i < keys.length; i++) {
                        String k = keys[i];
                        if (json.has(k)) {
                            if (i == keys.length - 1) {
                                value = json.getString(k);
                            } else {
                                // getJSONObject throws when a middle segment is not an object, and
                                // the catch then returns "".
                                json = json.getJSONObject(k);
                            }
                        } else {
                            // Value is still null whenever a segment is missing, so a missing path
                            // gives "" while a missing plain key gives null.
                            return value == null ? "" : value;
                        }
                    }
                    // The path branch returns here, with JSON null mapped to "" as in the
                    // plain-key branch.
                    return "null".equals(value) ? "" : value;
                } else {
                    if (jsonObject.has(key)) {
                        value = jsonObject.getString(key);
                    }
                    // A stored string that reads "null" is also mapped to "", the same as JSON
                    // null.
                    value = "null".equals(value) ? "" : value;
                }
            } catch (JSONException e) {
                // Only JSONException is caught; a null key throws NullPointerException out of the
                // method.
                value = "";
            }
        }
        return value;
    }

    public static String getStringOrDefault(JSONObject jsonObject, String key, String def) {
        String v = getString(jsonObject, key);
        // Both null and "" fall back to def, so a missing key, JSON null or an empty string all
        // give def.
        return !TextUtils.isEmpty(v) ? v : def;
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Only scalar values are copied and nested objects and arrays are skipped, so the map
            // is shallow; JSON null is stored as JSONObject.NULL, not as Java null.
            Map<String, Object> map = new HashMap<>();
            String jsonKey;
            Object jsonValue;
            Iterator<String> jsonKeys = jsonObject.keys();
            while (jsonKeys.hasNext()) {
                jsonKey = jsonKeys.next();
                try {
                    jsonValue = jsonObject.get(jsonKey);
                    if (!(jsonValue instanceof JSONObject) && !(jsonValue instanceof JSONArray)) {
                        map.put(jsonKey, jsonValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return map;
        } else {
            // Null input gives null, not an empty map.
            return null;
        }
    }

    public static JSONObject getJSONObjectAt(JSONArray jsonArray, int index) {
        JSONObject jsonObject = null;
        try {
            // Gives null when the index is out of range or the element is not an object.
            jsonObject = jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void addToArray(JSONArray jsonArray, Object o) {
        // A null array or null element is ignored without error.
        if (jsonArray != null && o != null) {
            jsonArray.put(o);
        }
    }

    public static void putValue(JSONObject jsonObject, String key, Object value) {
        // Skipped for a null object or an empty key; a null value removes the key, as
        // JSONObject.put does.
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(JSONArray jsonArray) {
        // True for null as well as for an array with no elements.
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static String getStringOrEmpty(JSONObject jsonObject, String key) {
        return getStringOrDefault(jsonObject, key, "");
    }

    /**
     * Returns 0 rather than null for a missing key or non-numeric text; getLong, getFloat and
     * getDouble follow the same pattern with their zero values.
     */
    public static Integer getInt(JSONObject jsonObject, String key) {
        String v = getString(jsonObject, key);
        int result = 0;
        if (!TextUtils.isEmpty(v)) {
            try {
                result = Integer.parseInt(v);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Long getLong(JSONObject jsonObject, String key) {
        String v = getString(jsonObject, key);
        long result = 0;
        if (!TextUtils.isEmpty(v)) {
            try {
                result = Long.parseLong(v);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Float.parseFloat also accepts forms such as "1e3" and "NaN".
     */
    public static Float getFloat(JSONObject jsonObject, String key) {
        String v = getString(jsonObject, key);
        float result = 0;
        if (!TextUtils.isEmpty(v)) {
            try {
                result = Float.parseFloat(v);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Double getDouble(JSONObject jsonObject, String key) {
        String v = getString(jsonObject, key);
        double result = 0;
        if (!TextUtils.isEmpty(v)) {
            try {
                result = Double.parseDouble(v);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Boolean getBoolean(JSONObject jsonObject, String key) {
        String v = getString(jsonObject, key);
        boolean result = false;
        if (!TextUtils.isEmpty(v)) {
            try {
                // "1" and "0" are read as numbers first; otherwise Boolean.parseBoolean gives true
                // only for "true" in any case, e.g. "yes" gives false.
                result = v.equals("1") ? true : v.equals("0") ? false : Boolean.parseBoolean(v);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Null on null input, an empty key, a missing key or a value that is not an object.
     */
    public static JSONObject getJSONObjectOrNull(JSONObject jsonObject, String key) {
        JSONObject jsonObject1 = null;
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                if (key.contains(".")) {
                    String[] keys = key.split("\\.");
                    JSONObject json = jsonObject;
                    for (int i = 0; i < keys.length; i++) {
                        String k = keys[i];
                        if (json.has(k)) {
                            if (i == keys.length - 1) {
                                jsonObject1 = json.getJSONObject(k);
                            } else {
                                json = json.getJSONObject(k);
                            }
                        } else {
                            // A missing segment ends the walk and returns null.
                            return jsonObject1;
                        }
                    }
                    return jsonObject1;
                } else {
                    if (jsonObject.has(key)) {
                        jsonObject1 = jsonObject.getJSONObject(key);
                    }
                    jsonObject1 = "null".equals(jsonObject1) ? null : jsonObject1;
                    return jsonObject1;
                }
            } catch (Exception e) {
                // Any exception, such as a value that is not an object, gives null.
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty array, for null input, an empty key, a missing path segment or a
     * value that is not an array; a missing plain key gives a new empty array.
     */
    public static JSONArray getJSONArrayOrEmpty(JSONObject jsonObject, String key) {
        JSONArray jsonArray = null;
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                if (key.contains(".")) {
                    String[] keys = key.split("\\.");
                    JSONObject json = jsonObject;
                    for (int i = 0; i < keys.length; i++) {
                        String k = keys[i];
                        if (json.has(k)) {
                            if (i == keys.length - 1) {
                                jsonArray = json.getJSONArray(k);
                            } else {
                                json = json.getJSONObject(k);
                            }
                        } else {
                            // A missing dotted segment gives null, unlike a missing plain key.
                            return null;
                        }
                    }
                    return jsonArray == null ? new JSONArray() : jsonArray;
                } else {
                    if (jsonObject.has(key)) {
                        jsonArray = jsonObject.getJSONArray(key);
                    }
                    jsonArray = "null".equals(jsonArray) ? null : jsonArray;
                    // A new array is made on each call, so adding to it never changes jsonObject.
                    return jsonArray == null ? new JSONArray() : jsonArray;
                }
            } catch (Exception e) {
                return null;
            }

        } else {
            return null;
        }
    }
}
