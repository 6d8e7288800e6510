/*
 * Renders a question whose blanks are dropdown spinners, keeps each spinner as it is built, and
 * later grades and marks them. buildView hands each Composition to the base builder and stores
 * every spinner produced for a dropdown composition. checkAnswer, getUserAnswer and getRightAnswer
 * all find the correct option through the DropDown kept as each spinner's tag. getUserAnswer saves
 * a snapshot of the built view under a fixed user file name. onPause saves a snapshot under the
 * fixed right-answer file name, and the returned explanation entries name those files.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.WrongAnswerImageManager;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.DropDown;

import java.util.ArrayList;
import java.util.List;

public class DropdownAnswerQuestion extends BaseQuestionFragment {


    /**
     * Filled only by buildView, in build order. The grading loops cast each spinner's tag to
     * DropDown without a check.
     */
    private List<Spinner> answers = new ArrayList<Spinner>();


    @Override
    protected View buildView(Composition composition, int position , int size, boolean isHtml)
    {
        // composition types: 0 = plain text, 1 = unknown, 6 = dropdown input
        if ((composition.getType() == Composition.TYPE_CONTAINER) && (composition.childrenCount() != 2))
        {
            // A container keeps its type only when it has exactly two children. Any other child
            // count switches it to the flexible type before decomposition.
            composition.setType(Composition.TYPE_CONTAINER_FLEXIBLE);
        }
        // Decomposition runs before super.buildView, so the base builder works on the decomposed
        // composition.
        composition.textDecomposit();

        View view = super.buildView(composition, position, size, isHtml);

        // The type is read after the base build. The returned view is cast to Spinner, so the base
        // builder must return a Spinner for this type.
        if (composition.getType() == DropDown.TYPE_DROPDOWN)
        {
            Spinner spinner = ((Spinner)view);
            answers.add(spinner);
        }

        return view;
    }

    // returns 1 when every spinner shows its correct answer, 2 otherwise
    @Override
    public int checkAnswer()
    {
        //check choices
        for (Spinner spinner : answers) {
            // Only the first answer flagged isTrue is compared, because the break ends the search.
            // A spinner whose DropDown has no true answer passes. For example, with options
            // A(false), B(true), C(true) and C selected, the method returns 2.
            for (DropDown.SpannedAnswer answer : ((DropDown)spinner.getTag()).getAnswers())
            {
                if(answer.isTrue)
                {
                    // This is an exact equals comparison of the selected item against answer.text.
                    // The first mismatch ends grading.
                    if (!spinner.getSelectedItem().equals(answer.text)) return 2;
                    break;
                }
            }
        }
        return 1;
    }

    /**
     * Searches the adapter's items by toString, ignoring case, and returns the first matching
     * position. If nothing matches it returns 0, so the first item gets selected.
     */
    private int getIndex(Spinner spinner,String myString)
    {

        int index = 0;

        for (int i=0;i<spinner.getCount();i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void createAnswerImages(){
        // buildedView is the base fragment's built layout. Nothing is saved when it or the bitmap
        // is null, and each save overwrites the same file.
        if(buildedView != null){
            Bitmap bitmap = getViewBitmap(buildedView);
            if(bitmap != null) WrongAnswerImageManager.getInstance().saveImage(bitmap, "wrong_answer_image_user.png");
        }
    }

    private void showEmptyView(){
        // Builds a full-size white ImageView showing the saved user snapshot and adds it to the
        // fragment's root, which must be a ViewGroup. A load failure is swallowed, which leaves a
        // plain white view.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        try {
            imageView.setImageBitmap(WrongAnswerImageManager.getInstance().loadImage("wrong_answer_image_user.png"));
        }catch (Exception ex){}

        ((ViewGroup)getView()).addView(imageView);
    }

    @Override
    public WrongAnswerExplanationView.Answers getUserAnswer(){
        // The first snapshot is what the added image shows. The spinners are then restyled, and
        // the second snapshot captures the red marks, overwriting the first file.
        createAnswerImages();
        showEmptyView();
        for (Spinner spinner : answers) {
            for (DropDown.SpannedAnswer answer : ((DropDown)spinner.getTag()).getAnswers())
            {
                if(answer.isTrue)
                {
                    // Uses the same first-true-answer rule as checkAnswer and paints only
                    // mismatched spinners red.
                    if (!spinner.getSelectedItem().equals(answer.text)) spinner.setBackgroundResource(R.drawable.bg_red_rounded_5);
                    break;
                }
            }
        }
        createAnswerImages();
        List<WrongAnswerExplanationView.AnswersEntry> answers = new ArrayList<>();
        // The entry names the image file rather than holding a bitmap.
        answers.add(new WrongAnswerExplanationView.AnswersEntry("wrong_answer_image_user.png", WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_RAW_IMAGE));
        return new WrongAnswerExplanationView.Answers(answers);
    }

    @Override
    public WrongAnswerExplanationView.Answers getRightAnswer(){
        // Selects each spinner's correct option through getIndex and gives it the pale background.
        // The file named in the result is written only by onPause here, so it holds the last
        // paused state.
        for (Spinner spinner : answers) {
            for (DropDown.SpannedAnswer answer : ((DropDown)spinner.getTag()).getAnswers())
            {
                if(answer.isTrue)
                {
                    spinner.setSelection(getIndex(spinner, answer.text.toString()));
                    spinner.setBackgroundResource(R.drawable.bg_pale_rounded_5);
                    break;
                }
            }
        }
        List<WrongAnswerExplanationView.AnswersEntry> answers = new ArrayList<>();
        answers.add(new WrongAnswerExplanationView.AnswersEntry("wrong_answer_image_right.png", WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_RAW_IMAGE));
        return new WrongAnswerExplanationView.Answers(answers);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause overwrites the right-answer snapshot with the current state of the built
        // view.
        Bitmap bitmap = getViewBitmap(buildedView);
        if(bitmap != null) WrongAnswerImageManager.getInstance().saveImage(bitmap, "wrong_answer_image_right.png");
    }
}
