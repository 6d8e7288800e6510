package com.telletor.iqshaandroid.presentation.presenter.child;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель заполнения информации о ребенке.
 */

public interface ChildFillInformationPresenter extends BasePresenter {


    /**
     * Вызывается при изменении даты рождения.
     */
    void checkStage();

    /**
     * Записывает данные в ребенка. Валидируем стадию и выбираем ребенка как активного.
     */
    void saveWithValidate();

    /**
     * Записываем данные в ребенка без валидации стадии. Выбираем ребенка как активного.
     */
    void saveWithoutStageValidate();
}
