/*
 * Inflates a titled block with a horizontal list into this layout and binds its child views
 * through ButterKnife. It then reads styled XML attributes to show or hide the title block and the
 * sound description, set the texts and background, and store an optional sound resource. Content
 * reaches the horizontal RecyclerView through setAdapter. A click on the 'more' label goes to
 * whatever listener setSeeAllClickListener stored. The sound control plays the stored resource
 * through AudioManager, and that sound is stopped when the view leaves the window. setMode only
 * swaps the 'more' label's text.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.IQContentHorizontalListAdapter;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.PlatformUtilities;

public class IQContentHorizontalListView extends LinearLayout {

    @BindView(R.id.title)
    TextView vTitle;
    @BindView(R.id.title_block)
    ViewGroup vTitleBlock;
    @BindView(R.id.description)
    TextView vDescription;
    @BindView(R.id.more)
    TextView vMore;
    @BindView(R.id.sound_description)
    View vSoundDescription;
    @BindView(R.id.list)
    RecyclerView vList;

    private View.OnClickListener mSeeAllClickListener;
    /**
     * Raw resource id read from attribute 3. It stays 0 when the attribute is absent, and
     * descriptionSoundPlay treats 0 as no sound.
     */
    private int sound;

    public IQContentHorizontalListView(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(context).inflate(R.layout.view_content_horizontal_list_view, this);
        // Binding has to happen before the attribute block below, because that block writes
        // straight to the bound fields.
        ButterKnife.bind(this, view);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.IQContentHorizontalListView, 0, 0);

        // Attribute indices: 0 background color, 1 description, 2 title block flag, 3 sound, 4 title
        try {
            if (a.hasValue(2)) {
                boolean hasTitleBlock = a.getBoolean(2, true);
                vTitleBlock.setVisibility(hasTitleBlock ? VISIBLE : GONE);
                if (!hasTitleBlock) {
                    // The cast requires the sound description's parent to be a RelativeLayout,
                    // otherwise a ClassCastException is thrown. With no title block, the view gets
                    // 16 dp top and bottom margins and keeps its side margins.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vSoundDescription.getLayoutParams();
                    params.setMargins(params.leftMargin,
                            PlatformUtilities.dpToPx(16, getContext()),
                            params.rightMargin,
                            PlatformUtilities.dpToPx(16, getContext()));
                }
            }
            if (a.hasValue(4)) {
                vTitle.setText(a.getString(4));
            }
            if (a.hasValue(1)) {
                vSoundDescription.setVisibility(VISIBLE);
                vDescription.setText(a.getString(1));
            } else {
                vSoundDescription.setVisibility(GONE);
            }

            // The background falls back to white when attribute 0 is missing. It is set on the
            // view that inflate(..., this) returned, which is this view itself.
            view.setBackgroundColor(a.getColor(0,
                    getResources().getColor(R.color.colorWhite)));

            if (a.hasValue(3)){
                sound = a.getResourceId(3, 0);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a getter throws, and the array
            // must not be read after this.
            a.recycle();
        }
        vList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @OnClick(R.id.more)
    void seeAll() {
        if (mSeeAllClickListener != null)
            mSeeAllClickListener.onClick(this);
    }

    @OnClick(R.id.description_sound)
    void descriptionSoundPlay() {
        // Guards the default 0, so with no sound attribute a click does nothing.
        if (sound > 0) {
            AudioManager.play(getContext(), this, sound);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passes this view, the same object that play received, so the sound this view started
        // does not outlive it.
        AudioManager.stop(this);
    }

    public void setAdapter(IQContentHorizontalListAdapter adapter) {
        vList.setAdapter(adapter);
    }

    public void setSeeAllClickListener(OnClickListener listener) {
        mSeeAllClickListener = listener;
    }

    public void setTitle(String title) {
        vTitle.setText(title);
        // TextView.setTextSize(float) takes sp, so this sets 20 sp and overrides the size from the
        // layout.
        vTitle.setTextSize(20);
    }

    public void setMode (int mode) {
        // Any mode other than CONST.MODE_SHOW shows the download label.
        vMore.setText(mode == CONST.MODE_SHOW ? R.string.see_all : R.string.download);
    }
}
