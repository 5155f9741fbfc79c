package indi.shinado.piping.saas;

import java.util.Date;

/**
 * An object of the SaaS backend, read and written by column name.
 */
public interface ISObject {

    boolean getBoolean(String key);

    Date getDate(String key);

    int getInt(String key);

    long getLong(String key);

    ISObject getObject(String column);

    String getObjectId();

    String getString(String key);

    void increment(String key);

    void put(String key, Object value);

    void save(ISucceedCallback callback);

    void setName(String name);

    void setObjectId(String objectId);
}
