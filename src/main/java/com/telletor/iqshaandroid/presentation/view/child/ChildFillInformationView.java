/*
 * Contract between the child form and its presenter. The presenter fills the age list, puts and
 * reads back the name, birthday and age, and locks or unlocks the age choice. Each invalid field
 * has its own show method, and success ends the form.
 */
package com.telletor.iqshaandroid.presentation.view.child;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Calendar;

/**
 * Child's name, birthday and school stage form.
 */
public interface ChildFillInformationView extends BaseDialogView {
    void fillAges(Age[] ages, boolean hasNoSchoolOption);

    Child getChild();

    void setName(String name);

    String getName();

    void setBirthday(Calendar calendar);

    Calendar getBirthday();

    Age getSelectedAge();

    void setAge(Age age);

    void blockAgeEdit();

    void unblockAgeEdit();

    void showNameIsWrong();

    void showAcceptWithoutStage();

    void showStageIsRequired();

    void showEnterBirthday();

    void success();
}
