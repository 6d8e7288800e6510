/*
 * Greets a visitor with an auto-looping pager of slides and a circle indicator, and offers
 * registration and sign-in buttons. Layout binding fills vPager and vCircleIndicator before
 * onAction runs. onAction attaches the slide adapter and then the indicator. Each button's click
 * handler builds a screen through ViewFactory and shows it in the current context.
 */
package com.telletor.iqshaandroid.ui.fragment.hello;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.HelloSlidePagerAdapter;
import com.telletor.iqshaandroid.ui.custom.AutoLoopViewPager;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;

import me.relex.circleindicator.CircleIndicator;

public class HelloFragment extends BaseFragment {

    @BindView(R.id.pager)
    AutoLoopViewPager vPager;

    @BindView(R.id.indicator)
    CircleIndicator vCircleIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hello;
    }

    @Override
    protected void doInject() {
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // The adapter is set before the indicator is attached, so the indicator can read the page
        // count from it.
        vPager.setAdapter(new HelloSlidePagerAdapter(getChildFragmentManager()));
        vCircleIndicator.setViewPager(vPager);
    }

    @OnClick(R.id.registration)
    void registration(){
        ViewFactory.create(ViewFactory.REGISTRATION_VIEW).show(getContext());
    }

    @OnClick(R.id.authorization)
    void authorization(){
        ViewFactory.create(ViewFactory.AUTHORIZATION_VIEW).show(getContext());
    }
}
