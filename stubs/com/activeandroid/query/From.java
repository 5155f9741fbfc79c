// Stand-in for ActiveAndroid's From query part (the ORM is not served by a registry).
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one Model class; the where clause's values are bound as parameters.
 */
public final class From {

    private final Class<? extends Model> type;
    private String where;
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        where = clause;
        for (Object arg : args) {
            this.args.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    /**
     * The first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        List<T> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T extends Model> List<T> query(String limit) {
        return TableInfo.query(type, where, args.toArray(new String[0]), orderBy, limit);
    }
}
