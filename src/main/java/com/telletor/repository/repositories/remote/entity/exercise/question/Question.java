/*
 * Models one exercise question as received from JSON: description, instruction and explanation
 * with their show flags, answer type, answers, puzzle states and ordering data. Questions order by
 * their sorting field through compareTo and can pass between components as Parcelables. clone
 * makes an independent deep copy by sending the whole object graph through Java serialization.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Cache
public class Question implements Parcelable, Cloneable, Serializable, Comparable<Question> {
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_STUDY = 2;
    public static final int VIEW_TYPE_PUZZLE = 3;
    public static final int VIEW_TYPE_DROP_DOWN = 41;
    @CacheId
    private int id;
    @SerializedName("quest")
    private Description description;
    /**
     * The show flags are kept as the raw ints from JSON, and the getters return them unchanged for
     * callers to interpret.
     */
    @SerializedName("instruction_is_show")
    private int showInstruction;
    @SerializedName("instruction")
    private Instruction instruction;
    @SerializedName("explanation_is_show")
    private int showExplanation;
    private Explanation explanation;

    @SerializedName("view_type")
    private int viewType;
    private int sorting;
    @SerializedName("workbook_id")
    private int workbookId;
    private int weight;
    @SerializedName("answer")
    private AnswerType answerType;
    @Expose
    private List<State> state;
    private List<Answer> answers;
    private Calendar changed;
    private String trainingProgramId;

    public int getId() {
        return this.id;
    }

    public Description getDescription() {
        return this.description;
    }

    public int getShowInstruction() {
        return this.showInstruction;
    }

    public Instruction getInstruction() {
        return this.instruction;
    }

    public int getShowExplanation() {
        return this.showExplanation;
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public int getViewType() {
        return this.viewType;
    }

    public int getSorting() {
        return this.sorting;
    }

    public int getWorkbookId() {
        return this.workbookId;
    }

    public int getWeight() {
        return this.weight;
    }

    public AnswerType getAnswerType() {
        return this.answerType;
    }

    public void setState(List<State> state) {
        this.state = state;
    }

    public List<State> getState() {
        return this.state;
    }

    public List<Answer> getAnswers() {
        return this.answers;
    }

    public Calendar getChanged() {
        return this.changed;
    }

    public void setTrainingProgramId(String trainingProgramId) {
        this.trainingProgramId = trainingProgramId;
    }

    public String getTrainingProgramId() {
        return this.trainingProgramId;
    }

    /**
     * Shuffling is on only when the answer type's mix value is exactly 1, so 0 or any other value
     * means off; a null answerType throws NullPointerException.
     */
    public boolean isShuffleAnswers() {
        return this.answerType.getMix() == 1;
    }

    public List<Answer> getShuffleAnswers() {
        // Collections.shuffle works in place on the stored list, so each call reorders the list
        // that getAnswers returns as well, giving a new random order every time; a null list
        // throws NullPointerException.
        Collections.shuffle(this.answers);
        return this.answers;
    }

    @Override
    public int compareTo(Question another) {
        // Gives ascending order by sorting: for sortings 3 and 5 the result is -2, so the first
        // question comes first, and equal sortings compare as 0.
        return this.sorting - another.getSorting();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes fix the parcel layout and must match the Parcel constructor field for
        // field; a new field has to go in at the same position in both.
        dest.writeInt(this.id);
        dest.writeParcelable(this.description, flags);
        dest.writeInt(this.showInstruction);
        dest.writeParcelable(this.instruction, flags);
        dest.writeInt(this.showExplanation);
        dest.writeParcelable(this.explanation, flags);
        dest.writeInt(this.viewType);
        dest.writeInt(this.sorting);
        dest.writeInt(this.workbookId);
        dest.writeInt(this.weight);
        dest.writeParcelable(this.answerType, flags);
        // Typed lists are written without class names and are rebuilt below through State.CREATOR
        // and Answer.CREATOR; a null list goes in as a marker and comes back as null.
        dest.writeTypedList(this.state);
        dest.writeTypedList(this.answers);
        // Calendar is not Parcelable, so it travels as a Serializable.
        dest.writeSerializable(this.changed);
        dest.writeString(this.trainingProgramId);
    }

    public Question() {
    }

    protected Question(Parcel in) {
        this.id = in.readInt();
        this.description = in.readParcelable(Description.class.getClassLoader());
        this.showInstruction = in.readInt();
        this.instruction = in.readParcelable(Instruction.class.getClassLoader());
        this.showExplanation = in.readInt();
        this.explanation = in.readParcelable(Explanation.class.getClassLoader());
        this.viewType = in.readInt();
        this.sorting = in.readInt();
        this.workbookId = in.readInt();
        this.weight = in.readInt();
        this.answerType = in.readParcelable(AnswerType.class.getClassLoader());
        this.state = in.createTypedArrayList(State.CREATOR);
        this.answers = in.createTypedArrayList(Answer.CREATOR);
        this.changed = (Calendar) in.readSerializable();
        this.trainingProgramId = in.readString();
    }

    // Deep copy through Java serialization
    @Override
    public Question clone() {
        // Every object reachable from the fields must be Serializable, or writeObject throws
        // NotSerializableException, an IOException, which the catch below turns into a null
        // result.
        try {
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                ObjectOutputStream oos = new ObjectOutputStream(bos);

                oos.writeObject(this);
                oos.flush();
                // Closing the object stream flushes its buffer into bos; ByteArrayOutputStream
                // ignores close, so toByteArray afterwards still returns every written byte.
                oos.close();
                bos.close();

                byte[] bytes = bos.toByteArray();

                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                // Reading the bytes back builds new instances of every serialized object, so the
                // copy shares no mutable state, such as the answers list or the Calendar, with
                // this question.
                return (Question) ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // Callers get null on failure and must check for it before use.
            return null;
        }
    }
}
