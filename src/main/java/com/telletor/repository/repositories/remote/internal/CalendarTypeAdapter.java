/*
 * Gson adapter that reads and writes Calendar values as strings in one shared server format. An
 * empty string, text that does not parse and a parsed time before the Unix epoch all read as null,
 * and a null Calendar is written as null.
 */
package com.telletor.repository.repositories.remote.internal;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarTypeAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
	/**
	 * Parses and writes times with a numeric offset such as +0300, without a colon. Shared by
	 * threads that parse answers at once, so each parse and format holds the format's lock.
	 */
	public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()) {
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};

	@Override
	public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// getAsString throws for JSON objects and arrays, so Calendar fields must arrive as string
		// primitives.
		return !TextUtils.isEmpty(json.getAsString())
				? parseCalendar(json.getAsString())
				: null;
	}

	@Override
	public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
		return src != null
				? new JsonPrimitive(SERVER_DATE_FORMAT.format(src.getTime()))
				: null;
	}

	private Calendar parseCalendar(String value) {
		Calendar calendar = null;
		try {
			calendar = Calendar.getInstance();
			// parse(String) reports a failed match as a ParseException, which is logged here and
			// turned into null.
			calendar.setTime(SERVER_DATE_FORMAT.parse(value));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		// A negative millisecond value, meaning any moment before the Unix epoch, is treated as no
		// date. For example, a parse giving -3600000 ms returns null, while exactly 0 is kept.
		return calendar.getTimeInMillis() >= 0 ? calendar : null;
	}
}
