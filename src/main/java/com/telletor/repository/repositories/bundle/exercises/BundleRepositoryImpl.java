/*
 * Serves ages, sections and exercises from JSON files packaged in the app's assets. Each method
 * builds a path from the bundle/ prefix, a locale folder and its ids, opens it through
 * AssetManager, parses the whole file with one shared Gson instance, emits the list once and
 * completes. The locale folder is chosen when the Observable is subscribed, not when it is
 * created.
 */
package com.telletor.repository.repositories.bundle.exercises;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.internal.CalendarTypeAdapter;
import com.telletor.repository.repositories.remote.internal.ExposeExclusionStrategy;

import io.reactivex.Observable;

import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

public class BundleRepositoryImpl implements BundleRepository {
    private static final String BUNDLE = "bundle/";

    private AssetManager mAssetManager;
    private Gson mGson;

    public BundleRepositoryImpl(Context context) {
        mAssetManager = context.getAssets();
        // Calendar values and their subclasses go through CalendarTypeAdapter, and
        // ExposeExclusionStrategy decides which fields Gson skips.
        mGson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Calendar.class, new CalendarTypeAdapter())
                .setExclusionStrategies(new ExposeExclusionStrategy())
                .create();
    }

    @Override
    public Observable<List<Age>> getAges() {
        // Nothing is read until subscription, and the work runs on the subscriber's thread; a
        // missing asset or a parse failure thrown inside create reaches the subscriber as onError.
        return Observable.create(e -> {
            try (JsonReader reader = new JsonReader(new InputStreamReader(mAssetManager.open(BUNDLE + getLocalization() + "ages.json")))) {
                e.onNext(mGson.fromJson(reader, new TypeToken<List<Age>>() {
                }.getType()));
            }
            // Placed after try-with-resources, so the reader is closed before completion is
            // signalled.
            e.onComplete();
        });
    }

    @Override
    public Observable<List<Section>> getSections(int ageId) {
        return Observable.create(e -> {
            // Example: ageId 3 under a Russian locale opens bundle/ru/year_3/sections.json.
            try (JsonReader reader = new JsonReader(new InputStreamReader(mAssetManager.open(BUNDLE + getLocalization() +"year_"+ ageId + "/sections.json")))) {
                e.onNext(mGson.fromJson(reader, new TypeToken<List<Section>>() {
                }.getType()));
            }
            e.onComplete();
        });
    }

    @Override
    public Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId) {
        return Observable.create(e -> {
            // Example: ageId 3 and sectionId 7 under any non-Russian locale open
            // bundle/eng/year_3/exercises_7.json.
            try (JsonReader reader = new JsonReader(new InputStreamReader(mAssetManager.open(BUNDLE + getLocalization() +"year_"+ ageId + "/exercises_" + sectionId + ".json")))) {
                e.onNext(mGson.fromJson(reader, new TypeToken<List<Exercise>>() {
                }.getType()));
            }
            e.onComplete();
        });
    }

    /**
     * Only the "ru" language maps to ru/; every other language falls back to eng/.
     */
    private String getLocalization() {
        return LocaleTool.isLocaleRussia() ? "ru/" : "eng/";
    }
}
