/*
 * Shows an exercise introduction. On create it sets the active child's avatar as the profile,
 * ignoring errors, then plays the instruction's voice and shows the instruction. The voice plays
 * only when its ogg value is neither null nor empty.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.text.TextUtils;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.exercise.IntroductionView;

public class IntroductionPresenterImpl extends BasePresenterImpl<IntroductionView> implements IntroductionPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        unsuscriber(repo().getActiveChild().subscribe(child ->{
            view().setProfile(child.getAvatar());
        },error ->{ }));
        voice();
        view().showIntroduction(view().getInstruction());
    }

    @Override
    public void voice() {
        String voice = view().getInstruction().getVoice().getOgg();
        if (!TextUtils.isEmpty(voice)) {
            view().playVoice(voice);
        }
    }
}
