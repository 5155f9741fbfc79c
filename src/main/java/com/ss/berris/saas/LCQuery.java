/*
 * Adapts AVQuery to the ISQuery interface. A fresh instance needs setName first to create the
 * query. Each constraint method then returns a new wrapper around whatever the AVQuery builder
 * call returns. find runs the query in the background and either wraps each result in an LCObject
 * or logs the error and reports failure.
 */
package com.ss.berris.saas;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.ss.common.Logger;

import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISQuery;

import java.util.ArrayList;
import java.util.List;

public class LCQuery implements ISQuery {

    private AVQuery<AVObject> query;

    public LCQuery() {

    }

    private LCQuery(AVQuery<AVObject> query) {
        this.query = query;
    }

    private void log(String msg) {
        Logger.d(getClass().getSimpleName(), msg);
    }

    @Override
    public ISQuery equalTo(String key, Object value) {
        // The returned wrapper holds the builder's result, so callers must continue chaining on
        // the returned ISQuery.
        return new LCQuery(query.whereEqualTo(key, value));
    }

    @Override
    public void find(final IFoundCallback callback) {
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // Results are converted in order into a fresh list; an empty result is passed
                    // to found as an empty list.
                    List<ISObject> objects = new ArrayList<>();
                    for (AVObject object : list) {
                        objects.add(new LCObject(object));
                    }
                    callback.found(objects);
                } else {
                    // Only the message is logged; the callback receives no error detail.
                    log("failed because: " + e.getMessage());
                    callback.onFailed();
                }
            }
        });
    }

    @Override
    public ISQuery greaterThan(String key, Object value) {
        return new LCQuery(query.whereGreaterThan(key, value));
    }

    @Override
    public ISQuery lessThan(String key, Object value) {
        return new LCQuery(query.whereLessThan(key, value));
    }

    @Override
    public ISQuery orderByDescending(String key) {
        return new LCQuery(query.orderByDescending(key));
    }

    @Override
    public void setName(String name) {
        // Starts a query over the named class and replaces any constraints added before.
        query = AVQuery.getQuery(name);
    }
}
