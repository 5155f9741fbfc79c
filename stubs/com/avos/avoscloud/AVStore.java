// Part of the LeanCloud SDK stand-in (the SDK and its server are not to be had): the in-process object store.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Objects by class name and objectId. When the system property {@code leancloud.seed} names a JSON
 * file ({"ClassName": [{"objectId": "...", "updatedAt": "2026-12-01T10:00:00Z", "field": value, ...}]}),
 * it is loaded on first use. Callbacks run on the main looper.
 */
public final class AVStore {

    public static final String SEED_PROPERTY = "leancloud.seed";

    private static final Map<String, Map<String, AVObject>> classes = new HashMap<>();
    private static boolean seeded;
    private static String failure;

    private AVStore() {
    }

    /**
     * While set (non-null), finds and saves fail with an AVException of this message.
     */
    public static synchronized void setFailure(String message) {
        failure = message;
    }

    /**
     * Drops every object and the failure; the seed file is loaded again on next use.
     */
    public static synchronized void reset() {
        classes.clear();
        seeded = false;
        failure = null;
    }

    static synchronized String failure() {
        return failure;
    }

    /** Copies of the stored objects of a class. */
    static synchronized List<AVObject> objects(String className) {
        List<AVObject> list = new ArrayList<>();
        for (AVObject object : objects(className, true).values()) {
            list.add(object.copy());
        }
        return list;
    }

    /**
     * Stores the object's fields (adding its pending increments to the stored values), stamps
     * updatedAt (with a new objectId the first time) and calls back.
     */
    static void save(AVObject object, final SaveCallback callback) {
        final String error;
        synchronized (AVStore.class) {
            error = failure;
            if (error == null) {
                Map<String, AVObject> objects = objects(object.className, true);
                if (object.objectId == null) {
                    object.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                }
                Date now = new Date();
                AVObject stored = objects.get(object.objectId);
                if (stored == null) {
                    stored = new AVObject(object.className);
                    stored.objectId = object.objectId;
                    objects.put(stored.objectId, stored);
                }
                for (Map.Entry<String, Object> entry : object.data.entrySet()) {
                    Long count = object.increments.get(entry.getKey());
                    stored.data.put(entry.getKey(),
                            count == null ? entry.getValue() : stored.getLong(entry.getKey()) + count);
                }
                stored.updatedAt = now;
                object.increments.clear();
                object.data.putAll(stored.data);
                object.updatedAt = now;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(error == null ? null : new AVException(error));
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Map<String, AVObject> objects(String className, boolean seed) {
        if (seed && !seeded) {
            seeded = true;
            String path = System.getProperty(SEED_PROPERTY);
            if (path != null) {
                load(path);
            }
        }
        Map<String, AVObject> objects = classes.get(className);
        if (objects == null) {
            objects = new LinkedHashMap<>();
            classes.put(className, objects);
        }
        return objects;
    }

    private static void load(String path) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String className = names.next();
                JSONArray array = root.getJSONArray(className);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    AVObject object = new AVObject(className);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = json.get(key);
                        if (key.equals("objectId")) {
                            object.objectId = (String) value;
                        } else if (key.equals("updatedAt")) {
                            object.updatedAt = Date.from(Instant.parse((String) value));
                        } else if (value != JSONObject.NULL) {
                            object.data.put(key, value);
                        }
                    }
                    objects(className, false).put(object.objectId, object);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SEED_PROPERTY + " file " + path, e);
        }
    }
}
