/*
 * Shows a question's answers and description inside a fragment that places itself in
 * R.id.type_container with show(). After the root layout is inflated and bound, onAction waits for
 * the first global layout so the root has a real width and height. It then builds the answer grid
 * and adds it to the root: a one-row strip along the bottom when the description has content,
 * otherwise a centered grid. Next it builds the description view by walking the Composition tree
 * in buildView, and may reveal a down arrow. Subclasses share dragViews and buildedView, and call
 * getDragViewByTag and getViewBitmap for drag handling.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.DropDownAdapter;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.presentation.view.exercise.BaseQuestionView;
import com.telletor.iqshaandroid.ui.custom.FlowLayout;
import com.telletor.iqshaandroid.ui.custom.FocusLostEditText;
import com.telletor.iqshaandroid.utils.Utils;
import com.telletor.repository.repositories.remote.entity.exercise.question.AnswerType;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.utilites.PlatformUtilities;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.DropDown;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for question types; builds the question description and the answer layouts.
 */
public abstract class BaseQuestionFragment extends Fragment implements BaseQuestionView {

    // Key under which drag views keep their tag
    public static final int TAG_DRAG_VIEW_ID = -2222;
    /**
     * Divisor of the view height, defines how much space horizontal answers should occupy.
     */
    protected float horizontalAnswerHeightProportion = 2.5f;
    /**
     * Used to identify dragging views (either contained in container or dragging).
     */
    protected List<View> dragViews = new ArrayList<>();
    /**
     * Holds the description view made by showQuestionDescription; it stays null until the first
     * layout pass has run onAction's listener, and stays null if building the description threw.
     */
    protected View buildedView;
    /**
     * Set in onCreateView and released in onDestroyView, so it is only valid between those two
     * callbacks.
     */
    private Unbinder mUnbinder;

