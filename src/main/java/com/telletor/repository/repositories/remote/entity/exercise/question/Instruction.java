/*
 * Holds an exercise instruction as a markup string plus a Voice, and derives a title, a first
 * image and a parsed composition from that string on demand. The object can pass between Android
 * components as a Parcelable and is also Serializable, and both forms carry the same two fields.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.local.downloader.cache.parser.ImageResourceParser;
import com.telletor.utilites.parser.HtmlParser;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.Image;

import java.io.Serializable;

@Cache
public class Instruction implements Parcelable, Serializable {
    @Resource(parser = ImageResourceParser.class, addRemotePathToo = false)
    private String text;
    private Voice voice;

    public String getText() {
        return this.text;
    }

    public Voice getVoice() {
        return this.voice;
    }

    /**
     * Each derived getter hands the stored text to HtmlParser on every call; nothing is cached
     * here, so repeated calls repeat the parse.
     */
    public String getTitle() {
        return HtmlParser.extractText(this.text);
    }

    public Image getImage() {
        return HtmlParser.extractFirstImage(this.text);
    }

    public Composition getComposition() {
        return HtmlParser.parse(this.text);
    }

    public static final Parcelable.Creator<Instruction> CREATOR = new Parcelable.Creator<Instruction>() {
        @Override
        public Instruction createFromParcel(Parcel source) {
            return new Instruction(source);
        }

        @Override
        public Instruction[] newArray(int size) {
            return new Instruction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout, text then voice, and the Parcel
        // constructor must read in exactly that order.
        dest.writeString(this.text);
        dest.writeParcelable(this.voice, flags);
    }

    public Instruction() {
    }

    protected Instruction(Parcel in) {
        this.text = in.readString();
        // The Voice class loader lets readParcelable find Voice's CREATOR when it rebuilds the
        // nested object.
        this.voice = in.readParcelable(Voice.class.getClassLoader());
    }
}
