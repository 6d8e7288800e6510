/*
 * Builds a jigsaw question: an empty board of grid cells and a shuffled tray of picture pieces
 * that the user drags between them. Each board cell is a FrameLayout tagged with its 1-based
 * position. Each piece is an ImageView tagged with its part id, plus a separate random drag id.
 * PuzzleDragListener moves or swaps pieces on drop and finds the dragged view by that drag id.
 * Grading compares each cell's position with the id of the piece it holds. The explanation entries
 * list image paths and use the grid size of the first state's puzzle.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.exercise.question.State;
import com.telletor.utilites.PlatformUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PuzzleQuestion extends BaseQuestionFragment {

    /**
     * Board cells in creation order, which is row-major, holding positions 1 to rows * cols.
     */
    private List<ViewGroup> mDescriptions = new ArrayList<>();

    /**
     * Maps part id to image path. It is filled as pieces are built so getUserAnswer can name the
     * image in each cell.
     */
    private SparseArray<String> mImages = new SparseArray<>();

    @Override
    protected void showQuestionDescription(Question question, ViewGroup container, int w, int h) {

        GridLayout descriptionView = new GridLayout(getContext());

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        descriptionView.setLayoutParams(rootParams);

        // Only the first state's grid shapes the board, while fillAnswerView adds pieces from
        // every state.
        State.Puzzle puzzle = question.getState().get(0).getPuzzle();

        State.Puzzle.Grid grid = puzzle.getGrid();

        descriptionView.setColumnCount(grid.getCols());

        descriptionView.setRowCount(grid.getRows());

        // Board height is the container height minus the answer area and a 20 px margin. For
        // example, h = 1000 with proportion 4 gives 1000 - 250 - 20 = 730, and 3 rows give a cell
        // side of 243.
        int pix = (int)(h - ((h / horizontalAnswerHeightProportion))) - 20;

        int a = pix / grid.getRows();

        for (int i = 1; i < grid.getCols() * grid.getRows() + 1; i++){
            FrameLayout part = new FrameLayout(getContext());
            part.setLayoutParams(new RelativeLayout.LayoutParams(a, a));
            part.setBackgroundResource(R.drawable.bg_puzzle_item);
            part.setPadding(PlatformUtilities.dpToPx(1,getContext()),  PlatformUtilities.dpToPx(1,getContext()),  PlatformUtilities.dpToPx(1,getContext()),  PlatformUtilities.dpToPx(1,getContext()));
            part.setOnDragListener(new PuzzleDragListener());

            // The Integer tag i is compared with equals against the piece's part id tag. A cell is
            // correct only when that id equals its position.
            part.setTag(i);

            mDescriptions.add(part);

            descriptionView.addView(part);

        }

        // The bottom padding reserves the answer area's height plus 20 px below the board.
        descriptionView.setPadding(0,0,0,(int)(h / horizontalAnswerHeightProportion) + 20);

        container.addView(descriptionView);

    }

    @Override
    protected GridLayout fillAnswerView(Question question, int size){

        GridLayout answerView = super.fillAnswerView(question, size);

        for (State state : question.getState())
        {
            // Shuffles a copy, so the question's own parts order, which getRightAnswer reads, is
            // left unchanged.
            List<State.Puzzle.Part> parts = new ArrayList<>(state.getPuzzle().getParts());
            Collections.shuffle(parts);
            for(State.Puzzle.Part part : parts){
                answerView.addView(buildAnswerView(part));
            }
        }

        return answerView;

    }

    private View buildAnswerView(State.Puzzle.Part part)
    {
        // The tray box side is the fragment view's height divided by the proportion, so the view
        // must exist and be measured here.
        int a = (int)(getView().getHeight() / horizontalAnswerHeightProportion);

        RelativeLayout container = new RelativeLayout(getContext());

        container.setSoundEffectsEnabled(false);

        container.setLayoutParams(new RelativeLayout.LayoutParams(a, a));

        Bitmap bmp = BitmapFactory.decodeFile(part.getSrc());

        // If the file cannot be decoded, the no-image icon is used instead.
        if(bmp == null)bmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_image_icon);

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Each side is doubled and then capped at a separately, so the aspect ratio can change.
        // For example, 80x60 with a = 150 becomes 150x120.
        w *= 2;
        h *= 2;

        w = Math.min(w, a);
        h = Math.min(h, a);

        ImageView picture = new ImageView(getContext());
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        picture.setLayoutParams(rootParams);
        picture.setImageBitmap(Bitmap.createScaledBitmap(bmp, w, h, false));
        // This random id is what IQDragTouchListener puts in the clip data and what the drop
        // handler resolves with getDragViewByTag.
        picture.setTag(TAG_DRAG_VIEW_ID, UUID.randomUUID().toString());

        dragViews.add(picture);

        picture.setOnTouchListener(new IQDragTouchListener());

        // The plain tag is a separate slot from the keyed drag id tag, so setting the part id
        // leaves the drag id intact.
        picture.setTag(part.getId());

        mImages.put(part.getId(), part.getSrc());

        container.setBackgroundResource(R.drawable.bg_puzzle_item);

        container.addView(picture);

        // Tray boxes also accept drops, so a piece can be moved back off the board.
        container.setOnDragListener(new PuzzleDragListener());

        // Tagging the picture's parent puts the touch listener in upward-threshold mode for tray
        // pieces.
        container.setTag(IQDragTouchListener.IS_HAS_Y_LIMIT);

        return container;

    }

    // returns 1 when every cell holds the piece with its own id, 2 otherwise
    @Override
    public int checkAnswer() {

        for (ViewGroup part : mDescriptions) {

            // An empty cell fails at once. Otherwise the first child's tag must equal the cell's
            // position tag.
            if (part.getChildCount() == 0) {
                return 2;
            } else {

                View drag = part.getChildAt(0);

                if (!part.getTag().equals(drag.getTag())) return 2;
            }
        }

        return 1;
    }

    @Override
    public WrongAnswerExplanationView.Answers getUserAnswer(){

        List<WrongAnswerExplanationView.AnswersEntry> answers = new ArrayList<>();

        for (ViewGroup part : mDescriptions) {

            if (part.getChildCount() > 0) {

                View drag = part.getChildAt(0);
                // Adds one entry per board cell in row-major order. Empty cells get a default
                // entry so the positions stay aligned.
                answers.add(new WrongAnswerExplanationView.AnswersEntry(mImages.get((Integer) drag.getTag()), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_IMAGE));
            } else {
                answers.add(new WrongAnswerExplanationView.AnswersEntry());
            }
        }

        State.Puzzle puzzle = getQuestion().getState().get(0).getPuzzle();

        return new WrongAnswerExplanationView.Answers(answers, puzzle.getGrid().getRows(), puzzle.getGrid().getCols());
    }

    @Override
    public WrongAnswerExplanationView.Answers getRightAnswer(){

        List<WrongAnswerExplanationView.AnswersEntry> answers = new ArrayList<>();

        State.Puzzle puzzle = getQuestion().getState().get(0).getPuzzle();

        // The right answer lists parts in the puzzle's own order and lays them out with the first
        // state's rows and columns.
        for (State.Puzzle.Part part : puzzle.getParts()) {
            answers.add(new WrongAnswerExplanationView.AnswersEntry(part.getSrc(), WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_IMAGE));
        }


        return new WrongAnswerExplanationView.Answers(answers, puzzle.getGrid().getRows(), puzzle.getGrid().getCols());
    }

    class PuzzleDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View view, DragEvent event) {

            switch (event.getAction())
            {
                // Every drag end, whether dropped or not, makes all drag views visible again.
                case DragEvent.ACTION_DRAG_ENDED:
                    for (View view1 : dragViews)
                    {
                        view1.setVisibility(View.VISIBLE);
                    }
                    break;
                case DragEvent.ACTION_DROP:

                    try {

                {
                    // The clip text is the drag id, resolved back to the dragged view.
                    String clickedDragTag = event.getClipData().getItemAt(0).getText().toString();

                    View dragged_view = getDragViewByTag(clickedDragTag);

                    ViewGroup fromParentView = (ViewGroup)dragged_view.getParent();

                    ViewGroup dropTarget = (ViewGroup)view;

                    // A drop onto the piece's own cell changes nothing. An empty target receives
                    // the piece, and an occupied target swaps pieces with the source cell.
                    if(fromParentView != dropTarget)
                    {

                        if(dropTarget.getChildCount() < 1)
                        {
                            fromParentView.removeView(dragged_view);

                            dropTarget.addView(dragged_view);
                        }
                        else
                        {
                            // swap: the piece already in the target goes back to the source cell
                            fromParentView.removeView(dragged_view);

                            View parasiteView = dropTarget.getChildAt(0);

                            dropTarget.removeView(parasiteView);

                            fromParentView.addView(parasiteView);

                            dropTarget.addView(dragged_view);
                        }

                    }

                    // compact the answer grid so empty cells are filled from the following ones
                    if (fromParentView.getParent().getParent() instanceof ScrollView)
                    {

                        // Runs only when the source cell's grid sits directly inside a ScrollView.
                        // Each empty cell takes the first piece from a later cell, so [A,_,B,_,C]
                        // becomes [A,B,C,_,_].
                        GridLayout grid = (GridLayout) fromParentView.getParent();

                        for (int i = 0; i < grid.getChildCount(); i++)
                        {

                            ViewGroup cellview = (ViewGroup) grid.getChildAt(i);

                            if((cellview.getChildCount() == 0) && (i < grid.getChildCount() - 1))
                            {

                                for (int j = i + 1; j < grid.getChildCount(); j++)
                                {

                                    ViewGroup donor = ((ViewGroup ) grid.getChildAt(j));

                                    if(donor.getChildCount() > 0)
                                    {

                                        View rec = donor.getChildAt(0);

                                        donor.removeView(rec);

                                        cellview.addView(rec);

                                        break;

                                    }

                                }


                            }

                        }

                    }


                }


                    }catch (Exception ex)
                    {
                        // Any failure during a drop is logged with the question id, and false is
                        // returned for the drop.
                        Question question = getQuestion();
                        CustomLog.getInstance().logException(new Exception("Error: OnDrop in Pazzles. Question: " + Integer.toString(question.getId()) + " Exception: " + ex.getLocalizedMessage()));
                        return false;
                    }

                    break;
            }

            // All other drag actions, including the drag start, return true so this view keeps
            // receiving drag events.
            return true;
        }
    }
}
