/*
 * Opens the bundled pose database through a SQLiteOpenHelper that builds its tables from the
 * poses.sql asset. Callers run createDatabase, then openDatabase, which must come before getPoses
 * because getPoses reads the database field that openDatabase sets. close then releases the helper
 * and the connection it handed out.
 */
package com.obbetix.yogakids.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obbetix.yogakids.models.Exercise;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's pose database. On first run it is made from assets/poses.sql, one statement a line.
 */
public class PoseDatabaseAdapter {

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public PoseDatabaseAdapter(final Context context) {
        // At version 1, onCreate runs only when no database file exists yet. It runs inside the
        // helper's transaction, so an exception there rolls the statements back, leaves the
        // version unset, and creation is tried again on the next open.
        helper = new SQLiteOpenHelper(context, "poses.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(context.getAssets().open("poses.sql"), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            // Each line must hold one complete statement, since execSQL runs a
                            // single statement per call; a statement split over several lines
                            // would arrive in pieces and fail.
                            db.execSQL(line);
                        }
                    }
                    reader.close();
                } catch (IOException e) {
                    // The error is rethrown unchecked because onCreate cannot declare IOException,
                    // and it ends the database request that started creation.
                    throw new IllegalStateException("poses.sql can't be read", e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Makes the database from the shipped data, if this is the first run. */
    public void createDatabase() {
        // The returned database is not kept: asking for a writable database is what makes the
        // helper run onCreate.
        helper.getWritableDatabase();
    }

    public void openDatabase() {
        database = helper.getReadableDatabase();
    }

    /** The poses, in workout order. */
    public ArrayList<Exercise> getPoses() {
        ArrayList<Exercise> poses = new ArrayList<>();
        // The columns come back as indexes 0 to 2 in this select order, and the Exercise
        // constructor below relies on that order.
        Cursor cursor = database.rawQuery("SELECT title, image_name, description FROM poses ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                poses.add(new Exercise(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return poses;
    }

    public void close() {
        helper.close();
    }
}
