/*
 * Builds a selection exercise: a description area (a grid of images, a single image, or whatever
 * the base class renders) and a grid of tappable answer tiles, then grades what the user tapped.
 * fillAnswerView chooses a single row of tiles when the description has content and otherwise a
 * grid with startIndex columns. Each tile is built by getUniversalAnswerView, which registers the
 * tile's root view in mStates together with its Answer. Tile click listeners flip those State
 * entries, and checkAnswer, getUserAnswer and getRightAnswer later read them, so tiles must exist
 * before grading. Tile sizes come from getView()'s current width and height.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;
import com.telletor.repository.repositories.remote.entity.exercise.question.Answer;
import com.telletor.repository.repositories.remote.entity.exercise.question.AnswerType;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.PlatformUtilities;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectionQuestion extends BaseQuestionFragment {

    /**
     * Maps each tile's root RelativeLayout to its selection State. Click listeners look up their
     * entry by the clicked view. LinkedHashMap keeps insertion order, so grading and the
     * user-answer list follow the order in which tiles were built.
     */
    private Map<View, State> mStates = new LinkedHashMap<>();

    @Override
    protected void showQuestionDescription(Question question, ViewGroup container, int w, int h) {
        Composition composition = question.getDescription().getComposition();
        for (Answer answer : question.getAnswers()){
            if (answer.getImage() == null){
                break;
            }
        }
        // With description content the answers take one row, so the description gives up h /
        // horizontalAnswerHeightProportion of the height. For example, h = 900 with a proportion
        // of 3 leaves 600.
        if(hasDescriptionContent()){
            h = (int) (h - h / horizontalAnswerHeightProportion);
        }
        // containAnswers is false here, so the description is built without answers; the answer
        // tiles come from fillAnswerView.
        View view = buildView(composition, w, h, false);
        if (hasDescriptionContent()) {
        }
        container.addView(view);
    }

    /**
     * Only the first child decides the result. A table whose cells all hold images becomes a
     * GridLayout of equal cells, a lone image becomes a w×h FIT_CENTER ImageView, and any other
     * child is searched recursively. A composition with no children falls back to the base class.
     */
    @Override
    protected View buildView(Composition composition, int w, int h, boolean containAnswers) {
        // only the first child composition is rendered
        for (Composition comp : composition) {
            switch (comp.getType()) {
                case Table.TYPE_TABLE: // table
                    GridLayout gridLayout = new GridLayout(getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                    gridLayout.setLayoutParams(layoutParams);

                    Table table = (Table) comp;
                    gridLayout.setRowCount(table.rows());
                    gridLayout.setColumnCount(table.columns());
                    // Every cell is the same size. For example, h = 600 with 3 rows gives 200 px,
                    // and w = 900 with 3 columns gives 300 px, with integer division dropping
                    // remainders. rows() and columns() must be non-zero because they are divisors.
                    int heightCell = h / table.rows();
                    int widthCell = w / table.columns();
                    // One LayoutParams instance is shared by every cell image, so all cells get
                    // the same width and height.
                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(widthCell, heightCell);
                    for (Composition cellComposition : table) {
                        for (Composition image : cellComposition) {
                            // Any non-image cell content drops the grid built so far and hands the
                            // whole composition to the base class.
                            if (image.getType() != Image.TYPE_IMAGE) {
                                return super.buildView(composition, w, h, containAnswers);
                            } else {
                                ImageView imageView = new ImageView(getContext());
                                imageView.setLayoutParams(imageLayoutParams);
                                // image.value() is read as a file path. BitmapFactory.decodeFile
                                // returns null when the file can't be decoded, which leaves the
                                // cell blank.
                                Bitmap bitmap = BitmapFactory.decodeFile(image.value());
                                imageView.setImageBitmap(bitmap);
                                gridLayout.addView(imageView);
                            }
                        }
                    }
                    return gridLayout;
                case Image.TYPE_IMAGE: // image
                    Bitmap image = BitmapFactory.decodeFile(((Image) comp).value());
                    ImageView imageView = new ImageView(getContext());
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(w, h);
                    layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    layoutParams2.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                    imageView.setLayoutParams(layoutParams2);
                    imageView.setImageBitmap(image);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return imageView;
                default:
                    // The child is a nested composition, so its own first child decides what is
                    // drawn.
                    return buildView(comp, w, h, containAnswers);
            }
        }
        return super.buildView(composition, w, h, containAnswers);
    }

    /**
     * Tiles are laid out in one row when the description has content; otherwise startIndex is used
     * as the column count of a centred grid.
     */
    @Override
    protected GridLayout fillAnswerView(Question question, int startIndex) {
        GridLayout gridLayout;
        if (hasDescriptionContent()) {
            gridLayout = getHorizontalAnswersGridLayout(question, startIndex);
        } else {
            gridLayout = getCenteredlAnswersGridLayout(question, startIndex);
        }
        return gridLayout;
    }

    /**
     * Starts from the base class grid, then puts every answer in one row with one column per
     * answer. For example, 4 answers give 4 columns and 1 row. Tiles are built with containAnswer
     * true, so their size comes from horizontalAnswerHeightProportion.
     */
    private GridLayout getHorizontalAnswersGridLayout(Question question, int startIndex) {
        GridLayout gridLayout = super.fillAnswerView(question, startIndex);

        List<Answer> answersToWork;
        // The shuffled list is used when the question asks for shuffling, so the screen order is
        // the shuffled order while mStates follows the same order.
        if (question.isShuffleAnswers()){
            answersToWork = question.getShuffleAnswers();
        } else {
            answersToWork = question.getAnswers();
        }

        gridLayout.setColumnCount(answersToWork.size());
        gridLayout.setRowCount(1);
        for (Answer answer : answersToWork){
            gridLayout.addView(getUniversalAnswerView(question, answer, startIndex, gridLayout.getRowCount(),true));
        }
        return gridLayout;
    }

    /**
     * Uses startIndex columns and as many rows as the answers need, filling tiles in answer order.
     */
    private GridLayout getCenteredlAnswersGridLayout(Question question, int startIndex) {
        GridLayout gridLayout = super.fillAnswerView(question, startIndex);
        List<Answer> answersToWork;
        if (question.isShuffleAnswers()){
            answersToWork = question.getShuffleAnswers();
        } else {
            answersToWork = question.getAnswers();
        }

        gridLayout.setColumnCount(startIndex);
        // Rows are the ceiling of n / startIndex. For example, 7 answers with startIndex 3 give (6
        // / 3) + 1 = 3 rows. An empty list gives (-1 / 3) + 1 = 1, because Java truncates toward
        // zero. startIndex must not be 0.
        gridLayout.setRowCount(((answersToWork.size() - 1) / startIndex) + 1);
        for (Answer answer : answersToWork) {
            gridLayout.addView(getUniversalAnswerView(question, answer, startIndex, gridLayout.getRowCount(),false));
        }
        return gridLayout;
    }

    /**
     * The transposed layout: startIndex rows and ceil(n / startIndex) columns. Filling is deferred
     * until the next global layout, so getView() has a measured size when getAnswerView computes
     * tile sizes. The empty grid is returned at once.
     */
    private GridLayout getVerticalAnswersGridLayout(Question question, int startIndex) {
        GridLayout gridLayout = super.fillAnswerView(question, startIndex);

        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before adding tiles, so the grid is filled once even
                // though adding views causes further layout passes.
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                List<Answer> answersToWork;
                if (question.isShuffleAnswers()){
                    answersToWork = question.getShuffleAnswers();
                } else {
                    answersToWork = question.getAnswers();
                }

                gridLayout.setColumnCount(((answersToWork.size() - 1) / startIndex) + 1);
                gridLayout.setRowCount(startIndex);
                for (Answer answer : answersToWork) {

                    gridLayout.addView(getAnswerView(question, answer, startIndex, gridLayout.getRowCount()));
                }
            }
        });
        return gridLayout;

    }

    /**
     * Returns the pixel side of a square tile. With containAnswer it is the view height divided by
     * horizontalAnswerHeightProportion. Otherwise it depends on the grid shape. For example, in a
     * 1000×800 view with 2 rows and startIndex 3, the result is min((int)(400 × 0.9) = 360, 333 ×
     * 0.9 = 299.7), giving 299. With a single row and startIndex 4, it is min(800, 250 × 0.75 =
     * 187.5), giving 187.
     */
    private int calculateSize(Question question, Answer answer, int startIndex, int rowsCount, boolean containAnswer){
        int size;
        if (containAnswer){
            size  = (int) (getView().getHeight() / horizontalAnswerHeightProportion);
        } else {
            if (rowsCount == 0 ){
                // Any exception thrown while logging is swallowed, so a logging failure cannot
                // stop the tile from being built.
                try {
                    CustomLog.getInstance().logException(new Exception("Error: rows == 0 in SelectionQuestion.getAnswerView() Description: questionId = "
                            + String.valueOf(question.getId())));
                } catch (Exception ignore) {

                }
                // Zero rows are reported and then treated as one row so the divisions below cannot
                // divide by zero.
                rowsCount = 1;
            }
            if(hasDescriptionContent()){
                // With description content every tile is a third of the view height, whatever the
                // grid shape.
                size = getView().getHeight() / 3;
            } else {
                int orientedHeight = getView().getHeight() / rowsCount;
                if (rowsCount == 1) {
                    size = (int) (Math.min(orientedHeight, (getView().getWidth() / startIndex) * 0.75));
                } else {
                    if (startIndex == 1) {
                        size = getView().getHeight() / rowsCount;
                    } else {
                        size = (int) (Math.min((int) ((getView().getHeight() / rowsCount) * 0.9), (getView().getWidth() / startIndex) * 0.9));
                    }
                }
            }
        }
        return size;
    }

    /**
     * Builds one tile: a padded RelativeLayout whose first child is a background View, then either
     * a scaled image or bold text. The background is swapped between drawables by the click
     * listener. The tile is registered in mStates before it is returned.
     */
    private View getUniversalAnswerView(final Question question, Answer answer, int startIndex, int rowsCount,boolean containAnswer) {
        int size = calculateSize(question,answer,startIndex,rowsCount,containAnswer);

        AnswerType answerType = question.getAnswerType();

        RelativeLayout root = new RelativeLayout(getContext());
        root.setSoundEffectsEnabled(false);
        root.setPadding((int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin));
        View backView = new View(getContext());

        backView.setBackgroundResource(R.drawable.bg_selection_answer_unselected);
        backView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The background is inserted at index 0, so getChildAt(0) in the click listener always
        // reaches it even after content views are added.
        root.addView(backView, 0);
        // v is the tile root, which is the key into mStates. Selecting a tile plays the select
        // sound and fills its background; tapping a selected tile clears it.
        root.setOnClickListener((v -> {
            State state = mStates.get(v);
            if (state.getState() == State.UNSELECTED) {
                state.setState(State.SELECTED);
                AudioManager.play(getContext(), R.raw.select,false,this);
                ((ViewGroup) v).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_selected_filled_lime);
                // single choice: unselect all other answers
                if (answerType.getType() == AnswerType.TYPE_RADIO_BUTTON) {
                    // mStates is shared by every tile this fragment built, so a radio-button
                    // selection clears all other registered tiles in one pass.
                    for (Map.Entry<View, State> entry : mStates.entrySet()) {
                        if (entry.getKey() != v) {
                            ((ViewGroup) entry.getKey()).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_unselected);
                            entry.getValue().setState(State.UNSELECTED);
                        }
                    }
                }
            } else if (state.getState() == State.SELECTED) {
                ((ViewGroup) v).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_unselected);
                state.setState(State.UNSELECTED);
            }
        }));

        // The click listener looks up its State under this root view, so every clickable tile must
        // have an entry here. Each tile starts UNSELECTED.
        mStates.put(root, new State(answer));

        if (answer.getImage() != null) {
            // Image tiles are square, size × size.
            root.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imageLayoutParams);
            Image imageComposition = answer.getImage();
            Bitmap bitmap = BitmapFactory.decodeFile(imageComposition.value());
            // When decoding fails the tile keeps only its background but stays registered and
            // selectable.
            if (bitmap == null) {
                Log.e("IQ", "error load image" + imageComposition.value());
            } else {
                // A width or height of 0 in the composition means the bitmap's own dimension is
                // used instead.
                int imageWidth = imageComposition.getWidth();
                if (imageWidth == 0) {
                    imageWidth = bitmap.getWidth();
                }
                int imageHeight = imageComposition.getHeight();
                if (imageHeight == 0) {
                    imageHeight = bitmap.getHeight();
                }

                int width2;
                int height2;
                // Square images scale by a whole-number factor, because size / imageWidth is
                // integer division. A 300 tile with a 100 image gives s = 3 and 300×300, and a 250
                // tile gives s = 2 and 200×200. An image larger than the tile gives 0, and the
                // original size is kept. Non-square images are always doubled.
                if (imageHeight == imageWidth) {
                    float s = Math.min(size / imageWidth, size / imageHeight);
                    if (s != 0) {
                        width2 = (int) (imageWidth*s);
                        height2 = (int) (imageHeight*s);
                    } else {
                        width2 = imageWidth;
                        height2 = imageHeight;
                    }
                } else {
                    width2 = imageWidth*2;
                    height2 = imageHeight*2;
                }
                // filter false turns off bilinear filtering for the scaled copy.
                bitmap = Bitmap.createScaledBitmap(bitmap, width2, height2, false);

                imageView.setImageBitmap(bitmap);
                imageView.setPadding((int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding));
                root.addView(imageView);
            }
        } else {
            TextView answerTextView = new TextView(getContext());
            RelativeLayout.LayoutParams answerTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            answerTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A text tile with description content gets the square size. Otherwise it fills its
            // cell, and the text width becomes one column's width less the margins between columns
            // and the text padding.
            if (hasDescriptionContent()){
                root.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            } else {
                root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (rowsCount > 1 ){
                    int defMargins = (int) getResources().getDimension(R.dimen.small_margin);
                    int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
                    // For example, a width of 1000 with startIndex 3, a margin of 8 and a padding
                    // of 10 gives 333 − 32 − 20 = 281 px. The height wraps the text.
                    answerTextViewParams = new RelativeLayout.LayoutParams((getView().getWidth() / startIndex) - ((startIndex + 1) * (defMargins)) - (2*defPadding),RelativeLayout.LayoutParams.WRAP_CONTENT);
                    answerTextView.setGravity(Gravity.CENTER);

                } else {
                    int defMargins = (int) getResources().getDimension(R.dimen.small_margin);
                    int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
                    // In a single row the text also gets a fixed height: the view height less
                    // default_bottom_padding, divided by rowsCount.
                    answerTextViewParams = new RelativeLayout.LayoutParams((getView().getWidth() / startIndex) - ((startIndex + 1) * (defMargins)) - (2*defPadding),(int) (getView().getHeight() - getResources().getDimension(R.dimen.default_bottom_padding)) / rowsCount);
                    answerTextView.setGravity(Gravity.CENTER);
                }
            }
            answerTextView.setLayoutParams(answerTextViewParams);
            answerTextView.setText(answer.getTitle());
            answerTextView.setTypeface(answerTextView.getTypeface(), Typeface.BOLD);
            answerTextView.setTextColor(getResources().getColor(R.color.colorBlack));
            answerTextView.setTextSize(14);
            int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
            answerTextView.setPadding(defPadding,defPadding,defPadding,defPadding);
            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its unconstrained size
            // without waiting for a layout pass.
            answerTextView.measure(0, 0);
            root.addView(answerTextView);
            // Outside the one-row layout, the tile shrinks to fit its text once the text has been
            // laid out: 50 px wider and 40 px taller, capped at the view width less 80 dp. For
            // example, text of 300×60 in a 1080 px view at density 3 gives min(840, 350) = 350
            // wide and 100 high.
            if (!containAnswer) {
                answerTextView.post(() -> {
                    root.getLayoutParams().width = Math.min(getView().getWidth() - PlatformUtilities.dpToPx(80,getContext()), answerTextView.getMeasuredWidth() + 50);
                    root.getLayoutParams().height = answerTextView.getMeasuredHeight() + 40;
                    root.requestLayout();
                });
            }
        }
        return root;
    }

    /**
     * Builds a tile the same way as getUniversalAnswerView, with a few differences. The size is
     * computed inline, and multi-column grids with several rows use 80% of the row height with no
     * width bound. Text tiles with description content wrap their content. The fit-to-text resize
     * runs for every text tile.
     */
    private View getAnswerView(final Question question, Answer answer, int startIndex, int rowsCount) {
        int size;
        if (rowsCount == 0 ){
            try {
                CustomLog.getInstance().logException(new Exception("Error: rows == 0 in SelectionQuestion.getAnswerView() Description: questionId = "
                        + String.valueOf(question.getId())));
            } catch (Exception ignore) {

            }
            rowsCount = 1;
        }
        if(hasDescriptionContent()){
            size = getView().getHeight() / 3;
        } else {
            int orientedHeight = getView().getHeight() / rowsCount;
            if (rowsCount == 1) {
                size = (int) (Math.min(orientedHeight, (getView().getWidth() / startIndex) * 0.75));
            } else {
                if (startIndex == 1) {
                    size = getView().getHeight() / rowsCount;
                } else {
                    // For example, a height of 800 with 2 rows gives (800 / 2) × 0.80 = 320 px,
                    // whatever the column width.
                    size = (int) (getView().getHeight() / rowsCount * 0.80);
                }
            }
        }

        AnswerType answerType = question.getAnswerType();

        RelativeLayout root = new RelativeLayout(getContext());
        root.setSoundEffectsEnabled(false);
        root.setPadding((int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin),
                (int) getResources().getDimension(R.dimen.small_margin));
        View backView = new View(getContext());

        backView.setBackgroundResource(R.drawable.bg_selection_answer_unselected);
        backView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(backView, 0);
        root.setOnClickListener((v -> {
            State state = mStates.get(v);
            if (state.getState() == State.UNSELECTED) {
                state.setState(State.SELECTED);
                AudioManager.play(getContext(), R.raw.select,false,this);
                ((ViewGroup) v).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_selected_filled_lime);
                // single choice: unselect all other answers
                if (answerType.getType() == AnswerType.TYPE_RADIO_BUTTON) {
                    for (Map.Entry<View, State> entry : mStates.entrySet()) {
                        if (entry.getKey() != v) {
                            ((ViewGroup) entry.getKey()).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_unselected);
                            entry.getValue().setState(State.UNSELECTED);
                        }
                    }
                }
            } else if (state.getState() == State.SELECTED) {
                ((ViewGroup) v).getChildAt(0).setBackgroundResource(R.drawable.bg_selection_answer_unselected);
                state.setState(State.UNSELECTED);
            }
        }));

        // The same registration rule holds: without an entry here the click listener would find no
        // State for this tile.
        mStates.put(root, new State(answer));

        if (answer.getImage() != null) {
            root.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imageLayoutParams);
            Image imageComposition = answer.getImage();
            Bitmap bitmap = BitmapFactory.decodeFile(imageComposition.value());
            if (bitmap == null) {
                Log.e("IQ", "error load image" + imageComposition.value());
            } else {
                int imageWidth = imageComposition.getWidth();
                if (imageWidth == 0) {
                    imageWidth = bitmap.getWidth();
                }
                int imageHeight = imageComposition.getHeight();
                if (imageHeight == 0) {
                    imageHeight = bitmap.getHeight();
                }

                int width2;
                int height2;
                if (imageHeight == imageWidth) {
                    // The same integer scale factor applies here: images larger than the tile keep
                    // their size, and non-square images are doubled.
                    float s = Math.min(size / imageWidth, size / imageHeight);
                    if (s != 0) {
                        width2 = (int) (imageWidth*s);
                        height2 = (int) (imageHeight*s);
                    } else {
                        width2 = imageWidth;
                        height2 = imageHeight;
                    }
                } else {
                    width2 = imageWidth*2;
                    height2 = imageHeight*2;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width2, height2, false);

                imageView.setImageBitmap(bitmap);
                imageView.setPadding((int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding),
                        (int) getResources().getDimension(R.dimen.select_items_padding));
                root.addView(imageView);
            }
        } else {
            TextView answerTextView = new TextView(getContext());
            RelativeLayout.LayoutParams answerTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            answerTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (hasDescriptionContent()){
                root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else {
                root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (rowsCount > 1 ){
                    int defMargins = (int) getResources().getDimension(R.dimen.small_margin);
                    int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
                    answerTextViewParams = new RelativeLayout.LayoutParams((getView().getWidth() / startIndex) - ((startIndex + 1) * (defMargins)) - (2*defPadding),RelativeLayout.LayoutParams.WRAP_CONTENT);
                    answerTextView.setGravity(Gravity.CENTER);

                } else {
                    int defMargins = (int) getResources().getDimension(R.dimen.small_margin);
                    int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
                    answerTextViewParams = new RelativeLayout.LayoutParams((getView().getWidth() / startIndex) - ((startIndex + 1) * (defMargins)) - (2*defPadding),(int) (getView().getHeight() - getResources().getDimension(R.dimen.default_bottom_padding)) / rowsCount);
                    answerTextView.setGravity(Gravity.CENTER);
                }
            }
            answerTextView.setLayoutParams(answerTextViewParams);
            answerTextView.setText(answer.getTitle());
            answerTextView.setTypeface(answerTextView.getTypeface(), Typeface.BOLD);
            answerTextView.setTextColor(getResources().getColor(R.color.colorBlack));
            answerTextView.setTextSize(14);
            int defPadding = (int) getResources().getDimension(R.dimen.select_items_padding);
            answerTextView.setPadding(defPadding,defPadding,defPadding,defPadding);
            answerTextView.measure(0, 0);
            root.addView(answerTextView);
            // The resize is posted so it runs after the text has been laid out. It uses the text's
            // measured size plus 50 × 40 px, with the same width cap.
            answerTextView.post(() -> {
                root.getLayoutParams().width = Math.min(getView().getWidth() - PlatformUtilities.dpToPx(80,getContext()), answerTextView.getMeasuredWidth() + 50);
                root.getLayoutParams().height = answerTextView.getMeasuredHeight() + 40;
                root.requestLayout();
            });
        }
        return root;
    }

    /**
     * Only list and table compositions are graded; any other composition or answer type falls
     * through to the final return of 2. An answer counts as correct when its value equals "1".
     */
    @Override
    public int checkAnswer() {
        Question currentQuestion = getQuestion();
        AnswerType answerType = (getQuestion()).getAnswerType();
        // result: 1 = correct, 2 = incorrect
        switch (currentQuestion.getAnswerType().getComposition()) {
            case AnswerType.COMPOSITION_LIST:
            case AnswerType.COMPOSITION_TABLE:
                switch (answerType.getType()) {
                    case AnswerType.TYPE_RADIO_BUTTON: // single choice
                        // A radio-button question is correct as soon as any selected tile's answer
                        // is marked "1". If no such tile exists, the break leads to a return of 2.
                        for (Map.Entry<View, State> entry : mStates.entrySet()) {
                            if (entry.getValue().getAnswer().getValue().equals("1") && entry.getValue().getState() == State.SELECTED) {
                                return 1;
                            }
                        }
                        break;
                    case AnswerType.TYPE_CHECKBOX: // multiple choice
                        // Selected answers are collected in tile order.
                        List<Answer> userAnswers = new ArrayList<>();
                        for (Map.Entry<View, State> entry : mStates.entrySet()) {
                            if (entry.getValue().getState() == State.SELECTED) {
                                userAnswers.add(entry.getValue().getAnswer());
                            }
                        }
                        List<Answer> correctAnswers = new ArrayList<>();
                        // The correct set is read from getAnswers(), so shuffling does not change
                        // it.
                        for (Answer answer : currentQuestion.getAnswers()){
                            if (answer.getValue().equals("1")){
                                correctAnswers.add(answer);
                            }
                        }

                        // The sets must match exactly, compared with Answer.equals. For example,
                        // with correct {A, C}, a selection of {A, C} returns 1. A selection of {A}
                        // fails containsAll and returns 2, and {A, B, C} fails the size check and
                        // returns 2.
                        if (userAnswers.size() == correctAnswers.size() && userAnswers.containsAll(correctAnswers)) {
                            return 1;
                        } else {
                            return 2;
                        }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return 2;
    }

    /**
     * Selection flag for one tile, plus the answer the tile shows.
     */
    private class State {

        /**
         * State values; a new State is UNSELECTED until its tile is tapped.
         */
        static final int UNSELECTED = 0;
        static final int SELECTED = 1;

        private int state = UNSELECTED;
        /**
         * Kept with the flag so grading and the explanation lists can reach the answer behind a
         * tile without looking up the view.
         */
        private Answer answer;

        State(Answer answer) {
            this.answer = answer;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
        }

        Answer getAnswer() {
            return answer;
        }
    }

    /**
     * Lists what the user picked, in tile order, for the explanation view. A selected answer with
     * an image contributes its image path, and one without contributes its title. Nothing
     * selected, or an ungraded composition, gives an empty list.
     */
    @Override
    public WrongAnswerExplanationView.Answers getUserAnswer() {

        List<WrongAnswerExplanationView.AnswersEntry> userList = new ArrayList<>();
        AnswerType answerType = (getQuestion()).getAnswerType();
        // entry type: 1 = image, 2 = text
        switch (answerType.getComposition()) {
            case AnswerType.COMPOSITION_LIST:
            case AnswerType.COMPOSITION_TABLE:
                switch (answerType.getType()) {
                    case AnswerType.TYPE_RADIO_BUTTON:
                    case AnswerType.TYPE_CHECKBOX:
                        for (Map.Entry<View, State> entry : mStates.entrySet()) {
                            if (entry.getValue().getState() == State.SELECTED) {
                                Image image = entry.getValue().getAnswer().getImage();
                                if (image != null){
                                    userList.add(new WrongAnswerExplanationView.AnswersEntry(image.value(), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_IMAGE));
                                } else {
                                    userList.add(new WrongAnswerExplanationView.AnswersEntry(entry.getValue().getAnswer().getTitle(), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_TEXT));
                                }
                            }
                        }
                }
            default:
                break;
        }
        return new WrongAnswerExplanationView.Answers(userList);
    }

    /**
     * Lists the correct answers, those whose value is "1", in getAnswers() order rather than
     * shuffled order. Each is given as its image path when it has an image and as its title
     * otherwise. The entries are built the same way as in getUserAnswer, so the two lists can be
     * shown side by side.
     */
    @Override
    public WrongAnswerExplanationView.Answers getRightAnswer() {


        List<WrongAnswerExplanationView.AnswersEntry> userList = new ArrayList<>();
        Question question = getQuestion();
        AnswerType answerType = question.getAnswerType();
        // entry type: 1 = image, 2 = text
        switch (answerType.getComposition()) {
            case AnswerType.COMPOSITION_LIST:
            case AnswerType.COMPOSITION_TABLE:
                switch (answerType.getType()) {
                    case AnswerType.TYPE_RADIO_BUTTON:
                    case AnswerType.TYPE_CHECKBOX:
                        for (Answer answer : question.getAnswers()) {
                            if (answer.getValue().equals("1")) {
                                if (answer.getImage() != null){
                                    userList.add(new WrongAnswerExplanationView.AnswersEntry(answer.getImage().value(), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_IMAGE));
                                } else {
                                    userList.add(new WrongAnswerExplanationView.AnswersEntry(answer.getTitle(), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_TEXT));
                                }
                            }
                        }
                }
            default:
                break;
        }
        return new WrongAnswerExplanationView.Answers(userList);
    }
}
