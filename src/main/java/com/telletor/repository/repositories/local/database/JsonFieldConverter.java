/*
 * Stores one entity field as JSON text in a single TEXT column and reads it back through Gson with
 * the Type given at construction; the database helper registers one instance per nested model
 * class.
 */
package com.telletor.repository.repositories.local.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
class JsonFieldConverter<T> implements FieldConverter<T> {

    // One Gson is shared by every instance, since Gson can be used from several threads.
    private static final Gson mGson = new Gson();
    private final Type mType;

    JsonFieldConverter(Type type) {
        this.mType = type;
    }

    @Override
    public T fromCursorValue(Cursor cursor, int columnIndex) {
        return mGson.fromJson(cursor.getString(columnIndex), mType);
    }

    @Override
    public void toContentValue(T value, String key, ContentValues values) {
        values.put(key, mGson.toJson(value));
    }

    @Override
    public EntityConverter.ColumnType getColumnType() {
        return EntityConverter.ColumnType.TEXT;
    }
}
