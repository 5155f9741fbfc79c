// Stand-in for LeanCloud's AVObject (the LeanCloud SDK is not served by a registry): an object of the in-process AVStore.
package com.avos.avoscloud;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An object of a class name, with its fields, objectId and updatedAt.
 */
public class AVObject {

    final String className;
    final Map<String, Object> data = new HashMap<>();
    /** Increments not yet saved, added to the stored values on save. */
    final Map<String, Long> increments = new HashMap<>();
    String objectId;
    Date updatedAt;

    public AVObject(String className) {
        this.className = className;
    }

    /**
     * The value of a field; objectId and updatedAt included.
     */
    Object get(String key) {
        switch (key) {
            case "objectId":
                return objectId;
            case "updatedAt":
                return updatedAt;
            default:
                return data.get(key);
        }
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public AVObject getAVObject(String key) {
        Object value = get(key);
        return value instanceof AVObject ? (AVObject) value : null;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void increment(String key) {
        data.put(key, getLong(key) + 1);
        Long count = increments.get(key);
        increments.put(key, count == null ? 1 : count + 1);
    }

    public void put(String key, Object value) {
        data.put(key, value);
        increments.remove(key);
    }

    /**
     * Saves to the store (a new objectId on the first save) and calls back on the main thread.
     */
    public void saveInBackground(SaveCallback callback) {
        AVStore.save(this, callback);
    }

    AVObject copy() {
        AVObject copy = new AVObject(className);
        copy.data.putAll(data);
        copy.objectId = objectId;
        copy.updatedAt = updatedAt;
        return copy;
    }
}
