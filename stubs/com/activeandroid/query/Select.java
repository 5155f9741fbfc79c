// Stand-in for ActiveAndroid's Select query builder (the ORM is not served by a registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a SELECT of whole rows.
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
