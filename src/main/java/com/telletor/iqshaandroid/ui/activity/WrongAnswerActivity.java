/*
 * Shows the review of a wrong answer in three steps, each a fragment placed in wrong_container.
 * Step 0 is the summary built from the question count, the answer list and the availability value;
 * step 1 shows the right answer and step 2 the user's answer. On first launch the state comes from
 * the intent arguments, and after recreation it comes from the saved bundle. currentStep chooses
 * the fragment that onAction() shows. next() moves from step 0 to step 1 and finishes with
 * RESULT_OK from steps 1 and 2, while close() finishes with RESULT_CANCELED. The fragments switch
 * between steps 1 and 2 through the callback methods.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.WrongAnswerResultView;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.wrong.WrongAnsFirstFragment;
import com.telletor.iqshaandroid.ui.fragment.wrong.WrongAnsSecondFragment;
import com.telletor.iqshaandroid.ui.fragment.wrong.WrongAnsThirdFragment;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;

public class WrongAnswerActivity extends BaseViewActivity implements WrongAnswerResultView,WrongAnswerActivityCallback {
    /**
     * The "why" button; its visibility is set each time a step is shown from onAction() or next().
     */
    @BindView(R.id.why)
    TextView vWhy;
    /**
     * 0 is the summary, 1 the right answer and 2 the user's answer; it is saved so a recreated
     * activity reopens the same step.
     */
    private int currentStep=0;
    private int questions=0;
    private ArrayList<Integer> answers=new ArrayList<>();
    /**
     * True only when an AVAILABLE argument was passed; avail then holds its value and otherwise
     * stays 0.
     */
    private boolean is_avaiable=false;
    private int avail=0;
    /**
     * This field and the next two stay null when their launch argument is absent.
     */
    WrongAnswerExplanationView.Answers answersRight=null;
    WrongAnswerExplanationView.Answers answersUser=null;
    private Parcelable explanation=null;
    /**
     * A transaction can be committed only once, so every step change begins a new one in this
     * field.
     */
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_answer;
    }
    @Override
    protected void doInject() {

    }


    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every key ends in "WrongAns", so these keys stay apart from the state the superclass
        // saves.
        outState.putInt("currentStepWrongAns", currentStep);
        outState.putInt("questionsWrongAns", questions);
        outState.putIntegerArrayList("answersWrongAns",answers);
        outState.putBoolean("is_avaiableWrongAns",is_avaiable);
        outState.putInt("availWrongAns",avail);
        // Null parcelables are not written; on restore the getters then return null, so the fields
        // stay null.
        if(answersRight!=null) outState.putParcelable("answersRightWrongAns",answersRight);
        if(answersUser!=null)outState.putParcelable("answersUserWrongAns",answersUser);
        if(explanation!=null)outState.putParcelable("explanationWrongAns",explanation);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();
        mFragmentManager = getSupportFragmentManager();
        // A non-null bundle means the activity is being recreated, so the state is restored and
        // the launch arguments are not read again.
        if(savedInstanceState !=null){
            currentStep = savedInstanceState.getInt("currentStepWrongAns");
            questions=savedInstanceState.getInt("questionsWrongAns");
            ArrayList<Integer> savedAnswers=savedInstanceState.getIntegerArrayList("answersWrongAns");
            // If the list is missing, the empty list created by the field initialiser is kept, so
            // answers never becomes null here.
            if(savedAnswers!=null) {
                answers=savedAnswers;
            }
            is_avaiable=savedInstanceState.getBoolean("is_avaiableWrongAns");
            avail=savedInstanceState.getInt("availWrongAns");
            // Any exception while reading the parcelable is ignored and leaves the field null; the
            // next two reads work the same way.
            try{
                answersRight=savedInstanceState.getParcelable("answersRightWrongAns");
            }catch (Exception ex){}
            try{
                answersUser=savedInstanceState.getParcelable("answersUserWrongAns");
            }catch (Exception ex){}
            try{
                explanation=savedInstanceState.getParcelable("explanationWrongAns");
            }catch (Exception ex){}

        }else {
            // QUESTION and ANSWERS are read without a presence check, unlike the optional
            // arguments below.
            questions = (int) getArgument("QUESTION");
            answers=(ArrayList<Integer>)getArgument("ANSWERS");
            is_avaiable=hasArgument("AVAILABLE");
            if(is_avaiable) {
                avail = (int) getArgument("AVAILABLE");
            }
            if(hasArgument("RIGHT_ANSWER")) {
                answersRight=(WrongAnswerExplanationView.Answers)getArgument("RIGHT_ANSWER");
            }
            if(hasArgument("USER_ANSWER")) {
                answersUser=(WrongAnswerExplanationView.Answers)getArgument("USER_ANSWER");
            }
            if(hasArgument("EXPLANATION")) {
                explanation=(Parcelable)getArgument("EXPLANATION");
            }

        }
        // For example, if the activity was recreated on step 2, the user's-answer fragment is
        // placed again and vWhy is shown.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // A currentStep outside 0 to 2 matches no case, so an empty transaction is committed.
        switch (currentStep){
            case 0:
                WrongAnsFirstFragment fragment1 = WrongAnsFirstFragment.newInstance(questions,answers,is_avaiable,avail);
                mFragmentTransaction.replace(R.id.wrong_container, fragment1);
                vWhy.setVisibility(View.INVISIBLE);
                break;
            case 1:
                WrongAnsThirdFragment fragment3 = WrongAnsThirdFragment.newInstance(answersRight);
                mFragmentTransaction.replace(R.id.wrong_container, fragment3);
                vWhy.setVisibility(View.VISIBLE);
                break;
            case 2:
                WrongAnsSecondFragment fragment = WrongAnsSecondFragment.newInstance(answersUser);
                mFragmentTransaction.replace(R.id.wrong_container, fragment);
                vWhy.setVisibility(View.VISIBLE);
                break;
        }

        mFragmentTransaction.commit();

    }

    @OnClick(R.id.next)
    void next() {
        // The click sound plays before the step change on every press.
        AudioManager.playClick(this, R.raw.click);

        // From step 0 it moves to the right answer and shows "why" only when an explanation
        // exists; from step 1 or 2 it ends the review.
        switch (currentStep){
            case 0:
                mFragmentTransaction = mFragmentManager.beginTransaction();
                WrongAnsThirdFragment fragment3 = WrongAnsThirdFragment.newInstance(answersRight);
                mFragmentTransaction.replace(R.id.wrong_container, fragment3);
                mFragmentTransaction.commit();
                if(explanation!=null){
                    vWhy.setVisibility(View.VISIBLE);
                } else{
                    vWhy.setVisibility(View.INVISIBLE);
                }
                currentStep=1;
                break;
            case 1:
            case 2:
                currentStep=0;
                setResult(RESULT_OK);
                // Calling super.close() skips this class's close(), so there is no second click
                // sound and the RESULT_OK set above is kept.
                super.close();
                break;
        }


    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.playClick(this, R.raw.click);
        // Cancelling through the close button tells the caller that the review was not finished
        // with next.
        setResult(RESULT_CANCELED);
        super.close();
    }


    @OnClick(R.id.why)
    void why() {
        Log.d("audio_","click why");
        AudioManager.playClick(this, R.raw.click);
        // Without an explanation the click only plays the sound.
        if(explanation==null) return;
        Bundle arguments = new Bundle();
        // The explanation passed on is read again from the launch arguments, and DEBUG_PATH is
        // copied only when it was given.
        arguments.putParcelable("EXPLANATION",(Parcelable)getArgument("EXPLANATION"));
        if(hasArgument("DEBUG_PATH")) {
            arguments.putString("DEBUG_PATH", (String)getArgument("DEBUG_PATH"));
        }
        arguments.putInt("FLAGS", -15);

        // The explanation view gets a new bundle, not the arguments of this activity.
        ViewFactory.create(ViewFactory.EXPLANATION_VIEW).show(this,arguments);
    }

    /**
     * Only calls the superclass and adds no behaviour.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void right_button_clicked() {
        Log.d("WrongAnswerActivity","click right_button_clicked");
        mFragmentTransaction = mFragmentManager.beginTransaction();
        WrongAnsThirdFragment fragment3 = WrongAnsThirdFragment.newInstance(answersRight);
        mFragmentTransaction.replace(R.id.wrong_container, fragment3);
        mFragmentTransaction.commit();
        currentStep=1;
    }

    @Override
    public void your_button_сlicked() {
        Log.d("WrongAnswerActivity","click your_button_сlicked");
        mFragmentTransaction = mFragmentManager.beginTransaction();
        WrongAnsSecondFragment fragment = WrongAnsSecondFragment.newInstance(answersUser);
        mFragmentTransaction.replace(R.id.wrong_container, fragment);
        mFragmentTransaction.commit();
        currentStep=2;
    }


}
