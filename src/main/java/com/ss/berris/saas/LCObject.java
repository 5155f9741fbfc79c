/*
 * Adapts a cloud AVObject to the ISObject interface by delegating reads and writes to the wrapped
 * object. The no-argument constructor leaves no object, so setName must create one before any
 * other call. Missing dates and strings are read back as substitutes instead of null, and save
 * reports its outcome through an ISucceedCallback.
 */
package com.ss.berris.saas;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;

import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISucceedCallback;

import java.util.Date;

public class LCObject implements ISObject {

    private AVObject object;

    public LCObject() {
    }

    public LCObject(AVObject object) {
        this.object = object;
    }

    @Override
    public boolean getBoolean(String key) {
        return object.getBoolean(key);
    }

    @Override
    public Date getDate(String key) {
        Date date = object.getDate(key);
        // A missing date becomes the current time, so callers never receive null here.
        return date == null ? new Date() : date;
    }

    @Override
    public int getInt(String key) {
        return object.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return object.getLong(key);
    }

    @Override
    public ISObject getObject(String column) {
        return new LCObject(object.getAVObject(column));
    }

    @Override
    public String getObjectId() {
        return object.getObjectId();
    }

    @Override
    public String getString(String key) {
        String str = object.getString(key);
        // A missing string becomes an empty string rather than null.
        return str == null ? "" : str;
    }

    @Override
    public void increment(String key) {
        object.increment(key);
    }

    @Override
    public void put(String key, Object value) {
        object.put(key, value);
    }

    @Override
    public void save(final ISucceedCallback callback) {
        // The save runs in the background; on success the callback gets the object id, otherwise
        // the exception message.
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onSucceed(object.getObjectId());
                } else {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void setName(String name) {
        // Replaces any wrapped object with a new one of the given class name, dropping values put
        // before.
        object = new AVObject(name);
    }

    @Override
    public void setObjectId(String objectId) {
        object.setObjectId(objectId);
    }
}
