/* Stand-in for LitePal's DataSupport (the library is not served by any registry): a model class that
   extends it is stored in the SQLite table named after its simple class name, one column per
   non-static, non-transient field (inherited ones too) plus an "id" primary key. int, long, boolean,
   float, double, String (and their boxes) are stored natively; any other field is stored as Gson JSON
   and read back with the field's generic type. A table is created on first use and gains a column
   for each field it lacks. Conditions are {"where clause with ?", arg, arg...}. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DataSupport {

    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> CREATED = ConcurrentHashMap.newKeySet();
    private static volatile SQLiteDatabase createdIn;

    /** Row id of this object in its table; 0 until it is saved or when not loaded from the table. */
    transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows of modelClass's table that match the conditions (all rows when none). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = open(modelClass);
        return db.delete(table(modelClass), clause(conditions), args(conditions));
    }

    /** Saves every model in one transaction. */
    public static void saveAll(Collection<? extends DataSupport> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        // Tables are made before the transaction holds the connection that another thread making one waits for.
        for (DataSupport model : collection) {
            open(model.getClass());
        }
        db.beginTransaction();
        try {
            for (DataSupport model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts this object as a new row, or updates its own row when it was loaded from or already
     * saved to the table. Returns false when the database refuses the row.
     */
    public boolean save() {
        SQLiteDatabase db = open(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                put(values, field, field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0 && db.update(table(getClass()), values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table(getClass()), null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = open(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(index)) {
                        if (!field.getType().isPrimitive()) field.set(model, null);
                    } else {
                        field.set(model, read(cursor, index, field));
                    }
                }
                if (model instanceof DataSupport) {
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void put(ContentValues values, Field field, Object value) {
        String name = field.getName();
        Class<?> type = field.getType();
        if (value == null) {
            values.putNull(name);
        } else if (type == int.class || type == Integer.class) {
            values.put(name, (Integer) value);
        } else if (type == long.class || type == Long.class) {
            values.put(name, (Long) value);
        } else if (type == boolean.class || type == Boolean.class) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (type == float.class || type == Float.class) {
            values.put(name, (Float) value);
        } else if (type == double.class || type == Double.class) {
            values.put(name, (Double) value);
        } else if (type == String.class) {
            values.put(name, (String) value);
        } else {
            values.put(name, GSON.toJson(value, field.getGenericType()));
        }
    }

    private static Object read(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == String.class) return cursor.getString(index);
        return GSON.fromJson(cursor.getString(index), field.getGenericType());
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** The stored fields of modelClass, superclass fields first, DataSupport's own excluded. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                List<Field> own = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    own.add(field);
                }
                fields.addAll(0, own);
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    /** Opens the database, creating modelClass's table or adding its missing columns once per database. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        return db == createdIn && CREATED.contains(modelClass) ? db : create(db, modelClass);
    }

    private static synchronized SQLiteDatabase create(SQLiteDatabase db, Class<?> modelClass) {
        if (db != createdIn) {
            CREATED.clear();
            createdIn = db;
        }
        if (CREATED.contains(modelClass)) return db;
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(modelClass) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table(modelClass) + " ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
        CREATED.add(modelClass);
        return db;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
