/*
 * Gson deserializer that builds a TableClass from the raw string value of the element. getAsString
 * throws for objects and arrays, so table fields must arrive as primitives.
 */
package com.telletor.repository.repositories.remote.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telletor.repository.repositories.remote.entity.exercise.question.TableClass;

import java.lang.reflect.Type;

public class TableDeserializer implements JsonDeserializer<TableClass> {
	@Override
	public TableClass deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		return new TableClass(json.getAsString());
	}
}
