package com.solbetro.neutrinosdkcore.sdk.parse.json;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A key (or index) is missing from a JSON value or holds another type. The message quotes the value.
 */
public class JSONParseException extends ParseException {

    public JSONParseException(String key, JSONObject json) {
        super(String.format("Can't parse '%s' from JSON: %s", key, json));
    }

    public JSONParseException(String key, JSONArray array) {
        super(String.format("Can't parse '%s' from JSON array: %s", key, array));
    }
}
