/*
 * The presenter marks new medals and new cups separately and passes the current quest step for
 * display.
 */
package com.telletor.iqshaandroid.presentation.view.award;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;

/**
 * Awards screen.
 */
public interface AwardView extends BaseView {
    void showMedalsNew();

    void showCupsNew();

    void showCurrentQuest(QuestStep step);
}
