/*
 * Builds a feedback page from a question count, a list of answer values, an availability flag and
 * an available count. It shows a row of per-question answer indicators and an optional strip
 * marking available questions. It also shows a randomly picked negative animation with its caption
 * and audio. newInstance packs the four values into arguments, onCreate copies them into fields,
 * and onCreateView builds every view from those fields. The arguments therefore have to be set
 * before the fragment is created.
 */
package com.telletor.iqshaandroid.ui.fragment.wrong;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;
import com.telletor.repository.repositories.bundle.AnimationBundle;
import com.telletor.utilites.AnimationManager;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.KeyboardUtilities;

import java.util.ArrayList;

public class WrongAnsFirstFragment extends Fragment {
    private static final String ARG_QUESTIONS = "ARG_QUESTIONS";
    private static final String ARG_ANSWERS = "ARG_ANSWERS";
    private static final String ARG_IS_AVAIABLE = "ARG_IS_AVAIABLE";
    private static final String ARG_AVAIL = "ARG_AVAIL";
    @BindView(R.id.wrong)
    TextView vText;

    @BindView(R.id.answer_indicator)
    ExerciseAnswerIndicatorView vAnswerIndicatorView;

    @BindView(R.id.available)
    ExerciseAvailableView vExerciseAvailableView;

    @BindView(R.id.available_title)
    TextView vAvailable;

    // Animation
    @BindView(R.id.animation)
    ImageView vAnimation;

    /**
     * Defaults used when no arguments were set: zero questions gives empty indicator and
     * availability lists, and the strip stays hidden.
     */
    private int questions = 0;
    private ArrayList<Integer> answers = new ArrayList<>();
    private boolean is_avaiable = false;
    private int avail = 0;
    private Unbinder mUnbinder;

    public WrongAnsFirstFragment() {
    }

    public static WrongAnsFirstFragment newInstance(int questions, ArrayList<Integer> answers, boolean is_avaiable, int avail) {
        WrongAnsFirstFragment fragment = new WrongAnsFirstFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTIONS, questions);
        args.putIntegerArrayList(ARG_ANSWERS, answers);
        args.putBoolean(ARG_IS_AVAIABLE, is_avaiable);
        args.putInt(ARG_AVAIL, avail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questions = getArguments().getInt(ARG_QUESTIONS);
            answers = getArguments().getIntegerArrayList(ARG_ANSWERS);
            is_avaiable = getArguments().getBoolean(ARG_IS_AVAIABLE);
            avail = getArguments().getInt(ARG_AVAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_ans_first, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        ArrayList<Integer> answer_round_value = new ArrayList<>();
        // Pads or truncates the answers to exactly questions entries: with questions 4 and answers
        // [1, 2] the indicator gets [1, 2, 0, 0], and answers beyond questions are dropped.
        for (int i = 0; i < questions; i++) {
            if (i < answers.size()) {
                answer_round_value.add(answers.get(i));
            } else {
                answer_round_value.add(0);
            }
        }

        vAnswerIndicatorView.setItems(answer_round_value);

        if (is_avaiable) {
            // The format receives avail first, then questions.
            vAvailable.setText(getString(R.string.available_questions_d_from_d, avail , questions ) );
            ArrayList<Integer> avaiable = new ArrayList<>();
            // The first questions minus avail entries get 1 and the last avail entries get 0. For
            // questions 5 and avail 2 the cut-off is 2, so indices 0 to 2 get 1 and indices 3 and
            // 4 get 0. An avail of 0 gives all 1s, and an avail at or above questions gives all
            // 0s.
            for (int i = 0; i < questions; i++) {
                if( i > questions - avail - 1 ) {
                    avaiable.add(0);
                }else{
                    avaiable.add(1);
                }
            }
            vExerciseAvailableView.setAvailable( avaiable );
        }else{
            // INVISIBLE keeps the title's space in the layout, while GONE removes the strip
            // entirely.
            vAvailable.setVisibility(View.INVISIBLE);
            vExerciseAvailableView.setVisibility(View.GONE);
        }

        // Animation
        Object[] anim_and_audio = AnimationBundle.getRandomNegative();

        // Slots used from the random entry: index 0 names the animation to load, 1 is an audio
        // resource, 2 is an optional second audio resource or null, and 3 is the caption's string
        // resource.
        vText.setText(getString((int) anim_and_audio[3]));

        // Any failure while loading or starting the animation is swallowed, so the caption is
        // still set and the audio below still plays.
        try {
            AnimationDrawable anim = AnimationManager.loadAnimation(getActivity(), anim_and_audio[0].toString());
            vAnimation.setImageDrawable(anim);
            anim.start();
        } catch (Exception e) {
            // error load animation
        }
        // A null third slot selects the single-resource play call; otherwise both resources go to
        // the two-resource overload.
        if (anim_and_audio[2] == null) {
            AudioManager.play(getActivity(), this, (int) anim_and_audio[1]);
        } else {
            AudioManager.play(getActivity(), this, (int) anim_and_audio[1], (int) anim_and_audio[2]);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before unbind and super, while getView still returns this
        // fragment's view.
        KeyboardUtilities.hideKeyboard(getView());
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
