/*
 * Shows an Exercise row with icon, name, offline and completion badges. When a download listener
 * is given, it also wires a status button that moves between download, cancel and remove states.
 * States are State lambdas compared by identity, and a click runs the current state's action, then
 * reports an action code to the listener. Download progress arrives as local broadcasts whose
 * action is the exercise id and is drawn into a pie drawable. Without a presenter, the first state
 * comes from the exercise's downloaded and done flags; with one, the presenter sets it.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenter;
import com.telletor.iqshaandroid.ui.custom.PieProgressDrawable;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class ExerciseVerticalViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Exercise> {


    @BindView(R.id.icon)
    ImageView vIcon;
    @BindView(R.id.offline)
    ImageView vOffline;
    @BindView(R.id.full_complete)
    ImageView vFullComplete;
    @BindView(R.id.name)
    TextView vName;
    @BindView(R.id.status)
    ImageView vStatus;

    @BindView(R.id.progress)
    ImageView vProgress;

    /**
     * Stays null until a state is set; clicks branch on it by reference, so it must hold one of
     * the State fields below.
     */
    private State mCurrentState = null;

    /**
     * DOWNLOAD and CANCEL stay null until fill runs with a listener, because only fill builds
     * them; they close over this holder's views.
     */
    private State DOWNLOAD;
    private State CANCEL;
    private State REMOVE;
    /**
     * DONE and REMOVE are one shared no-op lambda, so identity checks cannot tell them apart. A
     * click in the done state is reported as ACTION_REMOVE, and only the icon differs.
     */
    private State DONE = REMOVE = (exercise, context) -> {

    };
    private OnDownloadActionListener onDownloadActionListener;
    private ExercisesByYearAndSectionPresenter presenter;
    /**
     * At most one progress receiver is held per holder, kept so a rebind, cancel or new download
     * can unregister it.
     */
    private BroadcastReceiver mProgressReceiver;

    /**
     * Does nothing when no receiver is held, so it can run on every bind.
     */
    private void unregisterProgressReceiver() {
        if (mProgressReceiver != null) {
            LocalBroadcastManager.getInstance(itemView.getContext()).unregisterReceiver(mProgressReceiver);
            mProgressReceiver = null;
        }
    }

    /**
     * Every state change in this class goes through here, keeping the state and its icon in step.
     */
    private void setCurrentState(State state, int iconResId) {
        mCurrentState = state;
        vStatus.setImageResource(iconResId);
    }

    /**
     * Without a listener, fill shows only the icon, name and badges and leaves the status button
     * unwired.
     */
    public ExerciseVerticalViewHolder(ExercisesByYearAndSectionPresenter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
    }

    public ExerciseVerticalViewHolder(ExercisesByYearAndSectionPresenter presenter, View itemView,
                                      OnDownloadActionListener onDownloadActionListener) {
        super(itemView);
        this.onDownloadActionListener = onDownloadActionListener;
        this.presenter = presenter;
    }

    @Override
    protected void fill(Exercise data) {
        if (!TextUtils.isEmpty(data.getIconUrl())) {
            loadImage(vIcon, data.getIconUrl());
        } else {
            vIcon.setImageResource(R.drawable.ic_place_holder);
        }
        vName.setText(data.getPlainName());
        if (data.isDownloaded()) {
            vOffline.setVisibility(View.VISIBLE);
        } else {
            vOffline.setVisibility(View.INVISIBLE);
        }
        if (data.isFullComplete()) {
            vFullComplete.setVisibility(View.VISIBLE);
        } else {
            vFullComplete.setVisibility(View.INVISIBLE);
        }
        // Resets progress and drops any receiver left from the exercise this recycled holder
        // showed before, so those broadcasts stop updating this row.
        vProgress.setVisibility(View.GONE);
        unregisterProgressReceiver();
        if (onDownloadActionListener != null) {
            // Hides progress, stops listening, broadcasts "<id>-cancel" and returns the button to
            // DOWNLOAD.
            CANCEL = (exercise, context) -> {
                vProgress.setVisibility(View.GONE);
                unregisterProgressReceiver();
                Intent intent = new Intent(String.format("%s-cancel", exercise.getId()));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                setCurrentState(DOWNLOAD, R.drawable.ic_download);
            };
            // Starts a fresh pie at level 0, listens for broadcasts whose action equals the
            // exercise id, then switches the button to CANCEL.
            DOWNLOAD = (exercise, context) -> {
                PieProgressDrawable drawable = new PieProgressDrawable();
                vProgress.setImageDrawable(drawable);
                drawable.setLevel(0);
                vProgress.invalidate();
                vProgress.setVisibility(View.VISIBLE);
                unregisterProgressReceiver();
                LocalBroadcastManager.getInstance(context).registerReceiver(mProgressReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing extra counts as 0. Below 100 the value becomes the drawable
                        // level, so 37 draws level 37.
                        int progress = intent.getIntExtra("com.telletor.PROGRESS", 0);
                        if (progress < 100) {
                            drawable.setLevel(progress);
                            vProgress.invalidate();
                        } else {
                            // At 100 or more, the switch to DONE is posted to the view's thread
                            // and the receiver unregisters itself.
                            vProgress.post(() -> {
                                vProgress.setVisibility(View.GONE);
                                setCurrentState(DONE, R.drawable.ic_cached_done);
                            });
                            LocalBroadcastManager.getInstance(itemView.getContext()).unregisterReceiver(this);
                            // A later DOWNLOAD may have replaced the field, so it is cleared only
                            // while it still holds this receiver.
                            if (mProgressReceiver == this) {
                                mProgressReceiver = null;
                            }
                        }
                    }
                }, new IntentFilter(exercise.getId()));
                setCurrentState(CANCEL, R.drawable.ic_stop);
            };
            vStatus.setVisibility(View.VISIBLE);
            // With a presenter, the holder is passed to it and no click listener is set here.
            if (presenter != null) {
                presenter.visualizeExerciseActualDownloadState(data, this);
            } else {
                // Downloaded and done gives the done icon, downloaded only gives the remove icon,
                // otherwise DOWNLOAD.
                setCurrentState(data.isDownloaded() ? data.isDone() ? DONE : REMOVE : DOWNLOAD,
                        data.isDownloaded() ? data.isDone()
                                ? R.drawable.ic_cached_done
                                : R.drawable.ic_cache_remove
                                : R.drawable.ic_download);

                vStatus.setOnClickListener(view -> {
                    // The code is chosen before the state's action runs, so it matches the clicked
                    // state. A click in DOWNLOAD reports ACTION_DOWNLOAD although the state is
                    // already CANCEL.
                    int action;
                    if (mCurrentState == DOWNLOAD) {
                        action = ExerciseVerticalViewHolder.OnDownloadActionListener.ACTION_DOWNLOAD;
                    } else if (mCurrentState == REMOVE) {
                        action = OnDownloadActionListener.ACTION_REMOVE;
                    } else {
                        action = OnDownloadActionListener.ACTION_CANCEL;
                    }
                    mCurrentState.action(data, view.getContext());
                    onDownloadActionListener.onActionClick(data, action);
                });
            }
        }
    }

    /**
     * Sets the button from a cached download record; a null record or section id 0 counts as not
     * cached. The click handlers need a listener and the DOWNLOAD and CANCEL states that fill
     * builds.
     */
    public void setActualState(CachedExercise cached, Exercise exercise) {
        if (cached == null || cached.getSectionId() == 0) {
            setCurrentState(DOWNLOAD, R.drawable.ic_download);
            vStatus.setOnClickListener(view -> {
                int action;
                if (mCurrentState == DOWNLOAD) {
                    action = ExerciseVerticalViewHolder.OnDownloadActionListener.ACTION_DOWNLOAD;
                } else if (mCurrentState == REMOVE) {
                    action = OnDownloadActionListener.ACTION_REMOVE;
                } else {
                    action = OnDownloadActionListener.ACTION_CANCEL;
                }
                mCurrentState.action(exercise, view.getContext());
                onDownloadActionListener.onActionClick(exercise, action);
            });
        } else {
            // 1: download in progress, 2: downloaded
            switch (cached.getStatus()) {
                // A download in progress shows the progress view and offers CANCEL.
                case CachedExercise.STATUS_STARTED_DOWNLOADING:
                    vProgress.setVisibility(View.VISIBLE);
                    setCurrentState(CANCEL, R.drawable.ic_stop);

                    break;
                // A downloaded record shows DONE, which a click reports as ACTION_REMOVE.
                case CachedExercise.STATUS_DOWNLOADED:
                    vProgress.setVisibility(View.GONE);
                    setCurrentState(DONE, R.drawable.ic_cached_done);


                    break;
                // Any other status falls back to DOWNLOAD with the progress view hidden.
                default:
                    vProgress.setVisibility(View.GONE);

                    setCurrentState(DOWNLOAD, R.drawable.ic_download);
                    break;
            }
            vStatus.setOnClickListener(view -> {
                int action;
                if (mCurrentState == DOWNLOAD) {
                    action = ExerciseVerticalViewHolder.OnDownloadActionListener.ACTION_DOWNLOAD;
                } else if (mCurrentState == REMOVE) {
                    action = OnDownloadActionListener.ACTION_REMOVE;
                } else {
                    action = OnDownloadActionListener.ACTION_CANCEL;
                }
                mCurrentState.action(exercise, view.getContext());
                onDownloadActionListener.onActionClick(exercise, action);
            });
        }
    }


    /**
     * Codes passed to onActionClick: 1 download, 2 cancel, 3 remove.
     */
    public interface OnDownloadActionListener {
        int ACTION_CANCEL = 2;
        int ACTION_DOWNLOAD = 1;
        int ACTION_REMOVE = 3;

        void onActionClick(Exercise exercise, int action);
    }

    /**
     * Side effect run on a click before the listener is told; the done and remove states do
     * nothing.
     */
    private interface State {
        void action(Exercise exercise, Context context);
    }
}
