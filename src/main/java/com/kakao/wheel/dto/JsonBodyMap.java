/*
 * A HashMap with String keys and any values, marked as a JSON body. The final Object-keyed Map
 * methods cast String keys to the String overloads, which call HashMap through super. Any other
 * key type returns a miss result without touching the map. size, keySet, values and entrySet all
 * go through the get-style methods to the same HashMap storage.
 */
package com.kakao.wheel.dto;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonBodyMap extends HashMap<String, Object> implements JsonBodyDto {
    public boolean containsKey(String key) {
        // Because this is a super call, it goes straight to HashMap and never loops back into the
        // Object override below.
        return super.containsKey(key);
    }

    public Set getEntries() {
        return super.entrySet();
    }

    public Object get(String key) {
        return super.get(key);
    }

    public Object getOrDefault(String key, Object defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public int getSize() {
        return super.size();
    }

    public Set getKeys() {
        return super.keySet();
    }

    public boolean remove(String key, Object value) {
        return super.remove(key, value);
    }

    public Object remove(String key) {
        return super.remove(key);
    }

    public Collection getValues() {
        return super.values();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A non-String key, such as the Integer 1, returns false even though HashMap could compare
        // it.
        if (key instanceof String) {
            return containsKey((String) key);
        }
        return false;
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof String) {
            return get((String) key);
        }
        // Non-String keys return null, which is the same result as a String key that is absent or
        // mapped to null.
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, defaultValue);
        }
        // A non-String key returns the given default rather than looking anything up.
        return defaultValue;
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Also returns false when the value is null. For example, with {"a": null}, remove("a",
        // null) leaves the entry in place.
        if (!(key instanceof String) || value == null) {
            return false;
        }
        return remove((String) key, value);
    }

    @Override
    public final Object remove(Object key) {
        if (key instanceof String) {
            return remove((String) key);
        }
        // Non-String keys remove nothing and return null.
        return null;
    }

    @Override
    public final Collection<Object> values() {
        return getValues();
    }
}
