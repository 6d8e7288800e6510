/*
 * On each resume it loads the active child, then uses the view's type to load either medals (1) or
 * cups (2). The total is saved back to the repository as the seen count and shown together with a
 * copy of the list. AwardPresenterImpl compares against these saved counts to decide whether to
 * flag new medals or cups. Every subscription here goes through unsuscriber.
 */
package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.award.MedalsCupsView;
import com.telletor.repository.repositories.remote.entity.child.award.Award;

/**
 * Представитель отображения медалей или кубков ребенка.
 */
public class MedalsCupsPresenterImpl extends BasePresenterImpl<MedalsCupsView> implements MedalsCupsPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {

        //загружаем активного ребенка
        unsuscriber(repo().getActiveChild()
                .subscribe(child -> {

                    //решаем, что загружать - кубки или медали (1 - медали, 2 - кубки)
                    switch (view().getType()) {
                        // A type other than 1 or 2 matches no case, so nothing is loaded or shown.
                        case 1:
                            unsuscriber(repo().getChildMedals(child)
                                    .subscribe(awards -> {

                                        //считаем количество медалей
                                        int count = 0;
                                        // Each medal adds its own count, e.g. awards with counts 2
                                        // and 3 give a total of 5; an empty list gives 0.
                                        for (Award medal : awards) {
                                            count += medal.getCount();
                                        }

                                        //записываем медали как прочитанные
                                        repo().setChildMedalsCount(child, count);

                                        //и показываем медали
                                        view().showAwards(new java.util.ArrayList<>(awards), count);
                                    }, Throwable::printStackTrace));
                            break;
                        case 2:
                            // Cups are counted one per entry, using the list size instead of
                            // getCount.
                            unsuscriber(repo().getChildCups(child)
                                    .subscribe(awards -> {

                                        //записываем кубки как прочитанные
                                        repo().setChildCupsCount(child, awards.size());

                                        //показываем кубки
                                        view().showAwards(new java.util.ArrayList<>(awards), awards.size());
                                    }, Throwable::printStackTrace));
                            break;
                    }
                }, Throwable::printStackTrace));
    }
}
