/* Stand-in for LitePal's Connector (the library is not served by any registry): opens the SQLite
   database named in assets/litepal.xml (<dbname value="..."/>, <version value="..."/>; "litepal" and 1
   when the file is missing). Tables are created by DataSupport on first use of each class. */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePal;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class Connector {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        // A new initialize (a new application instance) gets its own helper.
        if (helper == null || helperContext != context) {
            if (helper != null) helper.close();
            String name = "litepal";
            int version = 1;
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value").trim();
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    }
                }
            } catch (Exception e) {
                // No or unreadable litepal.xml: the defaults above are used.
            }
            if (!name.endsWith(".db")) name = name + ".db";
            // Both callbacks are empty in this stub, unlike LitePal's own helper, which builds the
            // tables of the classes mapped in litepal.xml on create and alters them on upgrade.
            helper = new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Columns a class has gained are added when the class is next used.
                }
            };
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }
}
