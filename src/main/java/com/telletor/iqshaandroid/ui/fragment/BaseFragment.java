/*
 * Base for screens that pair a fragment with an injected presenter of type P. The show overloads
 * put the fragment into R.id.container of the hosting BaseViewActivity and push it on the back
 * stack, while close pops it. Views are bound in onCreateView and the presenter is injected right
 * after. The presenter is attached and onAction runs before the presenter's onCreate. Lifecycle
 * callbacks are then forwarded to the presenter, and alerts go to the hosting activity.
 */
package com.telletor.iqshaandroid.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.BuildConfig;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.di.AppComponent;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;
import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.iqshaandroid.ui.activity.BaseViewActivity;
import com.telletor.iqshaandroid.ui.custom.IQToolbar;
import com.telletor.utilites.KeyboardUtilities;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseDialogView
{


    private Unbinder mUnbinder;

    /**
     * Set by injection inside doInject and may stay null when a subclass injects nothing, which is
     * why every presenter call in this class checks it first.
     */
    @Inject
    protected P mPr;


    @Override
    public void show(Context context)
    {
        show(context, (Bundle)null);
    }

    @Override
    public void show(Context context, int flags)
    {

        show(context, flags, null);
    }




    /**
     * The context must be a BaseViewActivity or the cast throws ClassCastException. A null bundle
     * keeps any arguments already set. The back stack entry is named by the binary form of
     * hashCode, e.g. a hash of 5 gives "101".
     */
    @Override
    public void show(Context context, Bundle bundle)
    {
        if (bundle!=null)
            setArguments(bundle);

        ((BaseViewActivity)context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, this)
                .addToBackStack(Integer.toBinaryString(hashCode()))
                .commit();
    }
    @Override
    public void show(Context context, int flags, Bundle bundle)
    {
        // Only the exact combination NEW_TASK | CLEAR_TASK triggers clearing; any other flags,
        // including either one alone, go straight to show(context, bundle).
        if (flags == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {

            if (BuildConfig.ALLOW_FLAG_CLEAR_PREVIOUS_VIEWS) {

                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before
                // this fragment is added.
                if (context!=null)
                ((BaseViewActivity)context).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                // With the build flag off the stack is kept and only a short toast is shown; the
                // navigation below still happens.
                Toast.makeText(context, "Возможно перейти на предыдущий экран(Только для DEBUG!)", Toast.LENGTH_SHORT).show();
            }

        }
        show(context, bundle);

    }
    @Override
    public void show(Context context, Bundle bundle, int requestCode)
    {throw new UnsupportedOperationException();}


    @Override
    public void close()
    {
        // Any failure, such as the fragment having no activity any more, is swallowed, so close
        // then does nothing.
        try {
            getActivity().getSupportFragmentManager().popBackStack();
        }catch (Exception ignored){}
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void doInject();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), container, false);

        // Binding comes before doInject, so the views are already in place when injection runs;
        // the Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        doInject();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Attach comes first so subclass setup in onAction can talk to the presenter, and the
        // presenter's onCreate runs only after that setup is done.
        if (mPr != null) mPr.attach(this);
        onAction(savedInstanceState);
        if (mPr != null) mPr.onCreate();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPr != null)
        mPr.onStart();
    }

    @Override
    public void onResume() {
        if (mPr != null)
        mPr.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mPr!=null)
        mPr.onStop();
        super.onStop();
    }




    @Override
    public void onDestroyView()
    {
        KeyboardUtilities.hideKeyboard(getView());

        if (mPr!=null)
            mPr.onDestroy();

        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected void onAction(Bundle savedInstanceState)
    {

    }

    protected void setTitle(CharSequence title)
    {
        // The own toolbar first: from onAction this view is not attached yet, so the activity
        // would not find it.
        View toolbar = getView() == null ? null : getView().findViewById(R.id.toolbar);
        if (toolbar instanceof IQToolbar)
            ((IQToolbar) toolbar).setTitle(title.toString());
        else
            getActivity().setTitle(title);
    }

    protected void setTitle(int titleId)
    {
        setTitle(getString(titleId));
    }

    protected CharSequence getTitle()
    {
        return getActivity().getTitle();
    }

    protected boolean hasArgument(String name) {
        return getArguments() != null && getArguments().containsKey(name);
    }

    protected <T extends Object> T getArgument(String name) {
        return (T)getArguments().get(name);
    }

    /**
     * Returns def when there is no arguments bundle or the key is absent; a key stored with a null
     * value returns null, not def.
     */
    protected <T extends Object> T getArgument(String name, T def) {
        return hasArgument(name) ? (T)getArguments().get(name) : def;
    }

    protected P pr(){return mPr;}

    protected AppComponent di()
    {return IQsha.di();}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach only children that are themselves added, and only while this fragment is
        // added.
        if (isAdded()) {
            //если вернулось из чайлда шлем в чайлд
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fr : fragments) {
                    if (fr != null && fr.isAdded()) {
                        fr.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

    }


    @Override
    public void showAlert(int message)
    { showAlert(message, null);
    }
    @Override
    public void showAlert(String message)
    {showAlert(message, null);
    }

    @Override
    public void showAlert(int message, DialogInterface.OnClickListener listener) {
        KeyboardUtilities.hideKeyboard(getView());
        ((BaseDialogView)getActivity()).showAlert(message, listener);
    }
    @Override
    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        KeyboardUtilities.hideKeyboard(getView());
        ((BaseDialogView)getActivity()).showAlert(message, listener);
    }

    /**
     * Only the resource id is used; errorTitle and errorMessage are not read, and the alert is
     * shown with no listener.
     */
    @Override
    public void showUserFriendlyAlert(int errorMessageResId, String errorTitle, String errorMessage){
        showAlert(errorMessageResId,null);
    }

    public void onBackPressed() {

    }
}
