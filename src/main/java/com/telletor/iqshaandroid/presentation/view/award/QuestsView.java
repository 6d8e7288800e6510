/*
 * This is the only callback, through which the presenter hands over the list of quests to display.
 */
package com.telletor.iqshaandroid.presentation.view.award;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;

import java.util.List;

/**
 * Quests list.
 */
public interface QuestsView extends BaseView {
    void showQuests(List<Quest> quests);
}
