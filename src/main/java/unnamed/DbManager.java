/*
 * Opens browser.db at schema version 1. SQLiteOpenHelper creates the history table the first time
 * the database is opened, and an upgrade does nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. The history table holds each page the browser finished loading.
 */
public class DbManager extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public DbManager(Context context) {
        super(context, "browser.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // time is TEXT, so each row keeps whatever string its writer formatted.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the file if needed; the caller closes the returned database, as BrowserTest does
     * with try-with-resources.
     */
    public SQLiteDatabase open() {
        return getWritableDatabase();
    }
}
