/*
 * Collects the _data column of each row from the cursor's current position onward; a fresh cursor
 * yields every row, and the cursor must include _data.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data;

import android.database.Cursor;

import java.util.ArrayList;

public final class CursorReader {

    /**
     * Returns the file path of every row of a media store cursor of the given type, in the cursor's
     * order. The caller closes the cursor.
     */
    public static ArrayList<String> readAll(Cursor cursor, MediaType type) {
        ArrayList<String> paths = new ArrayList<>();
        int dataIndex = cursor.getColumnIndex("_data");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(dataIndex));
        }
        return paths;
    }
}
