/*
 * Stores Calendar fields as an INTEGER column of epoch milliseconds through Cupboard's
 * FieldConverter hooks, and rebuilds each one as a fresh Calendar from Calendar.getInstance().
 */
package com.telletor.repository.repositories.local.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Calendar;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

class CalendarFieldConvector implements FieldConverter<Calendar> {

    @Override
    public Calendar fromCursorValue(Cursor cursor, int columnIndex) {
        Calendar calendar = Calendar.getInstance();
        // Only the instant is kept, so a read-back Calendar takes the device's default time zone
        // rather than the one that was saved.
        calendar.setTimeInMillis(cursor.getLong(columnIndex));
        return calendar;
    }

    @Override
    public void toContentValue(Calendar value, String key, ContentValues values) {
        values.put(key, value.getTimeInMillis());
    }

    @Override
    public EntityConverter.ColumnType getColumnType() {
        return EntityConverter.ColumnType.INTEGER;
    }

}
