/*
 * Layout settings for one answer, all kept as strings exactly as the JSON gives them, even
 * numeric-looking ones such as pixel offsets and column counts, so any numeric use needs parsing
 * by the reader. Gson maps the snake_case keys through @SerializedName. The class can also be
 * parcelled or Java-serialized.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerSettings implements Parcelable, Serializable {

    private String shift;

    @SerializedName("shift_px")
    private String shiftPx;

    @SerializedName("border_answer")
    private String borderAnswer;

    /**
     * The JSON key n_count_col goes into columnCount and n_count_val into columnVal, so these Java
     * names differ from their keys.
     */
    @SerializedName("n_count_col")
    private String columnCount;

    @SerializedName("n_count_val")
    private String columnVal;

    @SerializedName("result_x_px")
    private String resultXPx;

    @SerializedName("result_y_px")
    private String resultYPx;

    public String getShift() {
        return shift;
    }

    public String getShiftPx() {
        return shiftPx;
    }

    public String getBorderAnswer() {
        return borderAnswer;
    }

    public String getColumnCount() {
        return columnCount;
    }

    public String getColumnVal() {
        return columnVal;
    }

    public String getResultXPx() {
        return resultXPx;
    }

    public String getResultYPx() {
        return resultYPx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shift);
        dest.writeString(this.shiftPx);
        dest.writeString(this.borderAnswer);
        dest.writeString(this.columnCount);
        dest.writeString(this.columnVal);
        dest.writeString(this.resultXPx);
        dest.writeString(this.resultYPx);
    }

    public AnswerSettings() {
    }

    protected AnswerSettings(Parcel in) {
        this.shift = in.readString();
        this.shiftPx = in.readString();
        this.borderAnswer = in.readString();
        this.columnCount = in.readString();
        this.columnVal = in.readString();
        this.resultXPx = in.readString();
        this.resultYPx = in.readString();
    }

    public static final Parcelable.Creator<AnswerSettings> CREATOR = new Parcelable.Creator<AnswerSettings>() {
        @Override
        public AnswerSettings createFromParcel(Parcel source) {
            return new AnswerSettings(source);
        }

        @Override
        public AnswerSettings[] newArray(int size) {
            return new AnswerSettings[size];
        }
    };
}
