// Stand-in for LitePal (org.litepal), which no reachable registry serves: the models' base class over
// Android's SQLite. Each model class is a table with an id and one column per non-static field.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePalApplication;

public class DataSupport {

    private static SQLiteDatabase database;
    private static Context databaseContext;

    /**
     * This stub always inserts a new row, returns nothing and leaves the object's id unset.
     * LitePal's save returns a boolean and updates the row when the object was already saved.
     */
    public void save() {
        db(getClass()).insert(getClass().getSimpleName(), null, values(false));
    }

    /**
     * Sets the fields of this object that hold a non-default value on every row that the where
     * clause conditions[0], with the arguments conditions[1..], matches.
     */
    public int updateAll(String... conditions) {
        return db(getClass()).update(getClass().getSimpleName(), values(true), conditions[0], arguments(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query(new String[1]).find(modelClass);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    private ContentValues values(boolean setOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value != null && !(setOnly && value.equals(0))) {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String[] arguments(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The application's database, with the model's table created on its first use. */
    private static SQLiteDatabase db(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (databaseContext != context) {
            // The file name is fixed here, unlike LitePal, which takes the database name from its
            // litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            databaseContext = context;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(')').toString());
        return database;
    }

    public static class Query {

        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        /** The rows that the conditions match, as objects, in stored order. */
        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<>();
            Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, conditions[0],
                    arguments(conditions), null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    for (Field field : fields(modelClass)) {
                        int column = cursor.getColumnIndex(field.getName());
                        field.set(model, field.getType() == int.class ? (Object) cursor.getInt(column) : cursor.getString(column));
                    }
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return models;
        }
    }
}
