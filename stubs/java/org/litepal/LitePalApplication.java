// Stand-in for LitePal (org.litepal), which no registry serves: it opens the app's database, litepal.db, for
// the stand-in ORM in org.litepal.crud.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePalApplication {
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        // Tables are created when a model first uses them (DataSupport).
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }
}
