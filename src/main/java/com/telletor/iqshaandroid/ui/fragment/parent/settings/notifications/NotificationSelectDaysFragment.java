/*
 * Shows the day names supplied by the presenter as a tappable list and records which ones are
 * checked in an array indexed by position. Each tap flips that entry, restyles the row and then
 * tells the presenter. getSelectedDays turns the array back into a list of position indices.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationSelectDaysPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.NotificationSelectDaysView;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice list of days. The checked state of each day is kept per list position; row view tags mirror it.
 */
public class NotificationSelectDaysFragment extends BaseFragment<NotificationSelectDaysPresenter> implements NotificationSelectDaysView {

    private static final String TAG_CHECKED = "TAG_CHECKED";
    /**
     * Starts empty so that getSelectedDays returns an empty array before fillDays has run.
     */
    private boolean[] checkedDays = new boolean[0];
    @BindView(R.id.list)
    ListView vList;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_select_days;
    }

    @Override
    public void fillDays(String[] strings, int[] selected) {
        checkedDays = new boolean[strings.length];
        for (int anInt : selected) {
            // Indices outside the list are dropped. With seven names and selected {-1, 2}, only
            // position 2 ends up checked.
            if (anInt >= 0 && anInt < strings.length) {
                checkedDays[anInt] = true;
            }
        }
        vList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_simple_list_item_multiple_choice, strings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Rows are recycled, so a reused row may carry another position's styling.
                // Re-applying the stored state on every bind keeps each row correct.
                setChecked(view, checkedDays[position]);
                return view;
            }
        });
        vList.setOnItemClickListener((parent, view, position, id) -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // The per-position state is toggled and the row is restyled to match it.
            checkedDays[position] = !checkedDays[position];
            setChecked(view, checkedDays[position]);
            // The array is already updated when the presenter is called.
            pr().updateDays();
        });
    }

    private void setChecked(View view, boolean checked) {
        // The tag only mirrors the state; getSelectedDays reads checkedDays, not tags. The row
        // layout must contain a TextView with id text1.
        view.setTag(checked ? TAG_CHECKED : null);
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setTextColor(getResources().getColor(checked ? R.color.colorTurtleGreen : R.color.colorBlack));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.ic_checked : 0, 0);
    }

    @Override
    public int[] getSelectedDays() {
        // Reads the per-position checked state of every day, whether or not its row is on screen.
        // The result is empty if nothing is checked.
        List<Integer> list = new ArrayList<>(7);
        for (int i = 0; i < checkedDays.length; i++) {
            if (checkedDays[i]) {
                list.add(i);
            }
        }

        // Positions come out in ascending order. For example, checking positions 4 and then 1
        // gives {1, 4}.
        int[] arr = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }

        return arr;
    }

}
