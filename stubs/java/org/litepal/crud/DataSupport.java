// Stand-in for LitePal's DataSupport (org.litepal), which no registry serves: a small ORM over the app's
// SQLite database. A model's table is named after its class and has an "id" primary key plus one column per
// non-static, non-transient field of a supported type, declared in the model or its superclasses.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    private static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();

    static {
        TYPES.put(String.class, "TEXT");
        for (Class<?> c : new Class<?>[] {int.class, long.class, short.class, boolean.class, Integer.class,
                Long.class, Short.class, Boolean.class}) {
            TYPES.put(c, "INTEGER");
        }
        for (Class<?> c : new Class<?>[] {float.class, double.class, Float.class, Double.class}) {
            TYPES.put(c, "REAL");
        }
    }

    /** Inserts this model as a new row and sets its id field to the new row id. */
    public boolean save() {
        long rowId = database(getClass()).insert(getClass().getSimpleName(), null, values());
        if (rowId == -1) {
            return false;
        }
        try {
            for (Field f : columns(getClass(), true)) {
                if (f.getName().equals("id")) {
                    f.set(this, f.getType() == long.class || f.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    /** Writes this model's fields to the row with the given id; returns the number of rows changed. */
    public int update(long id) {
        return database(getClass()).update(getClass().getSimpleName(), values(), "id = ?", new String[] {String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[] {String.valueOf(id)});
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** The app's database, with the model's table created if it is not there yet. */
    static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass, false)) {
            sql.append(", ").append(f.getName()).append(' ').append(TYPES.get(f.getType()));
        }
        SQLiteDatabase db = LitePalApplication.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** The stored fields, the id field among them only if withId. */
    static List<Field> columns(Class<?> modelClass, boolean withId) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && TYPES.containsKey(f.getType())
                        && (withId || !f.getName().equals("id"))) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Builds a model from the cursor's current row. */
    static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field f : columns(modelClass, true)) {
                int i = cursor.getColumnIndexOrThrow(f.getName());
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, cursor.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(i));
                } else {
                    f.set(model, cursor.getDouble(i));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass(), false)) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
