// Stand-in for the phone's Contacts and Call Log providers (the device), which do not exist under Robolectric.
// Backed by SQLite; the start command and the tests register it for the authorities com.android.contacts and
// call_log and put their contacts and calls in through insert.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceProvider extends ContentProvider {
    private static final int PHONES = 1, CONTACTS = 2, VCARD = 3, LOOKUP = 4, CALLS = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
        MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
        MATCHER.addURI("com.android.contacts", "contacts/as_vcard/*", VCARD);
        MATCHER.addURI("com.android.contacts", "phone_lookup/*", LOOKUP);
        MATCHER.addURI("call_log", "calls", CALLS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The helper gets no file name, so the database lives in memory and starts empty. One
        // phones row stands for both a contact and its number, unlike the real Contacts provider
        // with its separate contacts, raw contacts and data tables.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT,"
                        + " starred INTEGER DEFAULT 0, photo_thumb_uri TEXT)");
                // Here the lookup key is just the _id as text, whereas real lookup keys are opaque
                // strings.
                db.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, starred, photo_thumb_uri,"
                        + " CAST(_id AS TEXT) AS lookup FROM phones");
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER,"
                        + " date INTEGER, duration INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case PHONES:
                return "phones";
            case CONTACTS:
                return "contacts";
            case CALLS:
                return "calls";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) == LOOKUP) {
            // Numbers match only after dropping dashes and spaces on both sides, and only
            // display_name comes back.
            return db.rawQuery("SELECT display_name FROM phones WHERE replace(replace(data1, '-', ''), ' ', '') = ?",
                    new String[]{uri.getLastPathSegment().replace("-", "").replace(" ", "")});
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    // The contact whose lookup key ends the uri, as a vCard 3.0 text.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != VCARD) {
            throw new FileNotFoundException(uri.toString());
        }
        Cursor cursor = db.rawQuery("SELECT display_name, data1 FROM phones WHERE _id = ?",
                new String[]{uri.getLastPathSegment()});
        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new FileNotFoundException(uri.toString());
        }
        String vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + cursor.getString(0) + "\r\nN:" + cursor.getString(0)
                + ";;;;\r\nTEL;TYPE=CELL:" + cursor.getString(1) + "\r\nEND:VCARD\r\n";
        cursor.close();
        try {
            File file = File.createTempFile("contact", ".vcf", getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            out.write(vcard.getBytes("UTF-8"));
            out.close();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where the real Contacts provider returns a MIME type for
        // these.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
