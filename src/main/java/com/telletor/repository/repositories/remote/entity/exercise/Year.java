/*
 * Parcelable holder for one integer year id. It has no setter, so id is set only by Gson parsing
 * or by reading a Parcel. writeToParcel and the Parcel constructor move just that int, and CREATOR
 * lets Exercise rebuild its years list.
 */
package com.telletor.repository.repositories.remote.entity.exercise;

import android.os.Parcel;
import android.os.Parcelable;

public class Year implements Parcelable {
    private int id;

    public Year() {
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    protected Year(Parcel in) {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<Year> CREATOR = new Parcelable.Creator<Year>() {
        @Override
        public Year createFromParcel(Parcel source) {
            return new Year(source);
        }

        @Override
        public Year[] newArray(int size) {
            return new Year[size];
        }
    };
}
