/*
 * The explanation for a question: markup text plus an optional voice. Nothing is cached, so
 * getTitle, getImage and getComposition reparse text on every call, and getComposition keeps any
 * <br /> tags. getText and getRawText return the same string.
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
public class Explanation implements Parcelable, Serializable {

    @Resource(parser = ImageResourceParser.class, addRemotePathToo = false)
    private String text;
    private Voice voice;

    public String getText() {
        return text;
    }

    public Voice getVoice() {
        return voice;
    }

    public String getRawText() {
        return text;
    }

    public String getTitle() {
        return HtmlParser.extractText(text);
    }

    public Image getImage() {
        return HtmlParser.extractFirstImage(text);
    }

    public Composition getComposition() {
        return HtmlParser.parse(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeParcelable(this.voice, flags);
    }

    public Explanation() {
    }

    protected Explanation(Parcel in) {
        this.text = in.readString();
        this.voice = in.readParcelable(Voice.class.getClassLoader());
    }

    public static final Parcelable.Creator<Explanation> CREATOR = new Parcelable.Creator<Explanation>() {
        @Override
        public Explanation createFromParcel(Parcel source) {
            return new Explanation(source);
        }

        @Override
        public Explanation[] newArray(int size) {
            return new Explanation[size];
        }
    };
}
