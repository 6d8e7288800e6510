/*
 * Pager adapter for the introductory slides, four fixed pairs of drawable and text, each one shown
 * by a HelloSlideFragment.
 */
package com.telletor.iqshaandroid.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.fragment.hello.HelloSlideFragment;

public class HelloSlidePagerAdapter extends FragmentPagerAdapter {

    public HelloSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each row is {drawable, text}, and rows are shown in this order, so slide_4 comes first.
     */
    private int[][] values = new int[][]{
            {
                    R.drawable.slide_4,
                    R.string.slide_4_text
            },
            {
                    R.drawable.slide_1,
                    R.string.slide_1_text
            },
            {
                    R.drawable.slide_2,
                    R.string.slide_2_text
            },
            {
                    R.drawable.slide_3,
                    R.string.slide_3_text
            }
    };

    @Override
    public Fragment getItem(int position) {

        // A position at or past the count wraps around: position 5 with 4 slides gives 5 % 4 = 1,
        // the slide_1 pair.
        if (position >= values.length) {
            position = position % values.length;
            if (position < 0) {
                position = getCount() + position;
            }
        }

        int[] params = values[position];

        return HelloSlideFragment.instance(params[0], params[1]);
    }

    @Override
    public int getCount() {

        return values.length;
    }

}
