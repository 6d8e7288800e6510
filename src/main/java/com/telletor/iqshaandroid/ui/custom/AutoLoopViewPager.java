/*
 * A single Runnable reposts itself every INTERVAL milliseconds. It is posted when the view is
 * attached and removed when it is detached, so the timer runs only while the pager is on screen.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every few seconds while attached, and from the last page
 * back to the first.
 */
public class AutoLoopViewPager extends ViewPager {
    /**
     * The delay between page turns, in milliseconds: 5000 is five seconds.
     */
    private static final long INTERVAL = 5000;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, page 2 goes to (2 + 1) % 3 = 0. With 0 or 1 pages nothing moves.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            // The loop reposts itself even when there is nothing to turn, so it picks up an
            // adapter that gains pages later.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mNextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops ticks on a detached view. It also keeps a later re-attach
        // from running two loops at once.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
