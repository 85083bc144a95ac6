/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the calls this app makes, on
 * real SQLite. initialize reads assets/litepal.xml (dbname, version, the mapped classes) and
 * makes one table per mapped class, one column per field.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/litepal.xml and creates one table per mapped class, with text columns for String
 * fields and integer columns for every other field type.
 */
public class LitePal {

    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                switch (parser.getName()) {
                    case "dbname": name = value; break;
                    case "version": version = Integer.parseInt(value); break;
                    case "mapping": classes.add(Class.forName(parser.getAttributeValue(null, "class"))); break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml: " + e, e);
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) {
                    StringBuilder sql = new StringBuilder("create table " + table(c) + " (id integer primary key autoincrement");
                    for (Field f : columns(c)) sql.append(", ").append(f.getName().toLowerCase()).append(f.getType() == String.class ? " text" : " integer");
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A version change drops every mapped table and creates it again, so stored rows
                // are lost, unlike LitePal, which upgrades its tables and keeps their data.
                for (Class<?> c : classes) db.execSQL("drop table if exists " + table(c));
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** The stored fields of a mapped class: its own non-static fields but id. */
    public static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.getName().equals("id")) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }
}
