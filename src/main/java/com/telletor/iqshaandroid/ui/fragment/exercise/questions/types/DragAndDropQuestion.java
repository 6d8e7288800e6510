/*
 * Turns a drag-and-drop question into views and grades it. buildView and showQuestionDescription
 * build the description: each image with a non-empty tag gets a GridLayout overlay that accepts
 * dropped answers. fillAnswerView adds one square slot per answer, each holding a draggable image
 * or text view. DragAndDropListener moves dropped views between slots and target grids, resizes
 * the grids and closes gaps in the answer tray. Each view stores its value, value type and
 * expected target in keyed tags, and checkAnswer, getUserAnswer and getRightAnswer read these tags
 * together with the three collection fields that building fills.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.ui.custom.AutoResizeTextView;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;
import com.telletor.repository.repositories.remote.entity.exercise.question.Answer;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.utilites.PlatformUtilities;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DragAndDropQuestion extends BaseQuestionFragment {

  private static final String TAG = "DragAndDropQuestion";

  /**
   * Value types stored under TAG_VALUE_TYPE and TAG_ANSWER_TYPE and passed on in
   * WrongAnswerExplanationView entries.
   */
  public static final int ANSWER_TYPE_IMAGE = 1;
  public static final int ANSWER_TYPE_TEXT = 2;

  /**
   * Keys for View.setTag(int, Object); negative values have a top byte of at least 2, which that
   * method requires of its keys.
   */
  private static final int TAG_GRID = -111;
  private static final int TAG_ANSWER_TYPE = -173;
  private static final int TAG_DRAG_TARGET = -222;
  private static final int TAG_VALUE_TYPE = -334;
  private static final int TAG_VALUE = -335;
  private static final int TAG_DRAG_ID = -2222;

  /**
   * Overlay grids of tagged description images; only these are scored by checkAnswer.
   */
  private List<GridLayout> mAnswerTargets = new ArrayList<>();
  /**
   * Maps every target grid to its image and every table grid to null; the null value is what sends
   * the report methods down the table branch.
   */
  private Map<GridLayout, ImageView> mTargetsOwner = new HashMap<>();
  /**
   * Answer views that have an expected target, used both to count required placements and to list
   * the right answers.
   */
  private List<View> mRightAnswers = new ArrayList<>();

  /**
   * Attached to tagged description images and to every answer slot; the drop target is the view
   * the listener is set on, never the view being dragged.
   */
  private class DragAndDropListener implements View.OnDragListener {
    @Override
    public boolean onDrag(final View v, final DragEvent event) {
      Log.d(TAG, String.format("onDrag: %d", event.getAction()));
      // Every action other than a refused drop or a failed drop returns true, so the view keeps
      // receiving the rest of the drag events.
      switch (event.getAction()) {

        case DragEvent.ACTION_DROP:
          // Get drop and drag view
          try {
            // The first clip item holds the drag id text that getDragViewByTag uses to find the
            // dragged view.
            String itemTag = event.getClipData().getItemAt(0).getText().toString();
            View draggableView = getDragViewByTag(itemTag);
            ViewGroup currentParent = (ViewGroup) draggableView.getParent();
            ViewGroup dropView = (ViewGroup) v;
            // Answer slots are tagged with -1 and hold at most one view
            boolean isDropAnswerSlot = dropView.getTag() != null
              && dropView.getTag() instanceof Integer
              && (int) dropView.getTag() == -1;
            // An occupied answer slot refuses the drop. Otherwise the view is removed from its
            // parent, or from the parent's child at index 1 when the parent carries TAG_GRID.
            if (dropView.getChildCount() == 0 || !isDropAnswerSlot) {
              // Remove draggable view from current parent
              if (currentParent.getTag(TAG_GRID) == null) {
                currentParent.removeView(draggableView);
              } else {
                ((ViewGroup) currentParent.getChildAt(1)).removeView(draggableView);
              }

              // Add draggable view to drop parent
              if (dropView.getTag(TAG_GRID) == null) {
                // A plain container gets the slot's own layout params so the view fills it; a
                // TAG_GRID holder puts the view into its overlay grid at child index 1 instead.
                draggableView.setLayoutParams(dropView.getLayoutParams());
                dropView.addView(draggableView);
              } else {
                ((ViewGroup) dropView.getChildAt(1)).addView(draggableView);
              }

              // Chooses which layouts to resize: both sides when both carry a String tag;
              // otherwise the side that is not an answer slot. calculateRelatives ignores any
              // layout without TAG_GRID.
              if (dropView.getTag() != null && dropView.getTag() instanceof String) {
                if (currentParent.getTag() != null && currentParent.getTag() instanceof String) {
                  calculateRelatives(currentParent);
                  calculateRelatives(dropView);
                } else {
                  if (isDropAnswerSlot) {
                    calculateRelatives(currentParent);
                  } else {
                    calculateRelatives(dropView);
                  }
                }

              } else {
                // The old parent is usually the overlay grid, so its parent, the image holder, is
                // the layout that calculateRelatives can resize.
                calculateRelatives((ViewGroup) currentParent.getParent());
                if (!isDropAnswerSlot) {
                  calculateRelatives(dropView);
                }
              }

              // When exactly one view remains in the old parent, it shrinks back to its content
              // size instead of keeping a cell size.
              if (currentParent.getChildCount() == 1) {
                for (int i = 0; i < currentParent.getChildCount(); i++) {
                  View currentLayout = currentParent.getChildAt(i);
                  ViewGroup.LayoutParams params = currentLayout.getLayoutParams();
                  currentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                  params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
              }

              // Restored here because ACTION_DRAG_ENDED only covers views still listed in
              // dragViews, and the moved view needs to show at its new place.
              draggableView.setVisibility(View.VISIBLE);

              // Move remaining answers forward into emptied slots of the answer grid
              if (currentParent.getParent().getParent() instanceof ScrollView) {
                // When the old parent sits in a grid inside a ScrollView, it is treated as the
                // answer tray. Each empty slot, except the last, takes the first child of the next
                // non-empty slot. For example, slots [A, empty, B, C] become [A, B, empty, C] and
                // then [A, B, C, empty].
                GridLayout grid = (GridLayout) currentParent.getParent();
                for (int i = 0; i < grid.getChildCount(); i++) {
                  ViewGroup child = (ViewGroup) grid.getChildAt(i);
                  if (child.getChildCount() == 0 && i < grid.getChildCount() - 1) {
                    for (int j = i + 1; j < grid.getChildCount(); j++) {
                      ViewGroup childNext = (ViewGroup) grid.getChildAt(j);
                      if (childNext.getChildCount() > 0) {
                        View childNextItem = childNext.getChildAt(0);
                        childNext.removeView(childNextItem);
                        child.addView(childNextItem);
                        break;
                      }
                    }
                  }
                }
              }
            } else {
              return false;
            }
          } catch (Exception e) {
            // Any failure is logged with the question id, and the drop is reported as not handled.
            Question question = getQuestion();
            CustomLog.getInstance().logException(
              new Exception(
                "Error: OnDrop. Question: " + Integer.toString(question.getId())
                  + " Exception: "
                  + e.getLocalizedMessage()));
            return false;
          }
          break;

        case DragEvent.ACTION_DRAG_ENDED:
          // Every draggable view is made visible when the drag ends, whether or not it was
          // dropped.
          for (View drag : dragViews) {
            drag.setVisibility(View.VISIBLE);
          }
          break;
      }
      return true;
    }
  }

  /**
   * Lays out the overlay grid (child 1) of an image holder marked with TAG_GRID. Column width is
   * measured against the image (child 0), and cell size against the holder's own width.
   */
  private void calculateRelatives(ViewGroup currentLayout) {
    if (currentLayout.getTag(TAG_GRID) != null) {
      GridLayout grid = (GridLayout) currentLayout.getChildAt(1);
      int maxWidth = currentLayout.getChildAt(0).getWidth();
      for (int i = 0; i < grid.getChildCount(); i++) {
        View child = grid.getChildAt(i);
        int intrinsicWidth = child.getWidth();
        child.setVisibility(View.VISIBLE);
      }

      int target = currentLayout.getTag(TAG_ANSWER_TYPE) != null
        ? (int) currentLayout.getTag(TAG_ANSWER_TYPE)
        : 0;
      int answer = currentLayout.getChildAt(0).getTag(TAG_ANSWER_TYPE) != null
        ? (int) currentLayout.getChildAt(0).getTag(TAG_ANSWER_TYPE)
        : 0;

      // The column count is the image width divided by the first dropped view's width, but never
      // less than 3. For example, 600/150 gives 4 and 600/300 gives 2, which is raised to 3. With
      // 5 views and 3 columns, rows are 5/3+1 = 2.
      if (grid.getChildCount() > 1
        && currentLayout.getTag(TAG_ANSWER_TYPE) != null
        && (int) currentLayout.getTag(TAG_ANSWER_TYPE) == ANSWER_TYPE_IMAGE) {
        grid.setColumnCount(
          Math.max(3, maxWidth / grid.getChildAt(0).getWidth()));
        grid.setRowCount((grid.getChildCount() / grid.getColumnCount()) + 1);
        if (grid.getChildCount() > 1) {
          // Square cells split the holder width evenly: 600 px over 4 columns gives 150 px views.
          int size = currentLayout.getWidth() / grid.getColumnCount();
          for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            child.getLayoutParams().height = size;
            params.width = size;
          }
        }
      } else if (grid.getChildCount() == 1
        || (currentLayout.getTag(TAG_ANSWER_TYPE) != null
        && (int) currentLayout.getTag(TAG_ANSWER_TYPE) == ANSWER_TYPE_TEXT)) {
        // A single dropped view, or text answers, wrap their content instead of getting fixed
        // cells.
        for (int i = 0; i < grid.getChildCount(); i++) {
          View child = grid.getChildAt(i);
          ViewGroup.LayoutParams params = child.getLayoutParams();
          child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
          params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
      }
    }
  }

  @Override
  protected void showQuestionDescription(
    Question question, ViewGroup v, int width, int height) {
    Composition composition = question.getDescription().getComposition();
    // Leaves room for the answer area: with height 1000 and a proportion of 4, the description
    // gets 1000 - 250 - 20 = 730 px.
    int height1 = (int) (height - height / horizontalAnswerHeightProportion) - 20;
    for (Composition composition1 : composition) {
      // Top-level parts share the width equally, so 900 px split over three parts gives 300 px
      // each.
      View child = buildView(composition1, width / composition.childrenCount(), height1, false);
      v.addView(child);
    }
  }

  /**
   * Recursively converts a Composition into views. Containers and tables pass their size down to
   * their children, and images may become drop targets. Any other type is built by the base class.
   */
  @Override
  protected View buildView(Composition composition, int width, int height, boolean isExplanation) {
    switch (composition.getType()) {
      case Composition.TYPE_CONTAINER:
        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(width, height);
        paramsRL.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paramsRL.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(paramsRL);

        for (Composition composition1 : composition) {
          // Children get the container's full size and are stacked in the same RelativeLayout, not
          // placed side by side.
          relativeLayout.addView(buildView(composition1, width, height, isExplanation));
        }

        return relativeLayout;
      case Table.TYPE_TABLE:
        Table table = (Table) composition;
        GridLayout gridLayout = new GridLayout(getContext());

        RelativeLayout.LayoutParams paramsGL = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        paramsGL.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paramsGL.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        gridLayout.setLayoutParams(paramsGL);

        gridLayout.setColumnCount(table.columns());
        gridLayout.setRowCount(table.rows());
        // Every cell gets an equal share, e.g. width 600 over 3 columns gives 200 px cells. The
        // child's own width and height are copied into GridLayout params that place it at row i,
        // column j.
        int w = width / table.columns();
        int h = height / table.rows();
        int i = 0;
        for (Composition child : table) {
          int j = 0;
          for (Composition composition1 : child) {
            View textView = buildView(composition1, w, h, isExplanation);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            GridLayout.LayoutParams mLayoutParams = new GridLayout.LayoutParams();
            mLayoutParams.width = params.width;
            mLayoutParams.height = params.height;
            // Simply specify the row and column you want this View
            // to occupy. Rows and columns are zero-indexed.
            mLayoutParams.columnSpec = GridLayout.spec(j);
            mLayoutParams.rowSpec = GridLayout.spec(i);
            textView.setLayoutParams(mLayoutParams);
            gridLayout.addView(textView);
            j++;
          }
          i++;
        }

        // A null owner marks this grid as a table, so getUserAnswer and getRightAnswer walk its
        // cells instead of treating it as a drop target.
        mTargetsOwner.put(gridLayout, null);
        return gridLayout;
      case Image.TYPE_IMAGE:
        Image img = (Image) composition;

        RelativeLayout rLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        rLayout.setLayoutParams(params1);

        ImageView imageQ = new ImageView(getContext());
        RelativeLayout.LayoutParams rLayoutParams =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageQ.setLayoutParams(rLayoutParams);
        rLayout.addView(imageQ);

        // Only tagged images accept drops. The overlay grid gets the image's tag, which
        // checkAnswer compares with each dropped view's TAG_DRAG_TARGET, and the holder is marked
        // with TAG_GRID so the drop code and calculateRelatives find the grid at child index 1.
        if (!TextUtils.isEmpty(img.getTag())) {
          rLayout.setOnDragListener(new DragAndDropListener());

          RelativeLayout.LayoutParams gLayoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          gLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
          GridLayout targetGrid = new GridLayout(getContext());
          targetGrid.setLayoutParams(gLayoutParams);
          targetGrid.setTag(img.getTag());
          rLayout.addView(targetGrid);
          rLayout.setTag(TAG_GRID, true);
          rLayout.setTag(TAG_ANSWER_TYPE, ANSWER_TYPE_IMAGE);
          mAnswerTargets.add(targetGrid);
          mTargetsOwner.put(targetGrid, imageQ);
        }

        Bitmap bm = BitmapFactory.decodeFile(img.value());
        // An unreadable file leaves the image empty and without value tags; the report methods
        // treat that missing type separately.
        if (bm == null) {
          return rLayout;
        }
        // Explicit sizes win over the bitmap's own. Non-square images are doubled, e.g. 120×80
        // becomes 240×160.
        int actualWidth = img.getWidth() != 0 ? img.getWidth() : bm.getWidth();
        int actualHeight = img.getHeight() != 0 ? img.getHeight() : bm.getHeight();
        if (actualHeight != actualWidth) {
          actualWidth *= 2;
          actualHeight *= 2;
        } else {
          // Square images scale by a whole-number factor from integer division. A 100 px image in
          // a 300×400 cell scales by min(3, 4) = 3 to 300 px. A 500 px image gives factor 0 and
          // keeps its size.
          float ratio = Math.min(width / actualWidth, height / actualHeight);
          if (ratio != 0) {
            actualWidth *= ratio;
            actualHeight *= ratio;
          }
        }
        imageQ.setImageBitmap(
          Bitmap.createScaledBitmap(bm, actualWidth, actualHeight, false));
        // Stores the image's path and type for the answer reports; the plain tag repeats the drop
        // tag.
        imageQ.setTag(TAG_VALUE, img.value());
        imageQ.setTag(TAG_VALUE_TYPE, ANSWER_TYPE_IMAGE);
        imageQ.setTag(img.getTag());
        return rLayout;
      default:
        return super.buildView(composition, width, height, isExplanation);
    }
  }

  @Override
  protected GridLayout fillAnswerView(Question question, int rows) {
    GridLayout responseLayout = super.fillAnswerView(question, rows);
    // Answers are appended in shuffled order when the question asks for it, after whatever the
    // base grid already contains.
    List<Answer> answers = question.isShuffleAnswers() ? question.getShuffleAnswers() : question.getAnswers();

    for (Answer answer : answers) {
      View tempAnswer = buildAnswerView(answer);
      responseLayout.addView(tempAnswer);
    }
    return responseLayout;
  }

  /**
   * Builds one square answer slot. The fragment's view must already be laid out, because the slot
   * size comes from its height: 1200 px over a proportion of 4 gives 300 px.
   */
  private View buildAnswerView(Answer answer) {
    int padding = 2 * 8;
    int dimension = (int) (getView().getHeight() / horizontalAnswerHeightProportion);
    RelativeLayout answerView = new RelativeLayout(getContext());
    answerView.setSoundEffectsEnabled(false);
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dimension, dimension);
    answerView.setLayoutParams(rlp);
    answerView.setPadding(padding, padding, padding, padding);
    if (answer.getImage() != null) {
      try {
        // A failure anywhere here, such as a null bitmap without explicit sizes, is only printed,
        // and the slot is left without a child.
        Bitmap bm = BitmapFactory.decodeFile(answer.getImage().value());
        ImageView mImageView = new ImageView(getContext());
        mImageView.setTag(TAG_VALUE, answer.getImage().value());
        mImageView.setTag(TAG_VALUE_TYPE, ANSWER_TYPE_IMAGE);
        int actualWidth = answer.getImage().getWidth() != 0 ? answer.getImage().getWidth() : bm.getWidth();
        int actualHeight = answer.getImage().getHeight() != 0 ? answer.getImage().getHeight() : bm.getHeight();
        // Answer images are always doubled, unlike description images, which scale only when
        // square.
        actualWidth *= 2;
        actualHeight *= 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        mImageView.setImageBitmap(
          Bitmap.createScaledBitmap(bm, actualWidth, actualHeight, false));
        // The random id becomes the drag clip text that the listener resolves back to this view.
        mImageView.setTag(TAG_DRAG_ID, UUID.randomUUID().toString());
        dragViews.add(mImageView);
        mImageView.setOnTouchListener(new IQDragTouchListener());
        // Only answers with a drag target count toward the required placements; answers without
        // one are distractors whose missing target tag never matches a grid.
        if (answer.hasDragTarget()) {
          mImageView.setTag(TAG_DRAG_TARGET, answer.getDragTarget());
          mRightAnswers.add(mImageView);
        }
        answerView.setTag(TAG_ANSWER_TYPE, ANSWER_TYPE_IMAGE);
        answerView.addView(mImageView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (!TextUtils.isEmpty(answer.getText())) {
      AutoResizeTextView tv = new AutoResizeTextView(getContext());
      tv.setGravity(Gravity.CENTER);
      // Sizes are given in dp and converted to pixels for the auto-resizing view.
      tv.setMinTextSize(PlatformUtilities.dpToPx(18, getContext()));
      tv.setTextSize(PlatformUtilities.dpToPx(24, getContext()));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimension, dimension);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      tv.setLayoutParams(layoutParams);
      tv.setText(answer.getTitle());
      tv.setTag(TAG_VALUE, answer.getTitle());
      tv.setTag(TAG_VALUE_TYPE, ANSWER_TYPE_TEXT);
      tv.setTag(TAG_DRAG_ID, UUID.randomUUID().toString());
      dragViews.add(tv);
      tv.setOnTouchListener(new IQDragTouchListener());
      if (answer.hasDragTarget()) {
        tv.setTag(TAG_DRAG_TARGET, answer.getDragTarget());
        mRightAnswers.add(tv);
      }
      answerView.setTag(TAG_ANSWER_TYPE, ANSWER_TYPE_TEXT);
      answerView.addView(tv);
    } else {
      // A slot with neither image nor text stays empty but still accepts drops.
      CustomLog.getInstance().log("Drag and drop question has error - answer is empty - id - " + getQuestion().getId());
    }
    answerView.setOnDragListener(new DragAndDropListener());
    // The Integer tag -1 marks a slot that holds at most one view, as checked in the drop
    // listener.
    answerView.setTag(-1);
    answerView.setBackgroundResource(R.drawable.bg_selection_answer_unselected);
    return answerView;
  }

  /**
   * Returns 1 when correct and 2 otherwise. Every view in every target grid must match that grid's
   * tag, and the number of matches must equal the number of answers that have targets. Example:
   * with three targeted answers, two placed correctly and one left in the tray, the count is 2,
   * not 3, so the result is 2.
   */
  @Override
  public int checkAnswer() {
    int correctAnswersCount = 0;
    boolean dragAndDropAnswersCorrect = true;
    for (GridLayout grid : mAnswerTargets) {
      if (grid.getChildCount() == 0) {
        continue;
      }
      for (int i = 0; i < grid.getChildCount(); i++) {
        View dragView = grid.getChildAt(i);
        // The first mismatched view fails the answer and skips the rest of that grid; the other
        // grids are still checked.
        if (!grid.getTag().equals(dragView.getTag(TAG_DRAG_TARGET))) {
          dragAndDropAnswersCorrect = false;
          break;
        }
        correctAnswersCount++;
      }
    }
    if (correctAnswersCount != mRightAnswers.size()) {
      dragAndDropAnswersCorrect = false;
    }

    return dragAndDropAnswersCorrect ? 1 : 2;
  }

  @Override
  public WrongAnswerExplanationView.Answers getUserAnswer() {
    List<WrongAnswerExplanationView.AnswersEntry> quesAns = new ArrayList<>();

    // HashMap order decides the entry order. Each image target becomes an entry for the image,
    // holding the views dropped on it.
    for (Map.Entry<GridLayout, ImageView> entryDE : mTargetsOwner.entrySet()) {
      GridLayout answers = entryDE.getKey();
      List<WrongAnswerExplanationView.Answers> ans = new ArrayList<>();

      // A non-null owner means an image drop target, built from the tags set in buildView.
      if (entryDE.getValue() != null) {
        List<WrongAnswerExplanationView.AnswersEntry> ansDEList = new ArrayList<>();

        for (int i = 0; i < answers.getChildCount(); i++) {
          WrongAnswerExplanationView.AnswersEntry answersDrag =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) answers.getChildAt(i).getTag(TAG_VALUE),
              (int) answers.getChildAt(i).getTag(TAG_VALUE_TYPE));
          ansDEList.add(answersDrag);
        }

        // Empty targets add no nested grid, so the entry carries an empty list.
        if (!ansDEList.isEmpty()) {
          WrongAnswerExplanationView.Answers answersDEList =
            new WrongAnswerExplanationView.Answers(ansDEList, answers.getRowCount(), answers.getColumnCount());
          ans.add(answersDEList);
        }

        WrongAnswerExplanationView.AnswersEntry answersDE;

        // Falls back to the image type when the owner has no type tag, as happens when its bitmap
        // failed to decode.
        try {
          answersDE =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) entryDE.getValue().getTag(TAG_VALUE),
              (int) entryDE.getValue().getTag(TAG_VALUE_TYPE),
              ans);
        } catch (Exception e) {
          answersDE =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) entryDE.getValue().getTag(TAG_VALUE),
              WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_IMAGE,
              ans);
        }
        quesAns.add(answersDE);
      } else {
        // Each table cell's first child is the content. A second child is an overlay grid whose
        // dropped views are nested under that content.
        List<WrongAnswerExplanationView.AnswersEntry> ansDEList = new ArrayList<>();

        for (int i = 0; i < answers.getChildCount(); i++) {
          ViewGroup parent = (ViewGroup) answers.getChildAt(i);
          View child = parent.getChildAt(0);

          List<WrongAnswerExplanationView.Answers> list = new ArrayList<>();
          List<WrongAnswerExplanationView.AnswersEntry> answerCommon = new ArrayList<>();
          if (parent.getChildCount() > 1) {
            GridLayout anss = (GridLayout) parent.getChildAt(1);
            for (int j = 0; j < anss.getChildCount(); j++) {
              WrongAnswerExplanationView.AnswersEntry answers1 =
                new WrongAnswerExplanationView.AnswersEntry(
                  (String) anss.getChildAt(j).getTag(TAG_VALUE),
                  (int) anss.getChildAt(j).getTag(TAG_VALUE_TYPE));
              answerCommon.add(answers1);
            }

            WrongAnswerExplanationView.Answers answers1 =
              new WrongAnswerExplanationView.Answers(answerCommon, anss.getRowCount(), anss.getColumnCount());
            list.add(answers1);
          }
          WrongAnswerExplanationView.AnswersEntry entryDM =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) child.getTag(TAG_VALUE),
              (int) child.getTag(TAG_VALUE_TYPE),
              list);
          ansDEList.add(entryDM);
        }

        // Returns as soon as a table is reached, so the result describes only that table and no
        // image entries collected so far.
        return new WrongAnswerExplanationView.Answers(ansDEList, answers.getRowCount(), answers.getColumnCount());
      }
    }

    return new WrongAnswerExplanationView.Answers(quesAns);
  }

  /**
   * Mirrors getUserAnswer, but lists the answers expected for each target, taken from
   * mRightAnswers, instead of what the user dropped there.
   */
  @Override
  public WrongAnswerExplanationView.Answers getRightAnswer() {
    List<WrongAnswerExplanationView.AnswersEntry> quesAns = new ArrayList<>();

    for (Map.Entry<GridLayout, ImageView> entryDE : mTargetsOwner.entrySet()) {
      GridLayout answers = entryDE.getKey();
      List<WrongAnswerExplanationView.Answers> ans = new ArrayList<>();

      if (entryDE.getValue() != null) {
        List<WrongAnswerExplanationView.AnswersEntry> ansDEList = new ArrayList<>();

        // Keeps the targeted answers whose expected tag equals this grid's tag.
        for (View val : mRightAnswers) {
          if (!answers.getTag().equals(val.getTag(TAG_DRAG_TARGET))) {
            continue;
          }
          WrongAnswerExplanationView.AnswersEntry answersDrag =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) val.getTag(TAG_VALUE),
              (int) val.getTag(TAG_VALUE_TYPE));
          ansDEList.add(answersDrag);
        }

        // Rows come from the total number of targeted answers, not this target's share. Columns
        // are this target's count, capped at 3. Example: with 4 targeted answers, 2 of them here,
        // this gives 4/3+1 = 2 rows and 2 columns.
        WrongAnswerExplanationView.Answers answersDEList =
          new WrongAnswerExplanationView.Answers(
            ansDEList, Math.max(1, (mRightAnswers.size() / 3) + 1), Math.min(3, ansDEList.size()));
        ans.add(answersDEList);

        WrongAnswerExplanationView.AnswersEntry answersDE;

        try {
          answersDE =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) entryDE.getValue().getTag(TAG_VALUE),
              (int) entryDE.getValue().getTag(TAG_VALUE_TYPE),
              ans);
          quesAns.add(answersDE);
        } catch (Exception e) {
          // Unlike getUserAnswer, an owner without readable tags is logged and left out of the
          // result.
          Log.e(TAG, "getRightAnswer: ", e);
        }
      } else {
        List<WrongAnswerExplanationView.AnswersEntry> ansDEList = new ArrayList<>();

        for (int i = 0; i < answers.getChildCount(); i++) {
          ViewGroup parent = (ViewGroup) answers.getChildAt(i);
          View child = parent.getChildAt(0);

          List<WrongAnswerExplanationView.Answers> list = new ArrayList<>();
          List<WrongAnswerExplanationView.AnswersEntry> answerCommon = new ArrayList<>();
          if (parent.getChildCount() > 1) {

            GridLayout anss = (GridLayout) parent.getChildAt(1);
            // Expected answers for the cell's overlay grid, matched by its tag in the same way as
            // image targets.
            for (View val : mRightAnswers) {
              if (anss.getTag().equals(val.getTag(TAG_DRAG_TARGET))) {
                WrongAnswerExplanationView.AnswersEntry answers1 =
                  new WrongAnswerExplanationView.AnswersEntry(
                    (String) val.getTag(TAG_VALUE),
                    (int) val.getTag(TAG_VALUE_TYPE));
                answerCommon.add(answers1);
              }
            }

            WrongAnswerExplanationView.Answers answers1 =
              new WrongAnswerExplanationView.Answers(
                answerCommon, Math.max(1, (mRightAnswers.size() / 3) + 1), Math.min(3, answerCommon.size()));
            list.add(answers1);
          }

          WrongAnswerExplanationView.AnswersEntry entryDM =
            new WrongAnswerExplanationView.AnswersEntry(
              (String) child.getTag(TAG_VALUE),
              (int) child.getTag(TAG_VALUE_TYPE),
              list);
          ansDEList.add(entryDM);
        }
        // As in getUserAnswer, the first table reached becomes the whole result.
        return new WrongAnswerExplanationView.Answers(
            ansDEList, answers.getRowCount(), answers.getColumnCount());
      }
    }

    return new WrongAnswerExplanationView.Answers(quesAns);
  }
}
