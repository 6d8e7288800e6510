package com.telletor.iqshaandroid.presentation.presenter.child;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.child.ChildSelectView;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class ChildSelectPresenterImpl
        extends BasePresenterImpl<ChildSelectView>
        implements ChildSelectPresenter {


    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        unsuscriber(repo().getChildren()
                .subscribe(children -> {

                    view().showChildren(children);
                }, throwable -> view().showAlert(throwable.getMessage())));
    }

    /**
     * The fill-in form opens only when the child's data are invalid and it has never been asked
     * for. Once it has been asked, even if skipped, the child is made active directly.
     * getSelectedItem must not return null.
     */
    @Override
    public void onItemSelected() {

        //просто выбираем ребенка
        final Child selectedChild = view().getSelectedItem();

        //если данные ребенка не валидны (нулевые то есть)
        // и мы ещё не спрашивали пользователя о данных ребенка
        if (!selectedChild.isValidChildInformation()
                && !repo().isAskedForChildInformation(selectedChild)) {

            //показываем установку информации о ребенке
            view().showChildFillInformationView(selectedChild);
        } else {

            //иначе - просто устанавливаем ребенка активным
            unsuscriber(repo().setActiveChild(selectedChild)
                    .subscribe(child -> view().showBottomBarView(),
                            throwable -> view().showAlert(throwable.getMessage())));
        }
    }
}
