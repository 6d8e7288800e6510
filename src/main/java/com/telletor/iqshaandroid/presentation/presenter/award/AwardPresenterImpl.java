package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.award.AwardView;
import com.telletor.repository.repositories.remote.entity.child.award.Award;

/**
 * Представитель круга заданий ребенка.
 */
public class AwardPresenterImpl
        extends BasePresenterImpl<AwardView>
        implements AwardPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {
        // Each subscription is passed to unsuscriber so it is released with the presenter. The
        // medal, cup and quest-step loads below run independently, and the order in which they
        // finish is not fixed.
        unsuscriber(repo().getActiveChild()
                .subscribe(activeChild -> {

                    //загружаем медали, чтобы проверить, стоит ли показывать изменения в UI
                    unsuscriber(repo().getChildMedals(activeChild)
                            .subscribe(awards -> {

                                //считаем количество медалей
                                int count = 0;
                                for (Award award : awards) {
                                    // Medals are counted as the sum of getCount, not the list
                                    // size. For example, two awards with counts 3 and 1 give 4.
                                    // This has to match the sum MedalsCupsPresenterImpl stores, or
                                    // the "new" marker would show every time.
                                    count += award.getCount();
                                }

                                //проверяем, надо ли показать, что медали поменялись
                                if (repo().getChildMedalsCount(activeChild) != count) {
                                    view().showMedalsNew();
                                }
                            }, Throwable::printStackTrace));


                    //загружаем кубки, чтобы проверить, стоит ли показывать изменения в UI
                    unsuscriber(repo().getChildCups(activeChild)
                            .subscribe(awards -> {

                                //проверяем, надо ли показать, что кубки поменялись
                                if (repo().getChildCupsCount(activeChild) != awards.size()) {
                                    // Cups are compared by list size, the same measure
                                    // MedalsCupsPresenterImpl stores for them.
                                    view().showCupsNew();
                                }
                            }, Throwable::printStackTrace));

                    //показываем задание, над которым сейчас работает ребенок
                    unsuscriber(repo().getChildQuestStep(activeChild)
                            .subscribe(step -> view().showCurrentQuest(step), Throwable::printStackTrace));
                }, Throwable::printStackTrace));
    }
}
