/*
 * Lets Cupboard store list-typed entity fields as one JSON text column using the injected Gson,
 * and returns null for every other field type.
 */
package com.telletor.repository.repositories.local.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

public class GsonListFieldConverterFactory implements FieldConverterFactory {

    private final Gson mGson;

    GsonListFieldConverterFactory(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public FieldConverter<?> create(Cupboard cupboard, Type type) {
        //support for generified types like List<String>
        if (type == java.util.List.class || (type instanceof ParameterizedType && ((Class<?>) ((ParameterizedType) type).getRawType()).isAssignableFrom(java.util.List.class))) {
            return new FieldConverter<java.util.List<?>>() {
                @Override
                public java.util.List<?> fromCursorValue(Cursor cursor, int columnIndex) {
                    // Gson gets the full generic type rather than plain List, so it can rebuild
                    // the elements; for List<Integer>, the text [1,2] comes back as Integers.
                    return mGson.fromJson(cursor.getString(columnIndex), type);
                }

                @Override
                public void toContentValue(java.util.List<?> value, String key, ContentValues values) {
                    values.put(key, mGson.toJson(value));
                }

                @Override
                public EntityConverter.ColumnType getColumnType() {
                    return EntityConverter.ColumnType.TEXT;
                }
            };
        } else {
            return null;
        }
    }
}
