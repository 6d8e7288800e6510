package com.telletor.iqshaandroid.presentation.presenter.child;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель выбора активного профиля родителем или самим пользователем.
 */
public interface SelectActiveProfilePresenter extends BasePresenter {


    /**
     * Вызывается при выборе профиля в списке.
     * Если выбран ребенок - выбираем его профиль как активный и продолжаем.
     * Если выбран родитель - делаем его активным и показываем настройки.
     */
    void profileSelected();
}
