// Stand-in for LeanCloud's AVQuery (the LeanCloud SDK is not served by a registry): a query on the in-process AVStore.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Objects of one class matching all filters, optionally newest/largest first. Filters modify and
 * return this query.
 */
public class AVQuery<T extends AVObject> {

    private final String className;
    private final List<Object[]> filters = new ArrayList<>();
    private String descendingKey;

    private AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(String className) {
        return new AVQuery<>(className);
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        filters.add(new Object[]{key, 0, value});
        return this;
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        filters.add(new Object[]{key, 1, value});
        return this;
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        filters.add(new Object[]{key, -1, value});
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    /**
     * Calls back on the main thread with copies of the matching objects, or with the store's failure.
     */
    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        // The search runs at once on the calling thread against the store as it is now, and only
        // the callback is posted. LeanCloud instead queries its server in the background.
        final String failure = AVStore.failure();
        final List<T> found = new ArrayList<>();
        // No result limit is applied here, unlike LeanCloud, which returns at most 100 objects by
        // default.
        for (AVObject object : AVStore.objects(className)) {
            if (matches(object)) {
                found.add((T) object);
            }
        }
        if (descendingKey != null) {
            Collections.sort(found, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    Object va = a.get(descendingKey);
                    Object vb = b.get(descendingKey);
                    if (va == null || vb == null) {
                        return (va == null ? 1 : 0) - (vb == null ? 1 : 0);
                    }
                    Integer order = compareValues(vb, va);
                    return order == null ? 0 : order;
                }
            });
        }
        AVStore.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.done(found, null);
                } else {
                    callback.done(null, new AVException(failure));
                }
            }
        });
    }

    private boolean matches(AVObject object) {
        for (Object[] filter : filters) {
            Object value = object.get((String) filter[0]);
            Integer order = compareValues(value, filter[2]);
            int wanted = (Integer) filter[1];
            boolean ok = order == null ? wanted == 0 && value != null && value.equals(filter[2])
                    : Integer.signum(order) == wanted;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares two numbers, dates or strings; null when they are not comparable.
     */
    private static Integer compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        } else if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return null;
    }
}
