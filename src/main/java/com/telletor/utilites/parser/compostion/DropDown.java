/*
 * Drop-down node built from a URL-encoded JSON attribute value: the constructor decodes it, reads
 * an id and a list of answers with Gson, and turns each answer's HTML text into a styled Spanned
 * for display.
 */
package com.telletor.utilites.parser.compostion;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DropDown extends Composition {

    public static final int TYPE_DROPDOWN = 6;

    private String id;
    private List<SpannedAnswer> answers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public DropDown(Object value) {
        super(TYPE_DROPDOWN);

        try {
            // value must be non-null, since toString is called on it; an encoding failure is only
            // printed, leaving id null and answers empty.
            Data data = new Gson().fromJson(URLDecoder.decode(value.toString(), "utf8"), Data.class);
            id = data.id;
            for (Answer answer : data.answers) {
                answers.add(new SpannedAnswer(answer));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public List<SpannedAnswer> getAnswers() {
        return answers;
    }

    private static class Data {
        String id;
        List<Answer> answers;
    }

    private static class Answer {
        public String text;
        public boolean isTrue;
    }

    public static class SpannedAnswer {
        public Spanned text;
        public boolean isTrue;

        public SpannedAnswer(Answer answer) {
            this.text = Html.fromHtml(answer.text);
            this.isTrue = answer.isTrue;
        }

    }
}
