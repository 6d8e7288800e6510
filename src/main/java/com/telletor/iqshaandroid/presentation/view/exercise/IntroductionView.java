/*
 * The presenter reads the instruction this screen was given, then sets the avatar, plays the voice
 * and shows the instruction.
 */
package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.exercise.question.Instruction;

/**
 * Instruction shown before a question.
 */
public interface IntroductionView extends BaseView {
    Instruction getInstruction();

    void setProfile(String imageUrl);

    void playVoice(String voiceUrl);

    void showIntroduction(Instruction instruction);
}
