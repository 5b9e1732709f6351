/*
 * Serves a SQLite database that ships as an asset and is copied into the app's databases folder.
 * The constructor copies the file if it is absent and forces one fresh copy while the DBVersion
 * preference still holds 3, then opens the database. Opening can call onUpgrade, which only sets a
 * flag. resetIfUpgraded later acts on that flag by deleting and recopying the file.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Database Access
public class ScriptureDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static and overwritten by each constructor; every path below is built from it.
     */
    public static String databasePath = "";
    public final Context context;
    public boolean upgradeNeeded = false;
    public ScriptureDatabaseHelper(Context context) {
        super(context, "gurugranthsahib.db", null, 3);
        databasePath = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
        ensureDatabaseExists();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        int DBversion = prefs.getInt("DBVersion",3);
        // Runs once: the preference defaults to 3 and is set to 4 afterward, so later
        // constructions skip this recopy.
        if (DBversion == 3 ) {
            File file = new File(databasePath+"gurugranthsahib.db");
            if (file.exists()){
                file.delete();
            }
            ensureDatabaseExists();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("DBVersion", 4);
            editor.apply();
        }
        this.getReadableDatabase();
    }

    /**
     * Empty because the tables come from the copied asset, not from SQL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Only marks the flag; the file swap waits for resetIfUpgraded.
            upgradeNeeded = true;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    public final void ensureDatabaseExists() {
        File file = new File(databasePath+"gurugranthsahib.db");
        if (!file.exists()) {
            // Opening and closing through the helper first creates the databases folder, so the
            // FileOutputStream has a folder to write into.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream mInput = context.getAssets().open("gurugranthsahib.db");
        OutputStream mOutput = new FileOutputStream(databasePath+"gurugranthsahib.db");
        byte[] buffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((mLength = mInput.read(buffer)) > 0) {
            mOutput.write(buffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }
    public void resetIfUpgraded() throws IOException {
        if (upgradeNeeded) {
            File file = new File(databasePath+"gurugranthsahib.db");
            if (file.exists()){
                file.delete();
            }
            ensureDatabaseExists();
            // Clearing the flag stops later calls from recopying.
            upgradeNeeded = false;
        }
    }
}
