// Part of the ActiveAndroid stand-in (the ORM is not served by a registry).
package com.activeandroid;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table of a Model class: its name (@Table, else the simple class name) and its @Column fields,
 * superclasses' private ones included. The table is created, and missing columns added, on first use.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private final Class<? extends Model> type;
    private final String name;
    private final List<Field> fields = new ArrayList<>();

    static synchronized void clear() {
        tables.clear();
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tables.put(type, info);
        }
        return info;
    }

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }

        // This stub creates the table and adds any missing columns the first time a class is used.
        // ActiveAndroid instead creates every model's table when the database is first created,
        // and needs migration scripts for columns added later.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(name) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        for (Field field : fields) {
            if (!existing.contains(column(field))) {
                db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(column(field)) + " "
                        + sqlType(field.getType()));
            }
        }
    }

    /**
     * Rows of {@code type} matching {@code where} (with its {@code ?} bound to {@code args}), in
     * {@code orderBy} order, at most {@code limit} of them (null: all).
     */
    public static <T extends Model> List<T> query(Class<? extends Model> type, String where, String[] args,
                                                  String orderBy, String limit) {
        TableInfo info = of(type);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(quote(info.name), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(info.<T>read(cursor));
            }
        }
        return list;
    }

    Long save(Model model) {
        StringBuilder columns = new StringBuilder("Id");
        StringBuilder marks = new StringBuilder("?");
        List<Object> values = new ArrayList<>();
        values.add(model.mId);
        try {
            for (Field field : fields) {
                columns.append(", ").append(quote(column(field)));
                marks.append(", ?");
                values.add(field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String sql = "INSERT OR REPLACE INTO " + quote(name) + " (" + columns + ") VALUES (" + marks + ")";
        try (SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
            }
            return statement.executeInsert();
        }
    }

    void delete(Long id) {
        ActiveAndroid.getDatabase().execSQL("DELETE FROM " + quote(name) + " WHERE Id = ?", new Object[]{id});
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T read(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : fields) {
                int i = cursor.getColumnIndexOrThrow(column(field));
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(model, cursor.getString(i));
                } else if (cursor.isNull(i)) {
                    continue;
                } else if (t == boolean.class) {
                    field.set(model, cursor.getLong(i) != 0);
                } else if (t == int.class) {
                    field.set(model, cursor.getInt(i));
                } else {
                    field.set(model, cursor.getLong(i));
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type, e);
        }
    }

    /**
     * Only String, int, long and boolean fields map to a column type here; any other field type
     * throws. ActiveAndroid also stores other types, such as floating-point numbers.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        } else if (t == int.class || t == long.class || t == boolean.class) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("unsupported column type " + t);
    }

    private static String column(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }
}
