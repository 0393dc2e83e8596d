/*
 * Serves SMS and MMS rows to content resolver queries in tests. install builds the tables in a
 * fresh in-memory database and registers this provider under the sms and mms authorities. It must
 * run before sms or query, because both use the static database. query maps each URI to one table
 * by its authority and path, runs the query, and returns a copy with every value read as a string.
 * The write methods do nothing, so rows are added through sms or by direct SQL on the database
 * that install returns.
 */
package com.selleria.mycoupon;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * The telephony provider's inbox for tests: the "sms" authority (one table) and the "mms" one
 * (pdu, addr and part tables), over an in-memory SQLite database.
 */
public class TestTelephony extends ContentProvider {
    /**
     * Static so that the static helpers and the provider instance Robolectric creates share one
     * database; each install replaces it.
     */
    private static SQLiteDatabase db;

    /** Serves an empty inbox under both authorities and returns its database. */
    public static SQLiteDatabase install() {
        // A null path gives an in-memory database that exists only as long as it stays open.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, type INTEGER, person TEXT, date INTEGER)");
        db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, m_type INTEGER, date INTEGER)");
        db.execSQL("CREATE TABLE addr (msg_id INTEGER, address TEXT)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, text TEXT)");
        Robolectric.setupContentProvider(TestTelephony.class, "sms");
        Robolectric.setupContentProvider(TestTelephony.class, "mms");
        return db;
    }

    /** A received SMS. */
    public static void sms(String body, long date) {
        // The sender address and type are fixed in the SQL, and only the body and the date vary
        // per call.
        db.execSQL("INSERT INTO sms (address, body, type, date) VALUES ('15881234', ?, 1, ?)", new Object[] {body, date});
    }

    @Override
    public boolean onCreate() {
        // Reports the provider as loaded; there is nothing to open, because install has already
        // built the database.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<String> path = uri.getPathSegments();
        // Every authority other than sms starts from the MMS pdu table, unless the path points to
        // another one.
        String table = uri.getAuthority().equals("sms") ? "sms" : "pdu";
        if (path.get(0).equals("part")) {
            table = "part";
        } else if (path.size() == 2) {
            table = "addr";
        } else if (!path.get(0).equals("inbox")) {
            // The id from the path replaces any selection and arguments the caller passed.
            selection = "_id = ?";
            args = new String[] {path.get(0)};
        }
        // Copied as a cursor that crossed processes would be (column lookup ignores case).
        Cursor rows = db.query(table, projection, selection, args, null, null, sort);
        MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Every column is read as a string, so numeric columns come back as text.
                row[i] = rows.getString(i);
            }
            copy.addRow(row);
        }
        // The source cursor is closed once copied, and the caller owns only the MatrixCursor.
        rows.close();
        return copy;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
