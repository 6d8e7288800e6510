/*
 * Screen for editing the parent account. The presenter fills the name, email and avatar through
 * the ParentEditView setters, and on save reads back the name and any newly picked avatar. Other
 * buttons open the password screen or another factory view, log out, or delete the account after a
 * confirmation. Logging out and a completed deletion both restart at the hello screen in a fresh
 * task, so no earlier screen is left on the back stack.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ParentEditPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ParentEditView;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SelectAvatarView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.user.User;
import com.telletor.utilites.AudioManager;

import java.util.Objects;

public class ParentEditFragment extends BaseFragment<ParentEditPresenter> implements ParentEditView {

    @BindView(R.id.avatar)   ImageView vAvatar;
    @BindView(R.id.email)    TextView  vEmail;
    @BindView(R.id.name)     TextView  vName;
    @BindView(R.id.parent_edit_progress)
    ProgressBar progress;

    /**
     * Null until an avatar comes back from the picker. The presenter reads it through
     * getSelectedAvatar.
     */
    private Avatar mSelectedAvatar;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_edit;
    }

    /**
     * The progress bar starts hidden and is shown only after a deletion is confirmed in
     * deleteUser.
     */
    @Override
    protected void onAction(Bundle savedState) {
        if (progress != null)
            progress.setVisibility(View.GONE);
    }

    @Override
    public User getParent() {
        return getArgument(PARENT);
    }

    @Override
    public String getName() {
        return vName.getText().toString();
    }

    @Override
    public void setAvatar(String avatarPath) {
        Picasso.with(getContext()).load(avatarPath).into(vAvatar);
    }

    @Override
    public void setEmail(String email) {
        vEmail.setText(email);
    }

    @Override
    public void setName(String name) {
        vName.setText(name);
    }

    @Override
    public Avatar getSelectedAvatar() {
        return mSelectedAvatar;
    }

    @Override
    public void success() {
        close();
    }

    /**
     * Hides the progress bar, then shows a message. Navigation to the hello screen, with the task
     * cleared, happens only when that alert's listener fires.
     */
    @Override
    public void userDeleteStarted() {
        if (progress != null)
            progress.setVisibility(View.GONE);
        showAlert(R.string.delete_user_message_confirmation, (di, i) -> {
            Bundle newArgs = new Bundle();
            newArgs.putInt(CONST.CONTENT_ID, ViewFactory.HELLO_VIEW);
            ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, newArgs);
        });
    }

    @OnClick(R.id.avatar)
    void selectAvatar() {
        AudioManager.playClick(getContext(), R.raw.click);
        Bundle args = new Bundle();
        args.putInt(SelectAvatarView.TYPE, SelectAvatarView.TYPE_PARENT);
        // The picked avatar comes back through onActivityResult with request code 13341
        ViewFactory.create(ViewFactory.SELECT_AVATAR_VIEW).show(getContext(), args, SelectAvatarView.AVATAR_REQUEST_CODE);
    }

    /**
     * Picks with other request codes or without RESULT_OK are ignored. The avatar is stored before
     * avatarSelected so the presenter can read it.
     */
    @Override
    public void onActivityResult(int code, int result, Intent data) {
        if (code == SelectAvatarView.AVATAR_REQUEST_CODE && result == Activity.RESULT_OK) {
            mSelectedAvatar = data.getExtras().getParcelable(SelectAvatarView.AVATAR);
            pr().avatarSelected();
        }
    }

    @OnClick(R.id.save)
    void save() {
        AudioManager.playClick(getContext(), R.raw.click);
        pr().save();
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        AudioManager.playClick(getContext(), R.raw.click);
        ViewFactory.create(ViewFactory.CHANGE_USER_PASSWORD_VIEW).show(getContext());
    }

    /**
     * pr().exit() runs before the navigation. The NEW_TASK and CLEAR_TASK flags then drop this
     * activity and everything under it.
     */
    @OnClick(R.id.exit)
    void exit() {
        AudioManager.playClick(getContext(), R.raw.click);
        pr().exit();
        Bundle newArgs = new Bundle();
        newArgs.putInt(CONST.CONTENT_ID, ViewFactory.HELLO_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, newArgs);
    }

    @OnClick(R.id.delete_user)
    void deleteUser() {
        AudioManager.playClick(getContext(), R.raw.click);
        // Cancel only dismisses the dialog. OK shows the progress bar and starts the deletion.
        showOkCancelAlert(R.string.delete_user_message, R.string.delete_user_ok_title, R.string.cancel, (di, i) -> {
            if (progress != null)
                progress.setVisibility(View.VISIBLE);
            pr().startDeleteUser();
        });
    }

    /**
     * requireNonNull throws a NullPointerException instead of building a dialog when the fragment
     * has no context. The negative button has no listener, so it just dismisses.
     */
    private void showOkCancelAlert(int msg, int ok, int cancel, DialogInterface.OnClickListener okClick) {
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setCancelable(true)
                .setMessage(getString(msg))
                .setPositiveButton(ok, okClick)
                .setNegativeButton(cancel, null)
                .create()
                .show();
    }

    @OnClick(R.id.pay)
    void pay() {
        AudioManager.playClick(getContext(), R.raw.click);
        // Opens the factory view with id 37 and no arguments.
        ViewFactory.create(37).show(getContext());
    }
}
