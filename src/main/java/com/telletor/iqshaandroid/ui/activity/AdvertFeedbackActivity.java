/*
 * Hosts a short feedback flow in a single fragment container. A first fragment is added on a fresh
 * start. Its callbacks close the activity with a cancelled result, open the store page, restore a
 * fresh first fragment, or open the exercise feedback screen in fullscreen. The current step
 * survives recreation through the saved-state bundle.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.advert.AdvertFeedbackFirstFragment;

public class AdvertFeedbackActivity extends BaseViewActivity implements AdvertFeedbackActivityCallback {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Step index restored in onAction; the value 0 is the only one that leads to any fragment
     * setup.
     */
    private int currentStep = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert_feedback;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onAction reads back after the activity is recreated.
        outState.putInt("currentStepWrongAns", currentStep);
    }

    @Override
    protected void doInject() {

    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("currentStepWrongAns");
        }
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        AdvertFeedbackFirstFragment feedbackFirstFragment;
        // Only step 0 on a fresh start adds a fragment; otherwise an empty transaction is committed
        // and a recreated activity keeps the fragment restored by the fragment manager.
        switch (currentStep) {
            case 0:
                if (savedInstanceState == null) {
                    feedbackFirstFragment = new AdvertFeedbackFirstFragment();
                    mFragmentTransaction.add(R.id.advert_container, feedbackFirstFragment);
                }
                break;
        }
        mFragmentTransaction.commit();
    }

    @Override
    public void click_close() {
        // The cancelled result goes to whichever caller started this activity for a result, then
        // the base close finishes it.
        setResult(Activity.RESULT_CANCELED);
        super.close();
    }

    @Override
    public void click_what_improve() {
        // Opens the feedback screen with question id 0 and an empty child id.
        showFeedBackView(0, "");
    }

    @Override
    public void click_back() {
        // A new transaction is needed because the one from onAction is already committed. Replace
        // drops whatever fragment sits in the container.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        AdvertFeedbackFirstFragment feedbackFirstFragment = new AdvertFeedbackFirstFragment();
        mFragmentTransaction.replace(R.id.advert_container, feedbackFirstFragment);
        mFragmentTransaction.commit();
        // Resetting to 0 keeps the saved state consistent with the fragment now shown.
        currentStep = 0;
    }

    @Override
    public void gotoStore() {
        // Views the app's own store page through any app that handles ACTION_VIEW for the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telletor.iqshaandroid"));
        startActivity(intent);
    }

    private void showFeedBackView(int questionId, String childId) {
        Bundle bundle = new Bundle();
        // BaseViewActivity.onCreate reads -15 and opens the target screen fullscreen with
        // immersive system UI.
        bundle.putInt("FLAGS", -15);
        bundle.putInt("QUESTION_ID", questionId);
        bundle.putString("CHILD_ID", childId);
        // The factory resolves the screen constant to a view and starts it with these extras.
        ViewFactory.create(ViewFactory.EXERCISE_FEEDBACK_VIEW).show(this, bundle);
    }
}
