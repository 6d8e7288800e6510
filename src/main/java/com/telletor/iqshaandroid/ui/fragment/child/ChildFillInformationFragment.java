/*
 * Shows an editable form for a child's name, birthday and age group, and serves as the view its
 * presenter drives through pr(). The child to edit comes from the "CHILD" argument. The presenter
 * reads the field values through the getters and answers through the show… and success callbacks.
 * Pressing ok disables the inputs before asking the presenter to validate and save, and each
 * callback turns them back on. A birthday change asks the presenter to re-check the stage.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AgeFilterAdapter;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenter;
import com.telletor.iqshaandroid.presentation.view.child.ChildFillInformationView;
import com.telletor.iqshaandroid.ui.custom.ChildBirthdaySelectView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Calendar;

public class ChildFillInformationFragment
        extends BaseFragment<ChildFillInformationPresenter>
        implements ChildFillInformationView, ChildBirthdaySelectView.OnDateChangeListener {

    @BindView(R.id.name)
    EditText vName;

    @BindView(R.id.birthday)
    ChildBirthdaySelectView vBirthday;

    @BindView(R.id.age)
    AppCompatSpinner vAge;

    /**
     * Remembers blockAgeEdit so that setInputActive keeps the age spinner disabled after a save
     * attempt finishes.
     */
    private boolean ageBlocked;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Uses the toolbar layout only when "TOOLBAR_ENABLE" is present and true; if it is absent
        // or false, the plain layout is used. The cast unboxes, so the value must be a Boolean.
        return hasArgument("TOOLBAR_ENABLE") ? ((boolean) getArgument("TOOLBAR_ENABLE")) ?
                R.layout.fragment_child_fill_information_toolbar : R.layout.fragment_child_fill_information
                : R.layout.fragment_child_fill_information;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // Without this listener, birthday edits would never reach onDateChanged.
        vBirthday.setChangeListener(this);
    }

    @Override
    public Child getChild() {
        return getArgument("CHILD");
    }

    @Override
    public void setName(String name) {
        vName.setText(name);
    }

    @Override
    public String getName() {
        return vName.getText().toString();
    }

    @Override
    public void setBirthday(Calendar calendar) {
        vBirthday.setDate(calendar);
    }

    @Override
    public Calendar getBirthday() {
        return vBirthday.getDate();
    }

    @Override
    public Age getSelectedAge() {
        // The spinner holds the Age items given to fillAges, so the cast matches what the adapter
        // contains.
        return (Age) vAge.getSelectedItem();
    }

    @Override
    public void fillAges(Age[] ages, boolean hasNoSchoolOption) {
        // Renames the last entry in place, which changes the caller's element. The array must be
        // non-empty when the flag is set, or the index -1 throws.
        if (hasNoSchoolOption)
            ages[ages.length - 1].setName(getString(R.string.doesnt_go_to_school));
        ArrayAdapter<Age> adapter = new AgeFilterAdapter(getContext(), ages, false);
        vAge.setAdapter(adapter);
        // Preselects the last entry; for example, five ages select position 4.
        vAge.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void setAge(Age age) {
        // The spinner's adapter is only set in fillAges, so it must run before this method.
        ArrayAdapter<Age> adapter =
                (ArrayAdapter<Age>) vAge.getAdapter();
        // getPosition finds the item by equals, so the Age passed in must equal one of the filled
        // items.
        vAge.setSelection(adapter.getPosition(age));
    }

    @Override
    public void blockAgeEdit() {
        ageBlocked = true;
        vAge.setEnabled(false);
    }

    @Override
    public void unblockAgeEdit() {
        ageBlocked = false;
        vAge.setEnabled(true);
    }

    @Override
    public void showNameIsWrong() {
        // Every outcome callback re-enables input; the age spinner stays disabled after an
        // earlier blockAgeEdit.
        setInputActive();
        showAlert(R.string.enter_child_name);
    }

    @Override
    public void showAcceptWithoutStage() {
        setInputActive();
        // The dialog cannot be cancelled, so the user must answer. "Yes" only closes it and leaves
        // the form active, while "No" disables the inputs and saves without the stage check.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.has_your_child_started_to_learn)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, null)
                .setNeutralButton(R.string.no, (dialog, which) -> {
                    setInputInActive();
                    pr().saveWithoutStageValidate();
                })
                .create().show();
    }

    @Override
    public void showStageIsRequired() {
        setInputActive();
        showAlert(R.string.error_select_stage);
    }

    @Override
    public void showEnterBirthday() {
        setInputActive();
        showAlert(R.string.select_child_birthday);
    }

    @Override
    public void success() {
        setInputActive();
        // Clearing the task means Back cannot return to this form after a successful save.
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW)
                .show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @OnClick(R.id.ok)
    void ok() {
        // Disabling the inputs before the asynchronous save stops edits while it runs; the outcome
        // callbacks enable them again.
        setInputInActive();
        pr().saveWithValidate();
    }

    @Override
    public void onDateChanged() {
        pr().checkStage();
    }

    private void setInputActive() {
        vName.setEnabled(true);
        vBirthday.setEnabled(true);
        vAge.setEnabled(!ageBlocked);
    }

    private void setInputInActive(){
        vName.setEnabled(false);
        vBirthday.setEnabled(false);
        vAge.setEnabled(false);
    }
}
