/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry here serves: save, find
 * by a where clause, delete by id and by a where clause, on the tables LitePal.initialize made.
 * Condition values are bound as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saves, finds and deletes rows of each model's own declared fields by reflection, tracking each
 * row through a field that must be named id.
 */
public class DataSupport {

    /** Inserts the row, or updates it when it was saved or read before; fills the id field. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                String column = f.getName().toLowerCase();
                if (v == null) values.putNull(column);
                else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
                else if (v instanceof Number) values.put(column, ((Number) v).longValue());
                else values.put(column, v.toString());
            }
            // A model with no declared id field throws here, unlike LitePal, which keeps its own
            // id and needs none in the model.
            Field id = idField(getClass());
            long rowId = id.getLong(this);
            String table = LitePal.table(getClass());
            if (rowId > 0 && LitePal.getDatabase().update(table, values, "id = ?", new String[]{"" + rowId}) > 0) return true;
            rowId = LitePal.getDatabase().insert(table, null, values);
            if (rowId < 0) return false;
            setId(id, this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(LitePal.table(modelClass), "id = ?", new String[]{"" + id});
    }

    /** conditions[0] is the where clause with ? marks, the rest its values. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(LitePal.table(modelClass), clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> rows = new ArrayList<>();
            try (Cursor c = LitePal.getDatabase().query(LitePal.table(modelClass), null, clause(conditions), args(conditions), null, null, "id")) {
                while (c.moveToNext()) {
                    T row = modelClass.getDeclaredConstructor().newInstance();
                    setId(idField(modelClass), row, c.getLong(c.getColumnIndexOrThrow("id")));
                    for (Field f : LitePal.columns(modelClass)) {
                        int i = c.getColumnIndexOrThrow(f.getName().toLowerCase());
                        Class<?> t = f.getType();
                        if (c.isNull(i)) continue;
                        // Only String, boolean, int and long fields are filled, and a field of any
                        // other type keeps its default, unlike LitePal, which reads other types
                        // too.
                        if (t == String.class) f.set(row, c.getString(i));
                        else if (t == boolean.class) f.setBoolean(row, c.getInt(i) != 0);
                        else if (t == int.class) f.setInt(row, c.getInt(i));
                        else if (t == long.class) f.setLong(row, c.getLong(i));
                    }
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }
    }

    private static Field idField(Class<?> c) {
        try {
            Field f = c.getDeclaredField("id");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(c + " has no id field", e);
        }
    }

    private static void setId(Field id, Object row, long value) throws IllegalAccessException {
        if (id.getType() == int.class) id.setInt(row, (int) value); else id.setLong(row, value);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
