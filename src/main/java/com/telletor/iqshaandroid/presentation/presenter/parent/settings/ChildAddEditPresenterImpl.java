/*
 * Drives the screen for adding a new child or editing an existing one, and branches on the view's
 * type at each step. In edit mode the child's own avatar is shown and avatar changes go straight
 * to the repository. In add mode the avatar list is loaded and a default is preselected, and the
 * avatar is held in mSelectedAvatar until save creates the child. onCreate must run before save in
 * add mode, because save reads mSelectedAvatar.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ChildAddEditView;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

public class ChildAddEditPresenterImpl extends ChildFillInformationPresenterImpl
        implements ChildAddEditPresenter {

    /**
     * Index into the loaded child avatar list that is preselected in add mode; the list must hold
     * at least 18 entries, or get throws.
     */
    private static final int DEFAULT_AVATAR = 17;

    /**
     * Avatar for the new child in add mode; in edit mode it is set only after the server accepts
     * the change.
     */
    private Avatar mSelectedAvatar;
    private List<Avatar> mAvatars;

    @Override
    public void onCreate() {
        super.onCreate();

        // type 2: editing an existing child
        if (((ChildAddEditView)view()).getType() == ChildAddEditView.TYPE_EDIT) {
            ((ChildAddEditView) view()).setAvatar(view().getChild().getAvatar());
        } else {
            unsuscriber(repo().getChildAvatars().subscribe(avatars -> {
                mAvatars = avatars;
                mSelectedAvatar = mAvatars.get(DEFAULT_AVATAR);
                ((ChildAddEditView)view()).setAvatar(mSelectedAvatar.getPath());
                },
                    e-> view().showAlert(e.getMessage())));
        }
    }

    @Override
    protected void save() {
        if (((ChildAddEditView)view()).getType() == ChildAddEditView.TYPE_EDIT) {
            // The update passes the existing child together with the edited name, birthday and
            // age.
            unsuscriber(repo().updateChild(new Child(view().getChild(), view().getName(),
                            view().getBirthday(), view().getSelectedAge()))
                    .subscribe(
                            child -> view().success(),
                            e -> view().showAlert(e.getMessage())));
        } else {
            unsuscriber(repo().addChild(new Child(mSelectedAvatar, view().getName(),
                    view().getBirthday(), view().getSelectedAge()))
                    .subscribe(
                            child -> view().success(),
                            e -> view().showAlert(e.getMessage())));
        }
    }

    @Override
    public void avatarSelected() {
        Avatar selectedAvatar = ((ChildAddEditView)view()).getSelectedAvatar();
        if (((ChildAddEditView)view()).getType() == ChildAddEditView.TYPE_EDIT) {
            unsuscriber(repo().updateChild(new Child(selectedAvatar, view().getChild(),
                    view().getSelectedAge()))
                    .subscribe(
                            child -> {
                                // The stored choice and the shown avatar change only after the
                                // update succeeds, so a failed request leaves the old avatar on
                                // screen.
                                mSelectedAvatar = selectedAvatar;
                                ((ChildAddEditView)view()).setAvatar(mSelectedAvatar.getPath());
                            },
                            e -> view().showAlert(e.getMessage())));
        } else {
            mSelectedAvatar = selectedAvatar;
            ((ChildAddEditView)view()).setAvatar(mSelectedAvatar.getPath());
        }
    }
}