    /**
     * Non-null args replace the fragment's arguments; with null args any earlier arguments stay.
     * The context must be an AppCompatActivity or the cast throws ClassCastException. replace
     * swaps out whatever fragment already sits in type_container, and the back-stack entry is
     * named by the class hash code in binary, so every instance of one question class uses the
     * same name.
     */
    @Override
    public void show(Context context, Bundle args) {
        if (args != null) {
            setArguments(args);
        }
        FragmentManager fm = (((AppCompatActivity) context).getSupportFragmentManager());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.type_container, this)
                .addToBackStack(Integer.toBinaryString(getClass().hashCode()))
                .commit();
    }

    /**
     * Removes this fragment without adding a back-stack entry; getActivity() must be non-null, so
     * this only works while the fragment is attached.
     */
    @Override
    public void close() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this).commit();
    }

    /**
     * Inflates the layout chosen by getLayoutId(), so subclasses can swap the root layout while
     * keeping the ButterKnife binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Building starts here, not in onCreateView, because onAction needs getView() to return the
     * inflated root.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAction();
    }

    /**
     * Get passed argument
     *
     * @param key tag of passed argument
     * @return arguments by defined key
     */
    protected <T> T getArgument(String key) {
        // The cast is unchecked: T is inferred from the caller, so a wrong type fails only where
        // the caller assigns the result. If the fragment has no arguments, getArguments() is null
        // and this throws.
        return (T) getArguments().get(key);
    }

    /**
     * The question must be stored in the arguments under the key "QUESTION"; every layout decision
     * in this class reads it through here.
     */
    protected Question getQuestion() {
        return getArgument("QUESTION");
    }

    /**
     * Starts building the question: lays out the answers and the description
     * once the view has been measured.
     */
    protected void onAction() {
        // Clears drag views from any earlier build so getDragViewByTag cannot return views that
        // were detached.
        dragViews.clear();
        Question question = getQuestion();
        // Width and height are still zero before the first layout, so all sizing waits for this
        // listener.
        ViewTreeObserver observer = getView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed first, because adding views below triggers more layout passes that would
                // otherwise rebuild everything again.
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Answers are built before the description because the description width is
                // derived from the first answer item's width; for an unknown view type this is
                // null and no description is shown.
                ViewGroup answerLayout = getAnswers(question);
                if (answerLayout != null && (hasDescriptionContent() || question.getViewType() == Question.VIEW_TYPE_PUZZLE)) {
                    // With no answer items the description gets the full width; otherwise it loses
                    // two answer item widths. For example, a root 1000 px wide with a first item
                    // 200 px wide leaves 600 px for the text.
                    int textWidth = answerLayout.getChildCount() == 0 ? getView().getWidth() : getView().getWidth() - (answerLayout.getChildAt(0).getLayoutParams().width * 2);
                    // Any failure while building the description is logged with the question id
                    // and swallowed, so the answers stay on screen without a description.
                    try {
                        showQuestionDescription(question, (ViewGroup) getView(), textWidth, getView().getHeight());
                    } catch (Exception ex) {
                        CustomLog.getInstance().logException(new Exception("Error: Can't build view in showQuestionDescription() Description: questionId = " +
                                question.getId() + " Exception: " + ex.getLocalizedMessage()));
                    }
                }
                // Drop-down questions never get the arrow. Others get it when they have more than
                // three answers, or when the first puzzle state has more than three parts. For
                // example, a selection with 4 answers qualifies, but one with 3 does not.
                if (question.getViewType() != Question.VIEW_TYPE_DROP_DOWN
                        && (question.getAnswers().size() > 3 /*DRAG_AND_DROP or SELECTION*/
                        || (question.getState().size() > 0 && question.getState().get(0).getPuzzle().getParts().size() > 3 /*PUZZLE*/)
                )) {
                    showDownArrow(question, answerLayout);
                }
            }
        });
    }

    /**
     * Picks the column count and builds the grid. Lists, puzzles and drop-downs use one column.
     * Tables and text fields use the table's column count, raised to at least 1 (0 becomes 1), but
     * only when there is no description content. Columns only matter for the centered grid. A
     * NORMAL question with any other composition returns null.
     */
    private ViewGroup getAnswers(Question question) {
        GridLayout gridLayout = null;
        switch (question.getViewType()) {
            case Question.VIEW_TYPE_NORMAL: {
                switch (question.getAnswerType().getComposition()) {
                    case AnswerType.COMPOSITION_LIST:
                        gridLayout = fillAnswerView(question, 1);
                        break;
                    case AnswerType.COMPOSITION_TABLE: {
                        if (hasDescriptionContent()) {
                            gridLayout = fillAnswerView(question, 1);
                        } else {
                            gridLayout = fillAnswerView(question,
                                    Math.max(question.getAnswerType().getTableColumns(), 1));
                        }
                        break;
                    }
                    case AnswerType.COMPOSITION_TEXT_FIELD: {
                        if (hasDescriptionContent()) {
                            gridLayout = fillAnswerView(question, 1);
                        } else {
                            gridLayout = fillAnswerView(question,
                                    Math.max(question.getAnswerType().getTableColumns(), 1));
                        }
                        break;
                    }
                }
                break;
            }
            case Question.VIEW_TYPE_PUZZLE: // by default - one column
                gridLayout = fillAnswerView(question, 1);
                break;
            case Question.VIEW_TYPE_DROP_DOWN: // by default - one column
                gridLayout = fillAnswerView(question, 1);
                break;
            default:
                // Unknown view types are only logged; the method then returns null, which onAction
                // checks before building the description.
                CustomLog.getInstance().log(getClass().getName() + " - onAction - Unknown question type");
        }

        return gridLayout;
    }

    /**
     * The arrow lives outside this fragment, in R.id.down_container under the root's grandparent,
     * so the fragment must sit two levels below that container. A second layout listener delays
     * sizing until the answer items have been laid out. Each case that shows the arrow sets its
     * width to the first answer item's width, so the answer layout must have at least one child.
     */
    private void showDownArrow(Question question, ViewGroup answerLayout) {
        ViewGroup downContainer = (ViewGroup) getView().getParent().getParent();
        View arrowDown = downContainer
                .findViewById(R.id.down_container)
                .findViewById(R.id.arrow_down);

        ViewTreeObserver observer = getView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                switch (question.getViewType()) {
                    case Question.VIEW_TYPE_NORMAL: {
                        switch (question.getAnswerType().getType()) {
                            case AnswerType.TYPE_RADIO_BUTTON:
                            case AnswerType.TYPE_CHECKBOX:
                                // Selection questions show the arrow only when the description has
                                // an image and there is at most one answer or the first answer has
                                // an image.
                                if (hasDescriptionContent() &&
                                        (question.getAnswers().size() <= 1 || question.getAnswers().get(0).getImage() != null)) {
                                    arrowDown.setVisibility(View.VISIBLE);
                                    int widthWithoutText = answerLayout.getChildAt(0).getLayoutParams().width;
                                    arrowDown.getLayoutParams().width = widthWithoutText;
                                    arrowDown.requestLayout();
                                }
                                break;
                            // Drag-and-drop questions always show the arrow once onAction decides
                            // it is needed.
                            case AnswerType.TYPE_DRAG_AND_DROP:
                                arrowDown.setVisibility(View.VISIBLE);
                                int widthWithoutText = answerLayout.getChildAt(0).getLayoutParams().width;
                                arrowDown.getLayoutParams().width = widthWithoutText;
                                arrowDown.requestLayout();
                                break;
                        }
                        break;
                    }
                    // Puzzles always show the arrow, sized like the other cases to the first
                    // answer item.
                    case Question.VIEW_TYPE_PUZZLE:
                        arrowDown.setVisibility(View.VISIBLE);
                        int widthWithoutText = answerLayout.getChildAt(0).getLayoutParams().width;
                        arrowDown.getLayoutParams().width = widthWithoutText;
                        arrowDown.requestLayout();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unbinds before super so the bound view fields are released while the view is being torn
     * down.
     */
    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Shows build view from composition
     *
     * @param question   question whose description is shown
     * @param viewGroup  root layout to which view will be attached
     * @param viewWidth  question default width
     * @param viewHeight question default height
     */
    protected void showQuestionDescription(Question question, ViewGroup viewGroup, int viewWidth, int viewHeight) {
        // Builds with printEntirely false, so top-level input fields get no 100 dp minimum width.
        // The view is added to the root after the answers, so it is the later child.
        buildedView = buildView(question.getDescription().getComposition(), viewWidth, viewHeight, false);
        viewGroup.addView(buildedView);
    }

    /**
     * Checks if the question has description content to show next to the answers.
     * Puzzles always have it; selection questions of types 1 and 2 only count a description image.
     *
     * @return whether the description content is present
     */
    protected boolean hasDescriptionContent() {
        // Puzzles always count as having content. Checkbox and radio-button questions count only a
        // description image. All other questions defer to the description's own check.
        if (getQuestion().getViewType() == Question.VIEW_TYPE_PUZZLE)
            return true;
        if (getQuestion().getViewType() == Question.VIEW_TYPE_NORMAL && (getQuestion().getAnswerType().getType() == AnswerType.TYPE_CHECKBOX ||
                getQuestion().getAnswerType().getType() == AnswerType.TYPE_RADIO_BUTTON))
            return getQuestion().getDescription().hasDescriptionImage();
        return getQuestion().getDescription().hasDescriptionContent();
    }

    /**
     * Fill answer view based on description content.
     * <p>
     * If the description has content, create a horizontal layout with answers;
     * otherwise create a centered table layout
     * </p>
     *
     * @param question question whose answers are shown
     * @param columns  number of column, correct for table
     * @return GridLayout with all answers
     */
    protected GridLayout fillAnswerView(Question question, int columns) {
        // The columns argument is used only by the centered grid; the horizontal strip is always a
        // single row.
        GridLayout answerLayout;
        if (hasDescriptionContent()) {
            answerLayout = getHorizontalAnswersGridLayout(question);
        } else {
            answerLayout = getCenteredAnswersGridLayout(question, columns);
        }
        return answerLayout;
    }

    /**
     * Only NORMAL questions get a centering rule. CENTER_IN_PARENT is used for wide grids with few
     * items or text-only answers; otherwise the grid is centered horizontally only. Puzzle and
     * drop-down grids get no rule.
     */
    private GridLayout getCenteredAnswersGridLayout(Question question, int columns) {
        GridLayout answerLayout = new GridLayout(getContext());
        RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (question.getViewType() == Question.VIEW_TYPE_NORMAL) {
            // This method is reached only when hasDescriptionContent() is false, so the first term
            // always holds. The flag reduces to more than two columns that equal the answer count,
            // as with 3 columns and 3 answers.
            boolean fixForThreeImages = !hasDescriptionContent() && columns > 2 && question.getAnswers().size() > 2 && columns == question.getAnswers().size();
            // True when there are no answers or the first answer has no image. Combined with more
            // than one column, that centers the grid on both axes.
            boolean onlyOneImage = getQuestion().getAnswers().size() == 0 || getQuestion().getAnswers().get(0).getImage() == null;
            // Example: 2 columns and 5 answers whose first answer has an image match none of the
            // terms, so the grid is only centered horizontally.
            if (fixForThreeImages || (onlyOneImage && columns > 1) || (question.getAnswers().size() < 4 && columns > 2)) {
                layoutParams_.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams_.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }

        answerLayout.setLayoutParams(layoutParams_);
        answerLayout.setUseDefaultMargins(true);
        answerLayout.setColumnCount(columns);
        // The later call leaves default margins off, so items are packed with no GridLayout
        // spacing.
        answerLayout.setUseDefaultMargins(false);
        ((ViewGroup) getView()).addView(answerLayout);
        return answerLayout;
    }


    private GridLayout getHorizontalAnswersGridLayout(Question question) {
        GridLayout answerLayout = new GridLayout(getContext());
        // Answer items are sized from the root height. For example, an 800 px tall root gives
        // items 320 px high.
        int itemHeight = (int) (getView().getHeight() / horizontalAnswerHeightProportion); // adjusts image height (should be smaller than the actual vertical size)
        RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        layoutParams_.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_.addRule(RelativeLayout.CENTER_HORIZONTAL);

        answerLayout.setLayoutParams(layoutParams_);
        answerLayout.setUseDefaultMargins(true);
        answerLayout.setRowCount(1); // make only one row
        answerLayout.setUseDefaultMargins(false);

        // if Selection - check width
        int projectiveSummaryWidth = (question.getAnswers().size() * itemHeight) + 10;
        // The strip width is estimated with each answer as a square of itemHeight plus 10 px. For
        // example, 4 answers at 320 px give 1290 px, which in a 1200 px wide root switches to the
        // scrolling strip.
        int windowWidth = getView().getWidth();

        // && binds tighter than ||, so puzzles always get the scrolling strip, NORMAL questions
        // get it only when the estimate overflows, and drop-downs never do.
        if (question.getViewType() == Question.VIEW_TYPE_NORMAL && projectiveSummaryWidth > windowWidth ||
                question.getViewType() == Question.VIEW_TYPE_PUZZLE) {

            // The strip is a left arrow image, the scroll view taking the remaining weight, and a
            // right arrow image. The grid returned is the one inside the scroll view, so callers
            // fill it the same way in both branches.
            LinearLayout answerRootLinear = new LinearLayout(getContext());
            answerRootLinear.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            answerRootLinear.setLayoutParams(rootLayoutParams);

            ImageView left = new ImageView(getContext());
            RelativeLayout.LayoutParams innerDescLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            left.setLayoutParams(innerDescLayoutParams);
            left.setImageResource(R.drawable.ic_arrow_scroll_left);
            left.setBackground(getContext().getResources().getDrawable(R.drawable.question_answer_arrow));
            answerRootLinear.addView(left);

            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            horizontalScrollView.addView(answerLayout);
            answerRootLinear.addView(horizontalScrollView);

            ImageView right = new ImageView(getContext());
            RelativeLayout.LayoutParams innerDescLayoutParams_rr = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            right.setLayoutParams(innerDescLayoutParams_rr);
            right.setImageResource(R.drawable.ic_arrow_scroll_right);
            right.setBackground(getContext().getResources().getDrawable(R.drawable.question_answer_arrow));
            answerRootLinear.addView(right);

            ((ViewGroup) getView()).addView(answerRootLinear);
        } else {
            ((ViewGroup) getView()).addView(answerLayout);
        }

        return answerLayout;
    }

    /**
     * Builds a column grid. With description content it is aligned to the start and centered
     * vertically; without it, NORMAL questions get the same centering rules as
     * getCenteredAnswersGridLayout.
     */
    private GridLayout getVerticalAnswersGridLayout(Question question, int columns) {
        GridLayout answerLayout = new GridLayout(getContext());
        RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hasDescriptionContent()) { // description + answers
            layoutParams_.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams_.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (question.getViewType() == Question.VIEW_TYPE_NORMAL) {// only answers
            boolean fixForThreeImages = !hasDescriptionContent() && columns > 2 && question.getAnswers().size() > 2 && columns == question.getAnswers().size();
            boolean onlyOneImage = getQuestion().getAnswers().size() == 0 || getQuestion().getAnswers().get(0).getImage() == null;
            if (fixForThreeImages || (onlyOneImage && columns > 1) || (question.getAnswers().size() < 4 && columns > 2)) {
                layoutParams_.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams_.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }

        answerLayout.setLayoutParams(layoutParams_);
        answerLayout.setUseDefaultMargins(true);
        answerLayout.setColumnCount(columns);
        answerLayout.setUseDefaultMargins(false);

        // Example: a NORMAL question with a description and 3 answers is wrapped in a vertical
        // ScrollView with its scrollbar hidden. Puzzles are always wrapped, and the inner grid is
        // returned either way.
        boolean scrollIfNeeded = (hasDescriptionContent() && question.getViewType() == Question.VIEW_TYPE_NORMAL && question.getAnswers().size() > 2);
        if (scrollIfNeeded || question.getViewType() == Question.VIEW_TYPE_PUZZLE) {
            ScrollView scrollView = new ScrollView(getContext());
            RelativeLayout.LayoutParams layoutParams__ = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(layoutParams__);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(answerLayout);
            ((ViewGroup) getView()).addView(scrollView);
        } else {
            ((ViewGroup) getView()).addView(answerLayout);
        }

        return answerLayout;
    }

    /**
     * Allows you to build a view with given parameters from description
     *
     * @param currentSlide  composed description
     * @param viewWidth     question default width
     * @param viewHeight    question default height
     * @param printEntirely whether input fields get a minimum width
     * @return view built from the composition
     */
    protected View buildView(Composition currentSlide, int viewWidth, int viewHeight, boolean printEntirely) {
        // Recursively turns a Composition node into a view, passing each child the space it may
        // use. Containers divide or share that space, tables split it into cells, and leaves
        // become an image, text, input field or spinner. An unknown type yields an empty View, so
        // the result is never null.
        View returnView = null;
        switch (currentSlide.getType()) {
            case Composition.TYPE_CONTAINER: { // VERTICAL
                // view, parameters for view, current offset.
                LinearLayout fl = new LinearLayout(getContext());
                // The container takes the full size it was given, and its children then share that
                // size.
                ViewGroup.LayoutParams flLayoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
                boolean isVertical;
                fl.setLayoutParams(flLayoutParams);
                fl.setGravity(Gravity.CENTER);
                if (currentSlide.hasValue(Composition.ORIENTATION)) {
                    String orientation;
                    orientation = currentSlide.value(Composition.ORIENTATION);
                    // A missing orientation, or any value other than HORIZONTAL, produces a
                    // vertical container.
                    isVertical = !orientation.equals(Composition.HORIZONTAL);
                } else {
                    isVertical = true;
                }
                fl.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                // A horizontal container splits the width among its children and a vertical one
                // splits the height. For example, 3 children in a 900 px wide horizontal row get
                // 300 px each. The max with 1 keeps an empty container from dividing by zero.
                if (!isVertical) // need only divider
                    viewWidth /= Math.max(currentSlide.childrenCount(), 1);
                if (isVertical) // need only divider
                    viewHeight /= Math.max(currentSlide.childrenCount(), 1);
                for (Composition composition : currentSlide) {
                    View cellView = buildView(composition, viewWidth, viewHeight, printEntirely);
                    fl.addView(cellView);
                }
                returnView = fl;
                break;
            }
            case Composition.TYPE_CONTAINER_FLEXIBLE: { // HORIZONTAL
                // view, parameters for view, current offset.
                FlowLayout fl = new FlowLayout(getContext());
                // The flow layout takes 90% of the width. Its children get the undivided width and
                // height, and printEntirely is forced to true so input fields inside wrap with a
                // 100 dp minimum width.
                ViewGroup.LayoutParams flLayoutParams = new ViewGroup.LayoutParams((int) (viewWidth * 0.9), viewHeight);
                fl.setLayoutParams(flLayoutParams);
                for (Composition composition : currentSlide) {
                    View cellView = buildView(composition, viewWidth, viewHeight, true); //set printEntirely
                    fl.addView(cellView);
                }
                returnView = fl;
                break;
            }
            case Table.TYPE_TABLE: { // TABLE
                GridLayout gl = new GridLayout(getContext());
                Table t = (Table) currentSlide;

                int columns = t.columns();
                int rows = t.rows();
                gl.setRowCount(rows);
                gl.setColumnCount(columns);

                // Each cell gets an equal share. For example, 600 px across 3 columns gives 200 px
                // cells. A table with zero columns or rows throws ArithmeticException here.
                int renderWidth = (viewWidth / columns);
                int renderHeight = (viewHeight / rows);
                for (Composition row : t) {
                    for (Composition cellComposition : row) {
                        RelativeLayout cellView = new RelativeLayout(getContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(renderWidth, renderHeight);
                        cellView.setLayoutParams(layoutParams);
                        View view = buildView(cellComposition, renderWidth, renderHeight, printEntirely);
                        // The child's own width and height are carried into RelativeLayout params
                        // so that it can be centered inside its fixed-size cell.
                        RelativeLayout.LayoutParams innerLayoutParams = view.getLayoutParams() != null ?
                                new RelativeLayout.LayoutParams(view.getLayoutParams())
                                : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        view.setLayoutParams(innerLayoutParams);
                        cellView.addView(view);
                        gl.addView(cellView);
                    }
                }
                returnView = gl;
                break;
            }
            case Image.TYPE_IMAGE: { // IMAGE
                // view, parameters for view, current offset.
                ImageView iv = new ImageView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(layoutParams);

                Image image = (Image) currentSlide;
                // The image value is read as a file path. The decoded bitmap is null when the file
                // is missing or cannot be decoded, and then an empty ImageView is returned.
                Bitmap bm = BitmapFactory.decodeFile(image.value());
                // Cropping to the preferred size happens only when a positive preferred width is
                // set.
                if (bm != null && image.getPreferredSize().getWidth() > 0) {
                    bm = Utils.cropToFit(bm, image.getPreferredSize());
                }
                if (bm == null) {
                    returnView = iv;
                    break;
                }
                // A width or height of 0 means the bitmap's own size is used. The result is then
                // doubled, so 100x80 becomes 200x160, scaled without filtering.
                int predefinedWidth = image.getWidth();
                int predefinedHeight = image.getHeight();
                if (predefinedWidth == 0) {
                    predefinedWidth = bm.getWidth(); // default permitted picture width in its real size
                }
                if (predefinedHeight == 0) {
                    predefinedHeight = bm.getHeight(); // default permitted picture height in its real size
                }
                bm = Bitmap.createScaledBitmap(bm, predefinedWidth * 2, predefinedHeight * 2, false);
                iv.setImageBitmap(bm);
                returnView = iv;
                break;
            }
            case Composition.TYPE_TEXT: { // TEXT
                // view, parameters for view, current offset.
                TextView tv = new TextView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // The text is the node's value as a CharSequence, so spans built by the parser are
                // kept; the size is fixed at 20 sp.
                tv.setText(currentSlide.<CharSequence>value());
                tv.setTextSize(20);
                returnView = tv;
                break;
            }
            case Composition.TYPE_FIELD: { // INPUT
                // view, parameters for view, current offset.
                EditText editText = new FocusLostEditText(getContext());
                // The field is the smaller of the available width minus 8 dp and 100 dp. For
                // example, 60 dp of space gives a 52 dp field. The node's value is stored as the
                // view tag.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        Math.min(viewWidth - PlatformUtilities.dpToPx(8, getContext()),
                                PlatformUtilities.dpToPx(100, getContext())),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                editText.setTag(currentSlide.value());
                editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                editText.setBackgroundResource(R.drawable.bg_selection_answer_selected_lime);
                editText.setLines(1);
                editText.setMaxLines(1);
                editText.setSingleLine(true);
                editText.setImeOptions(
                        EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                if (printEntirely) {
                    editText.setMinWidth(PlatformUtilities.dpToPx(100, getContext()));
                }
                editText.setLayoutParams(layoutParams);
                returnView = editText;
                break;
            }
            case DropDown.TYPE_DROPDOWN: { // DROPDOWN
                Spinner spinner = new AppCompatSpinner(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                spinner.setLayoutParams(layoutParams);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_pale_rounded_5);
                spinner.setMinimumWidth(PlatformUtilities.dpToPx(50, getContext()));
                DropDown dropDown = (DropDown) currentSlide;
                // The DropDown node itself is kept as the tag. The adapter's first item is the
                // three-dots placeholder, so answer i sits at spinner position i + 1.
                spinner.setTag(dropDown);
                List<Spanned> ansAdapter = new ArrayList<>(dropDown.getAnswers().size() + 1);
                ansAdapter.add(new SpannableString(getString(R.string.three_dots)));
                for (DropDown.SpannedAnswer a : dropDown.getAnswers()) {
                    ansAdapter.add(a.text);
                }
                DropDownAdapter dda = new DropDownAdapter(getContext(), ansAdapter);
                spinner.setAdapter(dda);

                returnView = spinner;
                break;
            }
            default:
                // Unknown node types are logged and replaced by an empty View, so parent
                // containers always get a child to add.
                Log.e(getClass().getSimpleName(), "Unknown view type - " + currentSlide.getType());
                View view = new View(getContext());
                returnView = view;
        }
        return returnView;
    }

    /**
     * Returns the first drag view whose tag under TAG_DRAG_VIEW_ID matches, ignoring case, or null
     * if none matches or tag is null. Every view in dragViews must carry a tag under that key,
     * since toString() is called on it.
     */
    protected View getDragViewByTag(String tag) {
        for (View view : dragViews) {
            Object answerTag = view.getTag(TAG_DRAG_VIEW_ID);
            if (tag != null && answerTag.toString().equalsIgnoreCase(tag)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Snapshots a view through its drawing cache. Caching is switched on and the cache background
     * made transparent only for this call, and both settings are restored when a bitmap is
     * produced or the cache is null. Returns null if the cache cannot be built or anything throws.
     */
    protected Bitmap getViewBitmap(View placeholder) {
        Bitmap bitmap = null;
        try {
            placeholder.clearFocus();
            placeholder.setPressed(false);
            boolean willNotCache = placeholder.willNotCacheDrawing();
            placeholder.setWillNotCacheDrawing(false);
            // Reset the drawing cache background color to fully transparent
            // for the duration of this operation
            int color = placeholder.getDrawingCacheBackgroundColor();
            placeholder.setDrawingCacheBackgroundColor(0);
            // A cache built with a non-transparent background would be reused as is, so it is
            // destroyed to force a rebuild with the transparent color.
            if (color != 0) {
                placeholder.destroyDrawingCache();
            }
            placeholder.buildDrawingCache();
            Bitmap drawingCache = placeholder.getDrawingCache();
            if (drawingCache == null) {
                placeholder.setWillNotCacheDrawing(willNotCache);
                placeholder.setDrawingCacheBackgroundColor(color);
                return null;
            }
            // The cache bitmap is copied before destroyDrawingCache so that the returned bitmap is
            // still usable afterward.
            bitmap = Bitmap.createBitmap(drawingCache);
            placeholder.destroyDrawingCache();
            placeholder.setWillNotCacheDrawing(willNotCache);
            placeholder.setDrawingCacheBackgroundColor(color);
        } catch (Exception ex) {
            return null;
        }
        return bitmap;
    }

    /**
     * Subclasses may return another layout, but its root must be a ViewGroup because onAction and
     * the grid builders cast getView() to one and add children to it.
     */
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

}
