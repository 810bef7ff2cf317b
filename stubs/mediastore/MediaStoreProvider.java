// Stand-in for the host's media provider (authority "media"), which Robolectric lacks. It keeps the rows inserted,
// deletes them by the "_data=?" selection the app uses, and answers getType from a row's mime_type, as
// RingtoneManager needs. Tests and runs register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private final Map<String, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, nextId++);
        rows.put(row.getLastPathSegment(), new ContentValues(values));
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
            // Only selectionArgs[0] is compared with _data, whatever the selection or uri; the
            // real media provider evaluates the selection as SQL.
            if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri.getLastPathSegment());
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    /** The row that uri names, with the projection's columns. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection and sort order are ignored, unlike the real provider.
        ContentValues row = rows.get(uri.getLastPathSegment());
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows, unlike the real provider.
        return 0;
    }
}
