/*
 * Builds the app toolbar from an inflated layout holding a back control, a logo or title, and a
 * profile avatar. XML attributes set the back control's visibility, choose between the title and
 * logo backgrounds, and enable or disable the profile avatar. When enabled, the avatar comes from
 * the repository's active-child stream, falling back to the locally stored user's small avatar on
 * error. This load runs at construction, on each change to visible and on setProfileEnable, and
 * the subscription is disposed on detach. Back clicks go to the hosting activity, and profile
 * clicks open the profile-select screen with request code PROFILE_SELECT.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.repository.repositories.remote.entity.user.User;
import com.telletor.utilites.AudioManager;

import io.reactivex.disposables.Disposable;

public class IQToolbar extends LinearLayout {

    public static final int PROFILE_SELECT = 1232;

    @BindView(R.id.back)
    View vBack;
    @BindView(R.id.logo)
    ImageView vLogo;
    @BindView(R.id.title)
    TextView vTitle;
    @BindView(R.id.profile)
    ImageView vProfile;

    private Disposable mDisposable;

    private boolean isProfileEnabled;

    public IQToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every instance gets R.id.toolbar, which overrides any id given in XML.
        setId(R.id.toolbar);
        View vToolbar = LayoutInflater.from(context).inflate(R.layout.toolbar, this);
        ButterKnife.bind(this, vToolbar);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.IQToolbar, 0, 0);

        // Attribute indices: 0 back enabled, 1 profile enabled, 2 title
        try {
            // Back is shown by default. When hidden it becomes INVISIBLE, not GONE, so it still
            // takes up its space.
            setEnableBack(a.getBoolean(0, true));
            String title = a.getString(2);
            // A non-empty title switches to the no-logo background and hides the logo, while an
            // empty or missing title keeps the logo.
            if (!TextUtils.isEmpty(title)) {
                setBackgroundResource(R.drawable.bg_toolbar_no_logo);
                vLogo.setVisibility(View.GONE);
                vTitle.setText(title);
            } else {
                setBackgroundResource(R.drawable.bg_toolbar_logo);
            }
            // Read before setProfile runs below, since setProfile depends on it.
            isProfileEnabled = a.getBoolean(1, true);
        } finally {
            a.recycle();
        }
        setProfile();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes, so the avatar
        // reloads whenever this view or a parent becomes visible.
        if (visibility == VISIBLE) {
            setProfile();
        }
    }

    private void setProfile(){
        Log.d("__authorization__", "in IQToolbar setProfile()");
        // Skipped in edit mode so that layout previews do not reach the repository.
        if (isProfileEnabled && !isInEditMode()) {
                // On success the child's avatar loads into vProfile, and on any error the stored
                // user's avatar is used instead.
                mDisposable = IQsha.di()
                .repo()
                .getActiveChild()
                .subscribe(child -> Picasso.with(getContext()).load(child.getAvatar()).into(vProfile),
                        throwable ->
                        {setUserAvatar();});
            // Made visible at once, before any image has loaded, which undoes the INVISIBLE set by
            // setProfileEnable(false).
            vProfile.setVisibility(VISIBLE);
        }
    }

    private void setUserAvatar(){
        User user = IQsha.di().repo().getUserLocal();
        // With no local user, the avatar keeps whatever it showed before.
        if(user != null) {
            Picasso.with(getContext()).load(user.getAvatarSmall()).into(vProfile);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops a late emission from loading an image into a detached view.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        super.onDetachedFromWindow();
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String title) {
        // Does the same switch as a non-empty title attribute in the constructor: the background
        // changes and the logo is hidden.
        setBackgroundResource(R.drawable.bg_toolbar_no_logo);
        vLogo.setVisibility(View.GONE);
        vTitle.setText(title);
    }

    public void setEnableBack(boolean isEnable) {
        vBack.setVisibility(isEnable ? VISIBLE : INVISIBLE);
    }

    public void setProfileEnable(boolean isEnable) {
        isProfileEnabled = isEnable;
        // Disabling only hides the avatar, and setProfile then does nothing because the flag is
        // false. Enabling subscribes again.
        if (!isEnable) {
            vProfile.setVisibility(INVISIBLE);
        }
        setProfile();
    }

    @OnClick(R.id.back)
    void onBackPressed() {
        // Plays the click sound, then asks the hosting activity to go back. getContext() must be
        // an AppCompatActivity or the cast throws.
        AudioManager.playClick(getContext(), R.raw.click);
        ((AppCompatActivity) getContext()).onBackPressed();
    }

    @OnClick(R.id.profile)
    void onProfileClick() {
        AudioManager.playClick(getContext(), R.raw.click);
        Bundle args = new Bundle();
        // The args carry PROFILE_SELECT_VIEW under CONTENT_ID, and a BACK_CONTENT_VIEW is shown
        // with them and the PROFILE_SELECT code.
        args.putInt(CONST.CONTENT_ID, ViewFactory.PROFILE_SELECT_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(getContext(), args, PROFILE_SELECT);
    }
}
