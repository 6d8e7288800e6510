/*
 * Shows a single welcome slide made of an image and a caption. The static factory stores both
 * resource ids in the fragment's arguments. onAction reads them back after the views are bound and
 * puts them on screen.
 */
package com.telletor.iqshaandroid.ui.fragment.hello;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;

public class HelloSlideFragment extends BaseFragment {

    private static final String IMAGE = "IMAGE";
    private static final String TEXT = "TEXT";

    @BindView(R.id.image)
    ImageView vImage;

    @BindView(R.id.text)
    TextView vText;

    /**
     * image is a drawable resource id and text is a string resource id. Both are kept in the
     * arguments Bundle, so the platform can restore them when it recreates the fragment.
     */
    public static Fragment instance(int image, int text)  {
        Fragment fragment = new HelloSlideFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGE, image);
        args.putInt(TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hello_slide;
    }

    @Override
    protected void doInject() {

    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vImage.setImageDrawable(getResources().getDrawable(((Integer) getArgument(IMAGE)).intValue()));
        // setText(int) treats the value as a string resource id, not as a number to print.
        vText.setText(((Integer) getArgument(TEXT)).intValue());
    }
}
