package com.telletor.iqshaandroid.presentation.view.award;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Quest image screen; it has no presenter.
 */
public interface QuestDetailsView extends BaseView {
}
