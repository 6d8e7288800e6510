/*
 * Form to add or edit a child profile, driven by ChildAddEditPresenter through the
 * ChildAddEditView methods. The presenter pushes the name, birthday, avatar and age list in, and
 * reads them back when saving. A save press locks the name, birthday and age inputs, and each
 * validation callback unlocks them before showing its alert. Birthday changes go to the presenter
 * for a stage recheck, and an avatar picked on another screen comes back through onActivityResult.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AgeFilterAdapter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChildAddEditPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ChildAddEditView;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SelectAvatarView;
import com.telletor.iqshaandroid.ui.custom.ChildBirthdaySelectView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.AudioManager;

import java.util.Calendar;

public class ChildAddEditFragment extends BaseFragment<ChildAddEditPresenter> implements ChildAddEditView, ChildBirthdaySelectView.OnDateChangeListener {

    @BindView(R.id.avatar)    ImageView                vAvatar;
    @BindView(R.id.name)      EditText                 vName;
    @BindView(R.id.birthday)  ChildBirthdaySelectView  vBirthday;
    @BindView(R.id.age)       AppCompatSpinner         vAge;
    @BindView(R.id.save)      View                     vSave;

    /**
     * Null until the user picks an avatar. The presenter reads it through getSelectedAvatar after
     * avatarSelected is called.
     */
    private Avatar mSelectedAvatar;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_add_edit;
    }

    /**
     * The avatar stays unclickable until setAvatar loads an image, so the picker can only be
     * opened once the presenter has supplied an avatar.
     */
    @Override
    protected void onAction(Bundle savedState) {
        vBirthday.setChangeListener(this);
        vAvatar.setEnabled(false);
    }

    @Override
    public int getType() {
        // Falls back to TYPE_ADD when no TYPE argument was passed.
        return getArgument(TYPE, Integer.valueOf(TYPE_ADD));
    }

    @Override
    public void setAvatar(String path) {
        Picasso.with(getContext()).load(path).into(vAvatar);
        vAvatar.setEnabled(true);
    }

    @Override
    public Avatar getSelectedAvatar() {
        return mSelectedAvatar;
    }

    @Override
    public Child getChild() {
        // Returns null rather than failing when no CHILD argument was passed.
        return hasArgument(CHILD) ? getArgument(CHILD) : null;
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
    public void setBirthday(Calendar date) {
        vBirthday.setDate(date);
    }

    @Override
    public Calendar getBirthday() {
        return vBirthday.getDate();
    }

    /**
     * Enabling save here ties its availability to the age list having been delivered.
     */
    @Override
    public void fillAges(Age ageList[], boolean withoutStage) {
        vSave.setEnabled(true);

        // When withoutStage is set, the last entry is relabelled as not going to school. An empty
        // array would fail at index -1, so callers must pass at least one age.
        if (withoutStage)
            ageList[ageList.length - 1].setName(getString(R.string.doesnt_go_to_school));
        ArrayAdapter<Age> adapter = new AgeFilterAdapter(getContext(), ageList, false);
        vAge.setAdapter(adapter);

        // Preselects the last entry. With four ages the count is 4 and index 3 is chosen.
        vAge.setSelection(adapter.getCount() - 1);
    }

    /**
     * ArrayAdapter.getPosition finds the age by equals. It needs fillAges to have installed the
     * adapter first.
     */
    @Override
    public void setAge(Age age) {
        //noinspection unchecked
        vAge.setSelection(((ArrayAdapter<Age>) vAge.getAdapter()).getPosition(age));
    }

    @Override
    public void blockAgeEdit() {
        vAge.setEnabled(false);
    }

    @Override
    public void unblockAgeEdit() {
        vAge.setEnabled(true);
    }

    @Override
    public Age getSelectedAge() {
        return (Age) vAge.getSelectedItem();
    }

    /**
     * Every birthday change asks the presenter to recheck the stage.
     */
    @Override
    public void onDateChanged() {
        pr().checkStage();
    }

    @Override
    public void success() {
        close();
    }

    @Override
    public void showStageIsRequired() {
        setInputEnabled();
        showAlert(R.string.error_select_stage);
    }

    @Override
    public void showEnterBirthday() {
        setInputEnabled();
        showAlert(R.string.select_child_birthday);
    }

    @Override
    public void showNameIsWrong() {
        setInputEnabled();
        showAlert(R.string.enter_child_name);
    }

    /**
     * A question the user cannot cancel. "Yes" only dismisses it and leaves the form editable,
     * while "no" locks the inputs again and saves, skipping the stage check.
     */
    @Override
    public void showAcceptWithoutStage() {
        setInputEnabled();
        new AlertDialog.Builder(getContext())
              .setMessage(R.string.has_your_child_started_to_learn)
              .setCancelable(false)
              .setPositiveButton(R.string.yes, null)
              .setNeutralButton(R.string.no, (di, i) -> {
                  setInputDisabled();
                  pr().saveWithoutStageValidate();
              })
              .create()
              .show();
    }

    /**
     * Inputs are locked before validation starts. They come back only through one of the show*
     * callbacks, while success closes the screen instead.
     */
    @OnClick(R.id.save)
    void save() {
        AudioManager.playClick(getContext(), R.raw.click);
        setInputDisabled();
        pr().saveWithValidate();
    }

    private void setInputEnabled() {
        vName.setEnabled(true);
        vBirthday.setEnabled(true);
        vAge.setEnabled(true);
    }

    /**
     * The avatar and save views are not touched by this lock.
     */
    private void setInputDisabled() {
        vName.setEnabled(false);
        vBirthday.setEnabled(false);
        vAge.setEnabled(false);
    }

    @OnClick(R.id.avatar)
    void selectAvatar() {
        AudioManager.playClick(getContext(), R.raw.click);
        Bundle args = new Bundle();
        args.putInt(SelectAvatarView.TYPE, SelectAvatarView.TYPE_CHILDREN);
        // The picked avatar comes back through onActivityResult with request code 13341
        ViewFactory.create(ViewFactory.SELECT_AVATAR_VIEW).show(getContext(), args, SelectAvatarView.AVATAR_REQUEST_CODE);
    }

    /**
     * Other request codes and cancelled picks are ignored. The avatar is stored before the
     * presenter is told, so getSelectedAvatar already returns it during avatarSelected.
     */
    @Override
    public void onActivityResult(int code, int result, Intent data) {
        if (code == SelectAvatarView.AVATAR_REQUEST_CODE && result == Activity.RESULT_OK) {
            mSelectedAvatar = data.getExtras().getParcelable(SelectAvatarView.AVATAR);
            pr().avatarSelected();
        }
    }
}
