package com.raizlabs.android.dbflow.structure.helper;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Stand-in for the ORM's cursor (stubs/, see README): reads a column by name, giving 0, null or
 * the default for a missing column or a NULL value.
 */
public class j extends CursorWrapper {

    public j(Cursor cursor) {
        super(cursor);
    }

    public int a(String columnName) {
        int index = getColumnIndex(columnName);
        return index == -1 || isNull(index) ? 0 : getInt(index);
    }

    public String b(String columnName) {
        return a(columnName, null);
    }

    public String a(String columnName, String defaultValue) {
        int index = getColumnIndex(columnName);
        return index == -1 || isNull(index) ? defaultValue : getString(index);
    }

    public boolean a(int index) {
        return getInt(index) != 0;
    }
}
