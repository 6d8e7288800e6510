/*
 * Renders a grid of answer explanations inside an inflated layout. fill sets the bound
 * GridLayout's column and row counts from the first entry's type, then waits for the next global
 * layout pass so getWidth and getHeight hold real sizes, and adds one child per entry. Entries
 * without sub-answers go through buildSimpleView as a single image, text or raw-image view.
 * Entries with sub-answers go through buildComplexGridView as a RelativeLayout holding a main view
 * and centred nested grids. Answers and AnswersEntry nest recursively through Parcelable, since an
 * entry can hold a list of Answers, each holding more entries.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.WrongAnswerImageManager;

import java.util.List;

public class WrongAnswerExplanationView extends LinearLayout {

    @BindView(R.id.grid)
    GridLayout vGrid;

    public WrongAnswerExplanationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the inflated views under this LinearLayout, so the
        // returned root is this view and bind finds R.id.grid among its descendants.
        View root = inflater.inflate(R.layout.view_wrong_answer_explanation, this);
        ButterKnife.bind(this, root);
    }

    /**
     * Entries plus an optional grid shape; with the one-argument constructor rows and column stay
     * 0, which the getters below lift to 1.
     */
    public static class Answers implements Parcelable{
        private List<AnswersEntry> answers;
        private int                column;
        private int                rows;

        public Answers(List<AnswersEntry> answers) {
            this.answers = answers;
        }

        public Answers(List<AnswersEntry> answers, int rows, int column) {
            this.answers = answers;
            this.column = column;
            this.rows = rows;
        }

        public List<AnswersEntry> getAnswers() {
            return answers;
        }

        /**
         * Never below 1, so callers can divide by it; an unset column of 0 and an explicit 1 both
         * come back as 1, which fill treats as a request to choose the column count itself.
         */
        int getColumn() {
            return Math.max(column, 1);
        }

        int getRows() {
            return Math.max(rows, 1);
        }

        public static final Creator<Answers> CREATOR = new Creator<Answers>() {
            @Override
            public Answers createFromParcel(Parcel in) {
                return new Answers(in);
            }

            @Override
            public Answers[] newArray(int size) {
                return new Answers[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the list, then column, then rows, and the Parcel constructor reads them back in
         * that order, so the two must change together; AnswersEntry follows the same rule for
         * value, type, subAnswers, columns and rows.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(answers);
            dest.writeInt(column);
            dest.writeInt(rows);
        }

        protected Answers(Parcel in) {
            answers = in.createTypedArrayList(AnswersEntry.CREATOR);
            column = in.readInt();
            rows = in.readInt();
        }
    }

    /**
     * value holds a file path for image entries, read by BitmapFactory.decodeFile, the text for
     * text entries, or the key handed to WrongAnswerImageManager.loadImage for raw images. A
     * non-null subAnswers list routes the entry to buildComplexGridView instead of
     * buildSimpleView.
     */
    public static class AnswersEntry implements Parcelable{
        public static final int ANSWER_TYPE_IMAGE     = 1;
        public static final int ANSWER_TYPE_TEXT      = 2;
        public static final int ANSWER_TYPE_RAW_IMAGE = 3;

        private String value;

        private int type;

        private List<Answers> subAnswers;

        private int columns = 1;
        private int rows    = 1;

        /**
         * Leaves type at 0, which matches none of the ANSWER_TYPE constants, so buildSimpleView
         * returns its blank default ImageView for such an entry.
         */
        public AnswersEntry() {
        }

        public AnswersEntry(String value, int type, List<Answers> subAnswers) {
            this.type = type;
            this.value = value;
            this.subAnswers = subAnswers;

        }

        public AnswersEntry(String value, int type) {
            this.type = type;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        List<Answers> getSubAnswers() {
            return subAnswers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeInt(type);
            dest.writeTypedList(subAnswers);
            dest.writeInt(columns);
            dest.writeInt(rows);
        }

        protected AnswersEntry(Parcel in) {
            value = in.readString();
            type = in.readInt();
            subAnswers = in.createTypedArrayList(Answers.CREATOR);
            columns = in.readInt();
            rows = in.readInt();
        }

        public static final Creator<AnswersEntry> CREATOR = new Creator<AnswersEntry>() {
            @Override
            public AnswersEntry createFromParcel(Parcel in) {
                return new AnswersEntry(in);
            }

            @Override
            public AnswersEntry[] newArray(int size) {
                return new AnswersEntry[size];
            }
        };
    }

    /**
     * Does nothing for a null Answers, while a non-null one must carry a non-null list. Only the
     * first entry's type picks the grid shape, even when later entries have other types. Each case
     * and the empty branch leave both counts at 1 or more; a first entry of another type leaves
     * the counts as they were.
     */
    public void fill(final Answers answers) {
        if (answers != null) {
            if (answers.answers.size() > 0) {
                switch (answers.answers.get(0).type) {
                    case AnswersEntry.ANSWER_TYPE_IMAGE:
                        // A column of 1 means choose automatically: fewer than 5 answers give 2
                        // columns, 5 or more give 3, and any other value is used as given. For
                        // example, 4 answers give 2 columns and then max(getRows(), 2) rows.
                        vGrid.setColumnCount(answers.getColumn() == 1 ? answers.getAnswers().size() < 5 ? 2 : 3 : answers.getColumn());

                        // This division rounds up. For example, 3 answers over 2 columns give 2,
                        // and 7 answers over 3 columns give 3, which the next step raises to 4.
                        int rowCount = (answers.getAnswers().size() + vGrid.getColumnCount() - 1)
                                / vGrid.getColumnCount();

                        // An odd row count is rounded up to the next even one
                        vGrid.setRowCount(
                                Math.max(answers.getRows(),
                                        rowCount % 2 != 0 ? rowCount + 1 : rowCount));
                        break;
                    // Text answers stack in one column, one row per entry.
                    case AnswersEntry.ANSWER_TYPE_TEXT:
                        vGrid.setColumnCount(1);
                        vGrid.setRowCount(answers.answers.size());
                        break;
                    // A raw image shows in a single cell whatever the entry count.
                    case AnswersEntry.ANSWER_TYPE_RAW_IMAGE:
                        vGrid.setColumnCount(1);
                        vGrid.setRowCount(1);
                        break;
                }
            } else {
                // An empty list gets a 1x1 grid, and the listener below then adds nothing.
                vGrid.setColumnCount(1);
                vGrid.setRowCount(1);
            }
            // Children are added only after layout because both builders size cells from getWidth
            // and getHeight, which stay 0 before this view is laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes it run once; otherwise each later
                            // layout pass would append another full set of children.
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            for (AnswersEntry answer : answers.getAnswers()) {
                                if (answer.getSubAnswers() == null) {
                                    vGrid.addView(buildSimpleView(answers, answer));
                                } else {
                                    vGrid.addView(buildComplexGridView(answers, answer));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Creates the child for one entry by type, then sizes it from this view's size and the grid
     * counts. An entry of unknown type keeps the initial blank ImageView.
     */
    private View buildSimpleView(Answers answers, AnswersEntry answer) {
        View view = new ImageView(getContext());
        switch (answer.type) {
            case AnswersEntry.ANSWER_TYPE_IMAGE:
                view = new ImageView(getContext());
                // A null or empty path leaves the image blank rather than decoding.
                if (!TextUtils.isEmpty(answer.value)) {
                    ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(answer.value));
                }
                break;
            case AnswersEntry.ANSWER_TYPE_TEXT:
                view = new AutoResizeTextView(getContext());
                ((TextView) view).setText(answer.value);
                ((TextView) view).setGravity(Gravity.CENTER);
                ((AutoResizeTextView) view).setMinTextSize(10);
                break;
            case AnswersEntry.ANSWER_TYPE_RAW_IMAGE:
                view = new ImageView(getContext());
                // These MATCH_PARENT params stay only when this is the sole answer; with more
                // answers the sizing below replaces them.
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any exception while loading leaves the ImageView without a bitmap.
                try{
                    ((ImageView) view).setImageBitmap(
                            WrongAnswerImageManager.getInstance().loadImage(answer.getValue()));
                }
                catch (Exception ignore){

                }

                break;
        }

        // With several answers each cell is 90% of one row's height, and 80% of one column's width
        // unless the grid is square, when the height serves for both sides. Division is integer
        // before scaling: a 600x400 view with 3 columns and 2 rows gives width (int)(200*0.8)=160
        // and height (int)(200*0.9)=180.
        if (answers.getAnswers().size() > 1) {
            int viewHeight = (int) (getHeight() / (vGrid.getRowCount() == 0 ? 1 : vGrid.getRowCount()) * 0.9);
            int viewWidth = (int) (getWidth() / (vGrid.getColumnCount() == 0 ? 1 : vGrid.getColumnCount()) * 0.8);
            int size = vGrid.getRowCount() == vGrid.getColumnCount()
                    ? viewHeight : viewWidth;
            view.setLayoutParams(new LayoutParams(size, viewHeight));
        }
        else {
            // A lone answer fills the space by type: an image becomes a square as tall as this
            // view, text takes the whole view, and a raw image stretches the grid instead.
            switch (answer.type) {
                case AnswersEntry.ANSWER_TYPE_IMAGE:
                    view.setLayoutParams(new LayoutParams(getHeight(), getHeight()));
                    view.setPadding((int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin));
                    break;
                case AnswersEntry.ANSWER_TYPE_TEXT:
                    view.setLayoutParams(new LayoutParams(getWidth(), getHeight()));
                    view.setPadding((int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin));
                    break;
                case AnswersEntry.ANSWER_TYPE_RAW_IMAGE:
                    // Here vGrid, not the child, takes MATCH_PARENT; the child keeps the
                    // MATCH_PARENT params set when it was created.
                    vGrid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                    view.setPadding((int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin),
                            (int) getResources().getDimension(R.dimen.small_margin));
                    break;
            }
        }

        return view;
    }

    /**
     * Builds one cell holding the entry's own image or text, filling the cell, and one GridLayout
     * per sub-Answers. A raw-image entry adds no main view, only its sub-grids.
     */
    private View buildComplexGridView(Answers grid, AnswersEntry answer) {
        RelativeLayout root = new RelativeLayout(getContext());

        // Integer division of this view's size by the grid counts: a 600-wide view with 2 columns
        // gives 300.
        int viewWidth = getWidth() / vGrid.getColumnCount();
        int viewHeight = getHeight() / vGrid.getRowCount();


        root.setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));

        View view;
        switch (answer.type) {
            case AnswersEntry.ANSWER_TYPE_IMAGE:
                view = new ImageView(getContext());
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                if (!TextUtils.isEmpty(answer.value)) {
                    ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(answer.value));
                }

                root.addView(view);
                break;
            case AnswersEntry.ANSWER_TYPE_TEXT:
                view = new AutoResizeTextView(getContext());
                ((TextView) view).setText(answer.value);
                ((TextView) view).setGravity(Gravity.CENTER);
                root.addView(view);
                break;
        }

        // subAnswers is non-null here because fill sends only such entries to this method.
        for (Answers subGrid : answer.getSubAnswers()) {
            GridLayout grid_ = new GridLayout(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Every sub-grid is centred in the same cell, so several sub-grids are drawn on top of
            // one another.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            grid_.setLayoutParams(params);

            grid_.setColumnCount(subGrid.getColumn());
            grid_.setRowCount(subGrid.getRows());

            for (AnswersEntry entry : subGrid.getAnswers()) {
                // Only image and text entries add a child; entries of other types are left out of
                // the sub-grid.
                switch (entry.type) {
                    case AnswersEntry.ANSWER_TYPE_IMAGE:
                        ImageView imageView = new ImageView(getContext());

                        imageView.setImageBitmap(BitmapFactory.decodeFile(entry.value));
                        // Each sub-image gets an equal share of the cell: a 300x200 cell with a
                        // 3-column, 2-row sub-grid gives 100x100.
                        int w = viewWidth / subGrid.getColumn();
                        int h = viewHeight / subGrid.getRows();
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));

                        grid_.addView(imageView);
                        break;
                    case AnswersEntry.ANSWER_TYPE_TEXT:
                        view = new AutoResizeTextView(getContext());
                        ((TextView) view).setText(entry.value);
                        ((TextView) view).setGravity(Gravity.CENTER);
                        grid_.addView(view);
                        break;
                }
            }

            root.addView(grid_);
        }

        return root;
    }
}
