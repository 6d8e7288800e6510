/*
 * Server entity for a child's current quest step: a step number, small and large images, text and
 * two Voice clips, with snake_case JSON keys mapped by @SerializedName. empty() builds a
 * placeholder whose images are "" and whose other fields are null. Instances are parcelled field
 * by field, with both voices nested as Parcelables.
 */
package com.telletor.repository.repositories.remote.entity.child.award;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.remote.entity.exercise.question.Voice;

/**
 * Текущий шаг задания ребенка. It is cached under a static id, so it has no @CacheId. The images
 * are full URLs; an empty image means there is no step to show.
 */
@Cache
public class QuestStep implements Parcelable {

    @SerializedName("step_number")
    private String stepNumber;
    @SerializedName("step_image")
    private String stepImage;
    @SerializedName("step_large_image")
    private String stepLargeImage;
    private String text;
    private Voice voice;
    private Voice presentation_voice;

    public QuestStep() {
    }

    /**
     * The step emitted when none is cached: both images are "".
     */
    public static QuestStep empty() {
        // Only the two images are set; stepNumber, text and both voices stay null, so code showing
        // the empty step must not dereference them.
        QuestStep step = new QuestStep();
        step.stepImage = "";
        step.stepLargeImage = "";
        return step;
    }

    public String getStepNumber() {
        return stepNumber;
    }

    public String getStepImage() {
        return stepImage;
    }

    public String getStepLargeImage() {
        return stepLargeImage;
    }

    public String getText() {
        return text;
    }

    public Voice getVoice() {
        return voice;
    }

    public Voice getPresentation_voice() {
        return presentation_voice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings, then voice, then presentation_voice; QuestStep(Parcel) must read
        // them in exactly this order.
        dest.writeString(this.stepNumber);
        dest.writeString(this.stepImage);
        dest.writeString(this.stepLargeImage);
        dest.writeString(this.text);
        dest.writeParcelable(this.voice, flags);
        dest.writeParcelable(this.presentation_voice, flags);
    }

    protected QuestStep(Parcel in) {
        this.stepNumber = in.readString();
        this.stepImage = in.readString();
        this.stepLargeImage = in.readString();
        this.text = in.readString();
        // Voice's class loader lets readParcelable find Voice's CREATOR. A voice written as null
        // reads back as null.
        this.voice = in.readParcelable(Voice.class.getClassLoader());
        this.presentation_voice = in.readParcelable(Voice.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestStep> CREATOR = new Parcelable.Creator<QuestStep>() {
        @Override
        public QuestStep createFromParcel(Parcel source) {
            return new QuestStep(source);
        }

        @Override
        public QuestStep[] newArray(int size) {
            return new QuestStep[size];
        }
    };
}
