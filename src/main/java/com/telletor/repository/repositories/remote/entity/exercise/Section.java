/*
 * Server entity for an exercise section, with a cached id, a name, a sort position and a list of
 * exercises filled locally. Equality and hashing use only the id. A Section rebuilt from a Parcel
 * starts with an empty exercise list, yet it still matches the loaded instance in lists, sets and
 * maps. Parcelling carries id, name and sorting only.
 */
package com.telletor.repository.repositories.remote.entity.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;

import java.util.ArrayList;
import java.util.List;

/**
 * Раздел упражнений внутри года
 */
@Cache
public class Section implements Parcelable {

    @CacheId
    private int id;
    private String name;
    private int sorting;

    /**
     * Filled by the app after the section's exercises are loaded; not read from JSON and not
     * parcelled.
     */
    @Expose
    private List<Exercise> exercises = new ArrayList<>();

    public Section() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSorting() {
        return sorting;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    /**
     * Appends without checking for duplicates, so adding the same exercises twice doubles their
     * entries.
     */
    public void addExercises(List<Exercise> exercises) {
        this.exercises.addAll(exercises);
    }

    /**
     * Sections are equal by id, so a parcelled copy is found again in a loaded list.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof rejects null, so equals(null) is false; name, sorting and exercises are
        // ignored.
        return o instanceof Section && ((Section) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals: equal ids give equal hashes.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sorting);
    }

    /**
     * After unparcelling, exercises keeps its initializer value, an empty list, since the parcel
     * does not carry it.
     */
    protected Section(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.sorting = in.readInt();
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
