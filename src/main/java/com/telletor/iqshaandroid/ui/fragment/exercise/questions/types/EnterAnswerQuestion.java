/*
 * Renders a fill-in question whose answers are typed into EditText fields, either embedded in
 * composed text or laid out as a column of standalone fields. fillAnswerView decides whether a
 * numeric keyboard is used and fills answerMap with each answer's id and expected text. buildView
 * reads both to pick the input type and minimum width of each text-input field. Every field goes
 * into answerFields, and grading, highlighting and filling in the right answer pair fields with
 * answers by comparing the answer id with the field tag. getUserAnswer and onPause save view
 * snapshots under the fixed file names that the explanation entries point to.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.WrongAnswerImageManager;
import com.telletor.iqshaandroid.ui.custom.FocusLostEditText;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;
import com.telletor.repository.repositories.remote.entity.exercise.question.Answer;
import com.telletor.repository.repositories.remote.entity.exercise.question.AnswerType;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.utilites.PlatformUtilities;
import com.telletor.utilites.parser.compostion.Composition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterAnswerQuestion extends BaseQuestionFragment {

    /**
     * Holds fields from both the composed path and the standalone path. A field is matched only
     * when answer.getId().equals(tag) holds, so its tag must be the id String itself.
     */
    private List<EditText> answerFields = new ArrayList<>();
    /**
     * True only when the scan in fillAnswerView finds every answer value made of digits.
     */
    private boolean keyBoardTypeNumbers = false;
    /**
     * Maps answer id to expected text. It is read only to size fields.
     */
    private Map<String, String> answerMap = new HashMap<>();

    @Override
    protected View buildView(Composition composition, int position, int size, boolean isHtml) {

        // composition types: 0 = plain text, 1 = unknown, 5 = text input
        if (composition.getType() == Composition.TYPE_CONTAINER && composition.childrenCount() > 2) {
            // A container switches to the flexible type only when it has more than two children.
            // One or two children keep the original type.
            composition.setType(Composition.TYPE_CONTAINER_FLEXIBLE);
        }
        composition.textDecomposit();

        View view = super.buildView(composition, position, size, isHtml);

        // A text-input composition may yield one EditText or a container. In the container case
        // only direct EditText children are configured and collected.
        if (composition.getType() == Composition.TYPE_FIELD) {
            // The minimum width is a dp value from getFieldWidthByAnswear converted to pixels.
            // Fields built while answerMap is still empty get 50 dp, or 100 if their tag is null.
            if (view instanceof EditText) {
                ((EditText) view).setMinWidth(PlatformUtilities.dpToPx(getFieldWidthByAnswear(view), getContext()));
                if (keyBoardTypeNumbers) ((EditText) view).setInputType(InputType.TYPE_CLASS_NUMBER);
                else ((EditText) view).setInputType(InputType.TYPE_CLASS_TEXT);
                answerFields.add((EditText) view);
            } else {
                ViewGroup container = (ViewGroup) view;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View v = container.getChildAt(i);
                    if (v instanceof EditText) {
                        ((EditText) v).setMinWidth(PlatformUtilities.dpToPx(getFieldWidthByAnswear(v), getContext()));
                        if (keyBoardTypeNumbers) ((EditText) v).setInputType(InputType.TYPE_CLASS_NUMBER);
                        else ((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT);
                        answerFields.add((EditText) v);
                    }
                }
            }

        }

        return view;
    }

    @Override
    protected GridLayout fillAnswerView(Question question, int size){

        // The flag is reset and then rescanned. The first non-digit value sets it false and stops
        // the loop, so "12","7" gives true and "12","x" gives false. With no answers the flag
        // stays false.
        keyBoardTypeNumbers = false;

        for (Answer answer : question.getAnswers())
        {
            if (!TextUtils.isDigitsOnly(answer.getValue())) {
                keyBoardTypeNumbers = false;
                break;
            }
            else {
                keyBoardTypeNumbers = true;
                answerMap.put(answer.getId(), answer.getValue());
            }
        }

        // Fills the map for every answer, including those after the early break above.
        for (Answer answer : question.getAnswers()) {
            answerMap.put(answer.getId(), answer.getValue());
        }

        GridLayout answerView = new GridLayout(getContext());


        // Standalone fields are built only when there is no description content. Otherwise an
        // empty GridLayout is returned.
        if (!hasDescriptionContent()) {

            // With fewer than four answers the grid is centred in its RelativeLayout parent. With
            // four or more it keeps default layout params.
            if (question.getAnswers().size() < 4) {

                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                answerView.setLayoutParams(rootParams);
            }

            answerView.setColumnCount(1);
            // There is one row per answer, even for answers whose type adds no field.
            answerView.setRowCount(question.getAnswers().size());

            EditText field;

            for (Answer answer : question.getAnswers()) {
                // Only TYPE_TEXT_FIELD creates a field. Any other answer type adds nothing for
                // that answer.
                switch (question.getAnswerType().getType()) {
                    // enter-answer type
                    case AnswerType.TYPE_TEXT_FIELD:
                        field = new FocusLostEditText(getContext());
                        // The answer id as tag is the key that checkAnswer and the highlight loops
                        // use to find this field's expected value.
                        field.setTag(answer.getId());
                        field.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        field.setBackgroundResource(R.drawable.bg_selection_answer_selected_lime);
                        field.setLines(1);
                        field.setMaxLines(1);
                        field.setSingleLine(true);
                        // Suppresses the full-screen extract editor and shows a Done action.
                        field.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
                        if (keyBoardTypeNumbers) field.setInputType(InputType.TYPE_CLASS_NUMBER);
                        else field.setInputType(InputType.TYPE_CLASS_TEXT);
                        // Standalone fields get a fixed 150 dp width instead of the computed
                        // minimum width.
                        field.setLayoutParams(new ViewGroup.LayoutParams(PlatformUtilities.dpToPx(150, getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
                        answerFields.add(field);
                        answerView.addView(field);
                        break;
                }

            }
        }
        return answerView;
    }

    // returns 1 when every field matches its answer (case-insensitive), 2 otherwise
    @Override
    public int checkAnswer() {
        //check choices
        for (Answer answer : getQuestion().getAnswers()) {
            // Each answer is compared with every field tagged with its id, with both sides
            // lowercased, so "Paris" matches "paris". An answer with no tagged field is skipped,
            // so it cannot fail the check.
            for (EditText field : answerFields) {
                if (answer.getId().equals(field.getTag())) {
                    if (!answer.getValue().toLowerCase().equals(field.getText().toString().toLowerCase()))
                        return 2;
                }
            }
        }

        return 1;
    }

    private void createAnswerImages(){
        if(buildedView != null){
            Bitmap bitmap = getViewBitmap(buildedView);
            if(bitmap != null) WrongAnswerImageManager.getInstance().saveImage(bitmap, "wrong_answer_image_user.png");
        }
    }

    private void showEmptyView(){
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
        // Saves a snapshot and adds an image of it to the root, then marks wrong fields. The
        // snapshot after the marking overwrites the same file, so the returned entry shows the
        // marks.
        createAnswerImages();
        showEmptyView();
        //check choices
        for (Answer answer : getQuestion().getAnswers()) {
            for (EditText field : answerFields) {
                if (answer.getId().equals(field.getTag())) {
                    // Uses the same matching and case rule as checkAnswer and restyles only
                    // mismatched fields.
                    if (!answer.getValue().toLowerCase().equals(field.getText().toString().toLowerCase())) field.setBackgroundResource(R.drawable.bg_selection_answer_selected_wrong);
                }
            }
        }

        createAnswerImages();

        List<WrongAnswerExplanationView.AnswersEntry> answers = new ArrayList<>();
        answers.add(new WrongAnswerExplanationView.AnswersEntry("wrong_answer_image_user.png", WrongAnswerExplanationView.AnswersEntry.ANSWER_TYPE_RAW_IMAGE));
        return new WrongAnswerExplanationView.Answers(answers);

    }

    @Override
    public WrongAnswerExplanationView.Answers getRightAnswer(){
        for (Answer answer : getQuestion().getAnswers()) {
            for (EditText field : answerFields) {
                if (answer.getId().equals(field.getTag())) {
                    // Overwrites the user's input with the expected value. The returned file is
                    // the one onPause writes.
                    field.setText(answer.getValue());
                    field.setBackgroundResource(R.drawable.bg_selection_answer_selected);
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
        // Each pause overwrites the right-answer snapshot with the current built view.
        Bitmap bitmap = getViewBitmap(buildedView);
        if(bitmap != null) WrongAnswerImageManager.getInstance().saveImage(bitmap, "wrong_answer_image_right.png");
    }

    /**
     * Width in dp is length * 15 + 30 with a floor of 50. For example "7" gives 45, raised to 50,
     * and "1234" gives 90. A non-EditText or an unknown id gives 50, and any exception, such as a
     * null tag, gives 100.
     */
    private int getFieldWidthByAnswear(View answerView){

        try {
            if (answerView instanceof EditText) {
                String id = ((EditText) answerView).getTag().toString();
                if (!answerMap.containsKey(id)) return 50;
                int length = answerMap.get(id).length() * 15 + 30;
                if (length < 50) length = 50;
                return length;
            } else {
                return 50;

            }
        }catch (Exception ex){return 100;}
    }
}
