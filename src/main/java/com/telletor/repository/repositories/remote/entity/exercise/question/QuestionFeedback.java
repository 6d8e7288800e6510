/*
 * Carries a user's feedback on a question as strings: child, question and category ids, subject,
 * message and system info, under the JSON keys given by SerializedName. The object can pass
 * between components as a Parcelable.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuestionFeedback implements Parcelable {


    @SerializedName("child_id")
    String childID;
    @SerializedName("question_id")
    String questionID;
    @SerializedName("message")
    String message;
    @SerializedName("subject")
    String subject;
    @SerializedName("category_id")
    String categoryID;
    @SerializedName("system_info")
    String systemInfo;

    /**
     * Конструктор по умолчанию
     */
    public QuestionFeedback() {
    }

    /**
     * Stores the six values as given; any of them may be null, and a null string goes into the
     * parcel as a null marker and comes back as null.
     */
    public QuestionFeedback(String childID, String questionID, String message, String subject, String categoryID, String systemInfo) {
        this.childID = childID;
        this.questionID = questionID;
        this.message = message;
        this.subject = subject;
        this.categoryID = categoryID;
        this.systemInfo = systemInfo;
    }


    /**
     * Reads the strings in the same order and number that writeToParcel writes them; changing only
     * one side would shift every later field into the wrong variable.
     */
    protected QuestionFeedback(Parcel in) {
        childID = in.readString();
        questionID = in.readString();
        message = in.readString();
        subject = in.readString();
        categoryID = in.readString();
        questionID = in.readString();
        systemInfo = in.readString();

    }

    public static final Creator<QuestionFeedback> CREATOR = new Creator<QuestionFeedback>() {
        @Override
        public QuestionFeedback createFromParcel(Parcel in) {
            return new QuestionFeedback(in);
        }

        @Override
        public QuestionFeedback[] newArray(int size) {
            return new QuestionFeedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any change to the order or count of these writes needs the same change in the Parcel
        // constructor.
        parcel.writeString(childID);
        parcel.writeString(questionID);
        parcel.writeString(message);
        parcel.writeString(subject);
        parcel.writeString(categoryID);
        parcel.writeString(questionID);
        parcel.writeString(systemInfo);
    }
}
