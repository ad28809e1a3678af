/*
 * Base class offering a JSON string reader that returns null when a key is missing or explicitly
 * null.
 */
package com.kakao.wheel.model;

import org.json.JSONObject;

public class BaseModel {
    public static String getString(final JSONObject json, final String key) {
        String value = null;

        if (json.has(key) && !json.isNull(key)) {
            value = json.optString(key);
        }

        return value;
    }
}
