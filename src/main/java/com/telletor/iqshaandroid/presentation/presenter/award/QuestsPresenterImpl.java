/*
 * On each resume it loads the active child, fetches that child's quests, orders them by sorting
 * and passes the whole ordered list to the view.
 */
package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.award.QuestsView;

/**
 * Представитель отображения заданий ребенка.
 */
public class QuestsPresenterImpl extends BasePresenterImpl<QuestsView> implements QuestsPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    /**
     * The comparator puts o2 before o1, so the order is descending: sortings 1, 5, 3 are shown as
     * 5, 3, 1.
     */
    @Override
    public void onResume() {

        //загружаем активного ребенка
        unsuscriber(repo().getActiveChild()
                .subscribe(child -> {

                    //получаем и сортируем квесты ребенка
                    unsuscriber(repo().getChildQuests(child)
                            .flatMapIterable(quests -> quests)
                            .sorted((o1, o2) -> Integer.compare(o2.getSorting(), o1.getSorting()))
                            .toList()
                            .subscribe(quests -> view().showQuests(quests), Throwable::printStackTrace));
                }, Throwable::printStackTrace));
    }
}
