/*
 * One answer option of a question: text that may contain markup with images, a value string, a
 * voice and settings. getImage and getTitle derive their results from text through HtmlParser on
 * every call. The drag-target helpers parse value as a JSON array of objects with a dragtarget
 * key. The class is both Parcelable and Serializable.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.local.downloader.cache.parser.ImageResourceParser;
import com.telletor.utilites.parser.HtmlParser;
import com.telletor.utilites.parser.compostion.Image;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Answer implements Parcelable, Serializable {

    public static final int STATUS_ANSWER_HAS_NO = 0;
    public static final int STATUS_ANSWER_RIGHT = 1;
    public static final int STATUS_ANSWER_WRONG = 2;
    public static final String ANSWER_SELECT_RADIO_CHECK_RIGHT = "1";

    private String id;

    @Resource(parser = ImageResourceParser.class, addRemotePathToo = false)
    private String text;

    private String value;
    private Voice voice;
    private AnswerSettings settings;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public Image getImage() {
        return HtmlParser.extractFirstImage(text);
    }

    public String getTitle() {
        return HtmlParser.extractText(text);
    }

    public Voice getVoice() {
        return voice;
    }

    /**
     * Parses value anew on every call. It returns false for an empty array. Otherwise it is true
     * whenever the first element's dragtarget is anything other than the literal isEmpty,
     * including a missing key, which Gson leaves as null. For example, an array whose first object
     * has dragtarget box2 gives true, and one with dragtarget isEmpty gives false.
     */
    public boolean hasDragTarget() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<DragTarget> at runtime, so
        // Gson builds DragTarget elements rather than maps.
        Type dragTargetListType = new TypeToken<List<DragTarget>>() {
        }.getType();
        List<DragTarget> dragTargetList = gson.fromJson(value, dragTargetListType);
        if (!dragTargetList.isEmpty()) {
            String dragTarget = dragTargetList.get(0).dragtarget;
            return !"isEmpty".equals(dragTarget);
        }
        return false;
    }

    /**
     * Returns the first element's dragtarget unchanged, even isEmpty or null. An empty array
     * throws IndexOutOfBoundsException, and a true result from hasDragTarget rules that out.
     */
    public String getDragTarget() {
        Gson gson = new Gson();
        Type dragTargetListType = new TypeToken<List<DragTarget>>() {
        }.getType();
        List<DragTarget> dragTargetList = gson.fromJson(value, dragTargetListType);
        return dragTargetList.get(0).dragtarget;
    }

    public AnswerSettings getSettings() {
        return settings;
    }

    /**
     * Gson matches the JSON key dragtarget to this field by its exact name.
     */
    private class DragTarget {
        String dragtarget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.value);
        dest.writeParcelable(this.voice, flags);
        dest.writeParcelable(this.settings, flags);
    }

    public Answer() {
    }

    protected Answer(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.value = in.readString();
        this.voice = in.readParcelable(Voice.class.getClassLoader());
        this.settings = in.readParcelable(AnswerSettings.class.getClassLoader());
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
