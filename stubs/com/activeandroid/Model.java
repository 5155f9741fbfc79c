// Stand-in for ActiveAndroid's Model (the ORM is not served by a registry).
package com.activeandroid;

import java.io.Serializable;

/**
 * A row of the table of its class (see TableInfo), keyed by the column "Id". Only the id is kept
 * here, so subclasses stay serializable.
 */
public abstract class Model implements Serializable {

    Long mId;

    /**
     * Inserts the row, or replaces it when it has an id; returns the id.
     */
    public Long save() {
        mId = TableInfo.of(getClass()).save(this);
        return mId;
    }

    public void delete() {
        TableInfo.of(getClass()).delete(mId);
    }
}
