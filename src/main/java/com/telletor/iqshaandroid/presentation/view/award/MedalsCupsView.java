package com.telletor.iqshaandroid.presentation.view.award;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.child.award.Award;

import java.util.List;

/**
 * Medals or cups list; getType gives 1 for medals, 2 for cups.
 */
public interface MedalsCupsView extends BaseView {
    int getType();

    void showAwards(List<Award> awards, int count);
}
