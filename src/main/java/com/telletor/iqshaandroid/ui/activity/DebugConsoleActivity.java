/*
 * Shows one checkbox that mirrors and toggles the debug-mode flag stored in the repository reached
 * through IQsha.di().repo().
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;

public class DebugConsoleActivity extends BaseViewActivity {

    @BindView(R.id.question_debug)
    AppCompatCheckBox vDebugEnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_console;
    }

    @Override
    protected void doInject() {
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // The box starts from the stored flag, and no presenter is injected or used.
        vDebugEnable.setChecked(IQsha.di().repo().isDebugMode());
    }

    @OnCheckedChanged(R.id.question_debug)
    void onDebugQuestion(boolean checked) {
        // Each toggle writes the new value straight to the repository.
        IQsha.di().repo().setDebugMode(checked);
    }
}
