// Stand-in for com.github.yuweiguocn.library.greendao.MigrationHelper (GreenDaoUpgradeHelper),
// which is not served. Only the calls MyDevOpenHelper makes: migrate(...) with a
// ReCreateAllTableListener. The rows of each listed DAO's table are copied aside, the tables are
// dropped and created again through the listener, and the rows come back in the columns that
// exist both before and after; columns that are new get their default.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), listener, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, "sqlite_master", table)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            saved.add(table);
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // A listed table the listener did not drop or did not create again is made here, so
            // its rows have somewhere to go.
            if (listener == null) {
                callStatic(daoClass, "dropTable", db, true);
            }
            // Unlike the library, which leaves creation to the listener when one is given, this
            // stub runs each listed DAO's createTable as well. It passes ifNotExists true, so
            // tables the listener already made are kept.
            callStatic(daoClass, "createTable", db, true);
        }
        for (String table : saved) {
            restore(db, table);
        }
    }

    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        Map<String, Column> newColumns = columns(db, table);
        Map<String, Column> oldColumns = columns(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Column column : newColumns.values()) {
            String value;
            if (oldColumns.containsKey(column.name)) {
                value = "\"" + column.name + "\"";
                if (column.notNull) {
                    value = "IFNULL(" + value + ", " + column.fallback() + ")";
                }
            } else if (column.notNull && !column.primaryKey) {
                value = column.fallback();
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(", ");
                select.append(", ");
            }
            into.append('"').append(column.name).append('"');
            select.append(value);
        }
        if (into.length() > 0) {
            db.execSQL("INSERT OR REPLACE INTO \"" + table + "\" (" + into + ") SELECT " + select
                    + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static Map<String, Column> columns(Database db, String table) {
        Map<String, Column> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                Column column = new Column();
                column.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                column.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                column.notNull = cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0;
                column.primaryKey = cursor.getInt(cursor.getColumnIndexOrThrow("pk")) != 0;
                columns.put(column.name, column);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + name, e);
        }
    }

    private static final class Column {
        String name;
        String type;
        boolean notNull;
        boolean primaryKey;

        String fallback() {
            return type != null && type.toUpperCase().contains("TEXT") ? "''" : "0";
        }
    }
}
