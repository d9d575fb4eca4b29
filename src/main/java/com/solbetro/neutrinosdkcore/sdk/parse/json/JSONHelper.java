/*
 * Reads typed values from org.json objects and arrays, parses JSON text and writes keys. Each get
 * method throws a checked ParseException, built as JSONParseException from the key and the JSON.
 * It does so when the key is absent and, in several cases, when the value has the wrong type. Each
 * take method calls a get method and rethrows that failure as an unchecked RuntimeException. parse
 * and put wrap their failures in IllegalStateException.
 */
package com.solbetro.neutrinosdkcore.sdk.parse.json;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONHelper {

    public static boolean contains(String key, JSONObject json) {
        return json.has(key);
    }

    /**
     * Checks has first so a missing key becomes JSONParseException; a key holding JSON null passes
     * the check and returns JSONObject.NULL.
     */
    public static Object get(String key, JSONObject json)
            throws ParseException {
        if (!json.has(key)) {
            throw new JSONParseException(key, json);
        }
        try {
            return json.get(key);
        } catch (Exception e) {
            throw new JSONParseException(key, json);
        }
    }

    /**
     * The cast sits outside any catch, so a non-Boolean value leaves as ClassCastException rather
     * than ParseException.
     */
    public static boolean getBoolean(String key, JSONObject json)
            throws ParseException {
        return ((Boolean) get(key, json)).booleanValue();
    }

    public static double getDouble(String key, JSONObject json)
            throws ParseException {
        double value;
        try {
            // Goes through the value's string form so any numeric type or numeric string works:
            // Integer 3 gives 3.0 and "1.5" gives 1.5. "abc" fails with NumberFormatException,
            // which is rethrown as JSONParseException.
            value = new BigDecimal(String.valueOf(get(key, json))).doubleValue();
        } catch (RuntimeException e) {
            throw new JSONParseException(key, json);
        }
        return value;
    }

    public static int getInt(String key, JSONObject json)
            throws ParseException {
        int value;
        try {
            // Only values stored as Integer pass; a value stored as Long or Double fails the cast
            // and becomes JSONParseException.
            value = ((Integer) get(key, json));
        } catch (RuntimeException e) {
            throw new JSONParseException(key, json);
        }
        return value;
    }

    public static JSONObject getJSON(String key, JSONObject json)
            throws ParseException {
        if (!json.has(key)) {
            throw new JSONParseException(key, json);
        }
        try {
            return json.getJSONObject(key);
        } catch (Exception e) {
            throw new JSONParseException(key, json);
        }
    }

    public static JSONArray getJSONArray(String key, JSONObject json)
            throws ParseException {
        if (!json.has(key)) {
            throw new JSONParseException(key, json);
        }
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            throw new JSONParseException(key, json);
        }
    }

    public static long getLong(String key, JSONObject json)
            throws ParseException {
        long value;
        try {
            // Parses the value's string form: Integer 7 and "42" work, but Double 7.5 prints as
            // "7.5" and fails parseLong, so fractions are rejected, not truncated.
            value = Long.parseLong(String.valueOf(JSONHelper.get(key, json)));
        } catch (RuntimeException e) {
            throw new JSONParseException(key, json);
        }
        return value;
    }

    public static String getString(String key, JSONObject json)
            throws ParseException {
        // Only String values pass the cast; numbers, booleans and JSONObject.NULL throw
        // ClassCastException, which is not wrapped.
        return String.class.cast(get(key, json));
    }

    /**
     * Any failure from parse gives false, including text whose top level is an array rather than
     * an object.
     */
    public static boolean isValidJSON(String jsonText) {
        boolean result = true;
        try {
            parse(jsonText);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static JSONObject parse(String json) {
        try {
            // Builds only a JSONObject, so the text must be an object; a failure is rethrown
            // unchecked with the original exception as cause.
            return new JSONObject(new JSONTokener(json));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void put(String key, Object value, JSONObject json) {
        try {
            // org.json rejects a null key or a non-finite number here, and such failures come back
            // as IllegalStateException.
            json.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object take(String key, JSONObject json) {
        try {
            return get(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean takeBool(String key, JSONObject json) {
        try {
            // Calls get directly, so a non-Boolean value throws ClassCastException from the cast.
            return (Boolean) get(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static double takeDouble(String key, JSONObject json) {
        try {
            return getDouble(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static int takeInt(String key, JSONObject json) {
        try {
            return getInt(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject takeJSON(String key, JSONObject json) {
        JSONObject resp;
        try {
            resp = getJSON(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return resp;
    }

    public static JSONArray takeJSONArray(String key, JSONObject json) {
        try {
            return getJSONArray(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static long takeLong(String key, JSONObject json) {
        try {
            return getLong(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String takeString(String key, JSONObject json) {
        try {
            return getString(key, json);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

    }

    public static JSONObject takeJSON(int index, JSONArray array) {
        try {
            return getJSON(index, array);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads one element of the array. An out-of-range index or a null element becomes
     * JSONParseException named by the index's string form, e.g. "3". The later cast has no guard,
     * so an element that is not an object throws ClassCastException.
     */
    public static JSONObject getJSON(int index, JSONArray array) throws ParseException {
        Object o;
        JSONObject resp;

        try {
            o = array.get(index);
        } catch (JSONException e) {
            throw new JSONParseException(String.valueOf(index), array);

        }
        if (o == null) {
            throw new JSONParseException(String.valueOf(index), array);
        }

        resp = (JSONObject) o;
        return resp;
    }
}
