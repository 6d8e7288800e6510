/*
 * Edits the parent's profile. onCreate fills the view from the parent it holds, and avatarSelected
 * only previews the chosen avatar. save sends a copy with the new name and, if one was chosen, the
 * avatar id. exit and a successful deletion request both flush the repository.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ParentEditView;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.user.User;

public class ParentEditPresenterImpl extends BasePresenterImpl<ParentEditView> implements ParentEditPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        User user = view().getParent();
        view().setAvatar(user.getAvatar());
        view().setEmail(user.getEmail());
        view().setName(user.getName());
    }

    @Override
    public void save() {
        User user = view().getParent().clone();
        Avatar avatar = view().getSelectedAvatar();
        // Without a chosen avatar, the copy keeps the parent's existing avatar id.
        if (avatar != null)
            user.setAvatarId(avatar.getId());
        user.setName(view().getName());
        // The email is nulled on the copy; the email shown in the view is never read back.
        user.setEmail(null);
        unsuscriber(repo().updateUser(user)
                .subscribe(
                        user1 -> view().success(),
                        e -> view().showAlert(e.getMessage())));
    }

    @Override
    public void avatarSelected() {
        Avatar avatar = view().getSelectedAvatar();
        view().setAvatar(avatar.getPath());
    }

    @Override
    public void exit() {
        repo().flush();
    }

    @Override
    public void startDeleteUser() {
        String parentId = view().getParent().getId();
        unsuscriber(repo().startDeleteUser(parentId).subscribe(
                success -> {
                    // The repository is flushed only after the server accepts the deletion
                    // request, and then the view is told.
                    repo().flush();
                    view().userDeleteStarted();
                },
                e -> view().showAlert(e.getMessage())));
    }
}
