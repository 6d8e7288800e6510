/*
 * Bottom tab bar of five tabs, each an icon and a label. A click on a tab paints it black and the
 * others white, stores its ViewFactory constant in current, and may notify the listener. select
 * lets code switch tabs by simulating a click, and can suppress that one notification. The fields
 * current, previous and isListenerShouldEnabled are shared by the click handler, select,
 * resetSelectionAndCheckPrevious and clearSelection, with 0 meaning that no tab is selected. The
 * views are bound in the constructor, and every other method relies on that binding.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;

public class IQBottomBar extends LinearLayout {

    /**
     * The fields are package-private so that the binding class can assign them directly; they are
     * null before binding and after unbind.
     */
    @BindView(R.id.training)            View vTraining;
    @BindView(R.id.exercise)            View vExercise;
    @BindView(R.id.award)               View vAward;
    @BindView(R.id.report)              View vReport;
    @BindView(R.id.settings)            View vSettings;

    @BindView(R.id.training_image)      ImageView vTrainingImage;
    @BindView(R.id.training_text)       TextView vTrainingText;

    @BindView(R.id.exercise_image)      ImageView vExerciseImage;
    @BindView(R.id.exercise_text)       TextView vExerciseText;

    @BindView(R.id.award_image)         ImageView vAwardImage;
    @BindView(R.id.award_text)          TextView vAwardText;

    @BindView(R.id.report_image)        ImageView vReportImage;
    @BindView(R.id.report_text)         TextView vReportText;

    @BindView(R.id.settings_image)      ImageView vSettingsImage;
    @BindView(R.id.settings_text)       TextView vSettingsText;

    /**
     * Receives the ViewFactory constant of a newly selected tab; while it is null, clicks only
     * repaint the bar.
     */
    private OnIQTabSelectListener mSelectListener;
    /**
     * One-shot flag set by select: when it is false, the next click skips the usual change
     * notification and turns the flag back on.
     */
    private boolean isListenerShouldEnabled = true;
    /**
     * ViewFactory constant of the highlighted tab, or 0 when none is selected; previous holds the
     * value current had before the last click.
     */
    private int current;
    private int previous;

    public IQBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this bar as root adds the layout as its children and returns the bar
        // itself, so binding searches the bar's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this);

        // Fills the @BindView fields and wires the five tab containers to onItemClick; any method
        // that touches the views needs this to have run.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.training, R.id.exercise, R.id.award, R.id.report, R.id.settings})
    void onItemClick(View view) {
        // Stays 0 if the id matches no case; then nothing is repainted and 0 is recorded as the
        // tab.
        int tab = 0;
        switch (view.getId()) {

            case R.id.training:
                setImage(vTrainingImage, R.drawable.ic_training_black);
                setTextColor(vTrainingText, R.color.colorBlack);

                setImage(vExerciseImage, R.drawable.ic_exercise_white);
                setTextColor(vExerciseText, R.color.colorWhite);

                setImage(vAwardImage, R.drawable.ic_award_white);
                setTextColor(vAwardText, R.color.colorWhite);

                setImage(vReportImage, R.drawable.ic_report_white);
                setTextColor(vReportText, R.color.colorWhite);

                setImage(vSettingsImage, R.drawable.ic_settings_white);
                setTextColor(vSettingsText, R.color.colorWhite);

                tab = ViewFactory.TRAINING_VIEW;

                break;

            case R.id.exercise:
                setImage(vExerciseImage, R.drawable.ic_exercise_black);
                setTextColor(vExerciseText, R.color.colorBlack);

                setImage(vTrainingImage, R.drawable.ic_training_white);
                setTextColor(vTrainingText, R.color.colorWhite);

                setImage(vAwardImage, R.drawable.ic_award_white);
                setTextColor(vAwardText, R.color.colorWhite);

                setImage(vReportImage, R.drawable.ic_report_white);
                setTextColor(vReportText, R.color.colorWhite);

                setImage(vSettingsImage, R.drawable.ic_settings_white);
                setTextColor(vSettingsText, R.color.colorWhite);

                tab = ViewFactory.EXERCISES_BY_YEARS_VIEW;
                break;

            case R.id.award:
                setImage(vAwardImage, R.drawable.ic_award_black);
                setTextColor(vAwardText, R.color.colorBlack);

                setImage(vExerciseImage, R.drawable.ic_exercise_white);
                setTextColor(vExerciseText, R.color.colorWhite);

                setImage(vTrainingImage, R.drawable.ic_training_white);
                setTextColor(vTrainingText, R.color.colorWhite);

                setImage(vReportImage, R.drawable.ic_report_white);
                setTextColor(vReportText, R.color.colorWhite);

                setImage(vSettingsImage, R.drawable.ic_settings_white);
                setTextColor(vSettingsText, R.color.colorWhite);

                tab = ViewFactory.AWARD_VIEW;
                break;

            case R.id.report:
                setImage(vReportImage, R.drawable.ic_report_black);
                setTextColor(vReportText, R.color.colorBlack);

                setImage(vExerciseImage, R.drawable.ic_exercise_white);
                setTextColor(vExerciseText, R.color.colorWhite);

                setImage(vTrainingImage, R.drawable.ic_training_white);
                setTextColor(vTrainingText, R.color.colorWhite);

                setImage(vAwardImage, R.drawable.ic_award_white);
                setTextColor(vAwardText, R.color.colorWhite);

                setImage(vSettingsImage, R.drawable.ic_settings_white);
                setTextColor(vSettingsText, R.color.colorWhite);

                tab = ViewFactory.REPORT_VIEW;

                break;

            case R.id.settings:
                setImage(vSettingsImage, R.drawable.ic_settings_black);
                setTextColor(vSettingsText, R.color.colorBlack);

                setImage(vExerciseImage, R.drawable.ic_exercise_white);
                setTextColor(vExerciseText, R.color.colorWhite);

                setImage(vTrainingImage, R.drawable.ic_training_white);
                setTextColor(vTrainingText, R.color.colorWhite);

                setImage(vAwardImage, R.drawable.ic_award_white);
                setTextColor(vAwardText, R.color.colorWhite);

                setImage(vReportImage, R.drawable.ic_report_white);
                setTextColor(vReportText, R.color.colorWhite);

                tab = ViewFactory.SETTINGS_VIEW;

                break;
        }

        // Worked cases: with current 0, select(REPORT_VIEW, false) takes the else branch, resets
        // the flag, sees currentBefore 0 and tells the listener REPORT_VIEW. With current
        // TRAINING_VIEW, the same call notifies nobody and current becomes REPORT_VIEW. Clicking
        // the tab that is already selected, with the flag true, also notifies nobody.
        int currentBefore = current;
        previous = currentBefore;                        // save current tab as previous
        if (mSelectListener != null && currentBefore!= tab && isListenerShouldEnabled == true) {
            // notify the listener about the newly selected tab
            current = tab;
            mSelectListener.onTabSelected(tab);
        } else {
            if(isListenerShouldEnabled == false){
                isListenerShouldEnabled = true;
                if(mSelectListener != null && currentBefore == 0){  // notify only when no tab was selected before
                    current = tab;
                    mSelectListener.onTabSelected(tab);
                }
            }
            // current follows the click in every branch, even when the listener is not told.
            current = tab;
        }
    }

    /**
     * Resolves the drawable resource through this view's context.
     */
    private void setImage(ImageView imageView, int drawable) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
    }

    private void setTextColor(TextView textView, int color) {
        textView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setSelectListener(OnIQTabSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Selects a tab from code by simulating a click on its container, so repainting and
     * notification go through onItemClick. Passing false suppresses the notification unless no tab
     * was selected. If tab matches no case, nothing is clicked and the flag stays as given until
     * the next click.
     */
    public void select(int tab, boolean shouldFromWorkOutEnabled){
        isListenerShouldEnabled = shouldFromWorkOutEnabled;
        switch (tab) {
            case ViewFactory.TRAINING_VIEW:
                vTraining.performClick();
                break;

            case ViewFactory.EXERCISES_BY_YEARS_VIEW:
                vExercise.performClick();
                break;

            case ViewFactory.AWARD_VIEW:
                vAward.performClick();
                break;

            case ViewFactory.REPORT_VIEW:
                vReport.performClick();
                break;

            case ViewFactory.SETTINGS_VIEW:
                vSettings.performClick();
                break;

        }
    }

    /**
     * Returns 0 when no tab is selected.
     */
    public int getCurrent(){
        return this.current;
    }

    /**
     * Highlights only the tab recorded in previous, or none if it is 0, and makes that tab current
     * again; previous itself stays unchanged and no listener is told.
     */
    public void resetSelectionAndCheckPrevious(){
        if(this.previous == ViewFactory.TRAINING_VIEW){
            setImage(vTrainingImage, R.drawable.ic_training_black);
            setTextColor(vTrainingText, R.color.colorBlack);
        }else{
            setImage(vTrainingImage, R.drawable.ic_training_white);
            setTextColor(vTrainingText, R.color.colorWhite);
        }

        if(this.previous == ViewFactory.EXERCISES_BY_YEARS_VIEW){
            setImage(vExerciseImage, R.drawable.ic_exercise_black);
            setTextColor(vExerciseText, R.color.colorBlack);
        }else{
            setImage(vExerciseImage, R.drawable.ic_exercise_white);
            setTextColor(vExerciseText, R.color.colorWhite);
        }

        if(this.previous == ViewFactory.AWARD_VIEW){
            setImage(vAwardImage, R.drawable.ic_award_black);
            setTextColor(vAwardText, R.color.colorBlack);
        }else{
            setImage(vAwardImage, R.drawable.ic_award_white);
            setTextColor(vAwardText, R.color.colorWhite);
        }

        if(this.previous == ViewFactory.REPORT_VIEW){
            setImage(vReportImage, R.drawable.ic_report_black);
            setTextColor(vReportText, R.color.colorBlack);
        }else{
            setImage(vReportImage, R.drawable.ic_report_white);
            setTextColor(vReportText, R.color.colorWhite);
        }

        if(this.previous == ViewFactory.SETTINGS_VIEW){
            setImage(vSettingsImage, R.drawable.ic_settings_black);
            setTextColor(vSettingsText, R.color.colorBlack);
        }else{
            setImage(vSettingsImage, R.drawable.ic_settings_white);
            setTextColor(vSettingsText, R.color.colorWhite);
        }
        current = previous;
    }

    /**
     * Returns the bar to having no tab selected, so the next click counts as a change, and a
     * select call with false still notifies.
     */
    public void clearSelection(){
        previous = 0;
        current  = 0;

        setImage(vTrainingImage, R.drawable.ic_training_white);
        setTextColor(vTrainingText, R.color.colorWhite);

        setImage(vExerciseImage, R.drawable.ic_exercise_white);
        setTextColor(vExerciseText, R.color.colorWhite);

        setImage(vAwardImage, R.drawable.ic_award_white);
        setTextColor(vAwardText, R.color.colorWhite);

        setImage(vReportImage, R.drawable.ic_report_white);
        setTextColor(vReportText, R.color.colorWhite);

        setImage(vSettingsImage, R.drawable.ic_settings_white);
        setTextColor(vSettingsText, R.color.colorWhite);
    }


    /**
     * tab is one of the ViewFactory constants chosen in onItemClick.
     */
    public interface OnIQTabSelectListener {
        void onTabSelected(int tab);
    }
}
