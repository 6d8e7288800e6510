/*
 * Takes a promo code typed by the user and asks the presenter to activate it for the children that
 * PaymentFragment passes in the "CHILDREN" argument. An empty field shows a prompt instead. A
 * successful activation shows a confirmation whose OK button closes the screen.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.payment;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PromoPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.payment.PromoView;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class PromoFragment extends BaseFragment<PromoPresenter> implements PromoView {
    @BindView(R.id.code)
    EditText vCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promo;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @OnClick(R.id.activate)
    void activate() {
        AudioManager.playClick(getContext(), R.raw.click);

        // Only a completely empty field is refused; a code made of spaces reaches the presenter
        // unchanged.
        if (getCode().isEmpty()) {
            showAlert(R.string.enter_promo_code);
        } else {
            pr().activate();
        }
    }

    @Override
    public String getCode() {
        return vCode.getText().toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Child> getChildren() {
        // Unchecked cast of the list that PaymentFragment.promo stores under "CHILDREN".
        return (List<Child>) getArgument("CHILDREN");
    }

    @Override
    public void success() {
        // Not cancelable, so the user must press OK, which closes this screen.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.promo_code_is_success_activated)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    close();
                }).create().show();
    }
}
