/*
 * Holds a fixed table of feedback rows, each giving an asset path, a sound resource, an optional
 * background resource and a title string resource. The column constants index into a row, and the
 * two getters return a random row from the positive or the negative block.
 */
package com.telletor.repository.repositories.bundle;

import com.telletor.repository.R;

import java.util.Random;

public abstract class AnimationBundle {
    /**
     * Column indexes into a row returned by either getter.
     */
    public static final int ANIMATION = 0;
    public static final int SOUND = 1;
    public static final int BACKGROUND = 2;
    public static final int TEXT = 3;
    public static final int EXCELLENT = 0;
    public static final int GREAT = 1;
    public static final int PROUD = 2;
    public static final int PROUD2 = 3;
    public static final int MAGNIFICENT = 4;
    public static final int WELL_DONE = 5;
    public static final int NO = 6;
    public static final int OUH = 7;
    public static final int OOPS = 8;
    public static final int OUCH = 9;
    public static final int WRONG = 10;

    /**
     * Rows 0 to 5 are positive and rows 6 to 10 negative; the getters hard-code this split, so
     * inserting a row shifts both ranges. Column 2 is null where a row has no background resource.
     */
    private static final Object[][] BUNDLE = {
            {"positive/Excellent", R.raw.excellent, null, R.string.successAnswerTitle1},
            {"positive/Great", R.raw.great, null, R.string.successAnswerTitle2},
            {"positive/I am proud of you", R.raw.proud, null, R.string.successAnswerTitle6},
            {"positive/I am proud of you - 2", R.raw.proud2, null, R.string.successAnswerTitle3},
            {"positive/Magnificent", R.raw.magnificent, R.raw.well_back, R.string.successAnswerTitle5},
            {"positive/Well done", R.raw.welldone, null, R.string.successAnswerTitle4},
            {"negative/No", R.raw.no, null, R.string.wrongAnswerTitle1},
            {"negative/Oops", R.raw.oops, R.raw.oops_back, R.string.wrongAnswerTitle2},
            {"negative/Ouch", R.raw.ouch, null, R.string.wrongAnswerTitle3},
            {"negative/Ouh", R.raw.ouh, R.raw.ouh_back, R.string.wrongAnswerTitle4},
            {"negative/Something is wrong", R.raw.wrong, R.raw.wrong_back, R.string.wrongAnswerTitle5},
    };

    public static Object[] getRandomPositive() {
        // nextInt(6) yields 0 to 5, which covers exactly the positive rows; the shared row array
        // itself is returned, so writing into it changes the table.
        return BUNDLE[new Random().nextInt(6)];
    }

    public static Object[] getRandomNegative() {
        // nextInt(5) yields 0 to 4, and adding 6 moves it to 6 to 10, the negative rows.
        return BUNDLE[new Random().nextInt(5) + 6];
    }
}
