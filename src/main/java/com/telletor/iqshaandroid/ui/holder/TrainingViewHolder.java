/*
 * Shows a training's icon, name and lock state, and for an unlocked training not yet downloaded
 * draws a pie progress indicator driven by local broadcasts. Each fill drops the receiver left
 * from the previous binding, then registers a new one keyed to the training's id, so a reused row
 * reacts only to its current training. The receiver moves view changes onto the view's thread with
 * post, and unregisters itself once a level of -1, or of 100 or more, arrives.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.ui.custom.PieProgressDrawable;
import com.telletor.repository.repositories.remote.entity.training.Training;

public class TrainingViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Training> {

    @BindView(R.id.icon)
    ImageView vIcon;

    @BindView(R.id.name)
    TextView vName;

    @BindView(R.id.locked)
    View vLocked;

    @BindView(R.id.download_progress)
    ImageView vProgress;
    @BindView(R.id.offline)
    ImageView vOffline;

    /**
     * Holds the receiver registered by the last fill, or null if that fill registered none.
     */
    private BroadcastReceiver progressReceiver;

    public TrainingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Training item) {

        Log.d("_trening_", "item " + item.getPlainName() + "  " + item.isLocked());

        // Without this, the receiver of the training shown before recycling would keep changing
        // this row's progress and lock views.
        if (progressReceiver != null) {
            LocalBroadcastManager.getInstance(itemView.getContext()).unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }

        // A null or empty icon URL falls back to the placeholder image.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            loadImage(vIcon, item.getIconUrl());
        } else {
            vIcon.setImageResource(R.drawable.ic_place_holder);
        }
        vName.setText(item.getPlainName());
        vLocked.setVisibility(View.INVISIBLE);
        vOffline.setVisibility(View.INVISIBLE);

        if (item.isLocked()) {
            vLocked.setVisibility(View.VISIBLE);
        } else {

            // A downloaded training clears the progress image and registers no receiver.
            if (item.isDownloaded()){
                vProgress.setImageDrawable(null);
                return;
            }

            PieProgressDrawable drawable = new PieProgressDrawable();

            vProgress.setImageDrawable(drawable);
            // The pie starts at level 0 until the first broadcast arrives.
            drawable.setLevel(0);
            vProgress.invalidate();

            // Progress broadcasts for this training are sent with its id as the action
            progressReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The binding's unbind sets vProgress to null, so a broadcast that arrives
                    // after that is ignored.
                    if (vProgress != null) {

                        int level = intent.getIntExtra("com.telletor.PROGRESS", 0);

                        // -1 hides the indicator. A level from 0 to 99 shows it; for example, 40
                        // draws level 40 and hides the lock. 100 or more marks the training
                        // downloaded and unlocked. Negative levels other than -1 also fall into
                        // the second branch.
                        if (level == -1) {
                            vProgress.post(() -> {
                                vProgress.setVisibility(View.GONE);
                            });
                            // The two end states unregister here. A rebind unregisters the
                            // previous receiver before registering a new one.
                            LocalBroadcastManager.getInstance(itemView.getContext()).unregisterReceiver(this);
                        } else if (level < 100) {

                            vProgress.post(() -> {
                                vProgress.setVisibility(View.VISIBLE);
                                vLocked.setVisibility(View.GONE);
                                drawable.setLevel(level);
                                vProgress.invalidate();
                            });

                        } else {
                            vProgress.post(() -> {
                                item.setDownloaded(true);
                                item.setLocked(false);
                                vProgress.setVisibility(View.GONE);
                            });
                            LocalBroadcastManager.getInstance(itemView.getContext()).unregisterReceiver(this);
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(itemView.getContext()).registerReceiver(progressReceiver, new IntentFilter(item.getId()));
        }
    }

}
