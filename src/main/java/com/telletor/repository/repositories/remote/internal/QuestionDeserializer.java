/*
 * Gson deserializer for Question that parses the object with its own Gson instance and then fills
 * the state list by hand. It accepts state either as a single object or as an array. The inner
 * Gson has the table adapter, the Calendar adapter and the exclusion strategy but not this
 * deserializer, so the nested parse does not call back into it.
 */
package com.telletor.repository.repositories.remote.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.exercise.question.State;
import com.telletor.repository.repositories.remote.entity.exercise.question.TableClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuestionDeserializer implements JsonDeserializer<Question> {

	private Gson mGson;

	public QuestionDeserializer() {
		mGson = new GsonBuilder()
				.registerTypeAdapter(TableClass.class, new TableDeserializer())
				.registerTypeHierarchyAdapter(Calendar.class, new CalendarTypeAdapter())
				.setExclusionStrategies(new ExposeExclusionStrategy())
				.create();
	}

	@Override
	public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The plain parse runs first. getAsJsonObject below then throws an IllegalStateException
		// if json is not an object.
		Question question = mGson.fromJson(json, Question.class);

		JsonObject jsonObject = json.getAsJsonObject();
		if (jsonObject.has("state")) {
			//noinspection ConstantConditions
			JsonElement stateElement = jsonObject.get("state");
			// A missing or JSON-null state leaves whatever the plain parse set.
			if (!stateElement.isJsonNull()) {
				List<State> states = new ArrayList<>();
				//noinspection ConstantConditions
				if (stateElement.isJsonArray()) {
					Type listType = new TypeToken<List<State>>(){}.getType();
					states.addAll(mGson.fromJson(stateElement, listType));
					question.setState(states);
				} else {
					// A single object becomes a list of one element. For example, "state": {...}
					// yields a one-element list.
					states.add(mGson.fromJson(stateElement, State.class));
				}
				question.setState(states);
			}
		}


		return question;
	}
}
