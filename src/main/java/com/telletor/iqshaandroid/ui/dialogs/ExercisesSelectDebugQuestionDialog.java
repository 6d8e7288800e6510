/*
 * Lists the question ids of the Exercise passed under the EXERCISE argument, lets a search box
 * narrow them by id prefix, and opens the exercise container view at the tapped question. The
 * Repository is injected after binding and loads the questions; on arrival the progress view is
 * hidden, the search box shown and the list filled. mQuestions keeps the full list while the
 * adapter holds what is shown, so filtering and closing the search both rebuild the adapter from
 * mQuestions.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExercisesSelectDebugQuestionDialog extends DialogFragment {
    public static final String EXERCISE = "EXERCISE";

    @BindView(R.id.list)
    ListView            vList;
    @BindView(R.id.progress)
    View                vProgress;
    @BindView(R.id.search)
    SearchView          vSearch;
    @Inject
    Repository          mRepository;
    private List<Question> mQuestions = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_debug_question_select, null);
        ButterKnife.bind(this, content);

        // Injection must come before the getQuestions call below, which uses mRepository.
        IQsha.di().inject(this);

        Exercise exercise = (Exercise) getArguments().get(EXERCISE);

        ArrayAdapter<Question> adapter = new ArrayAdapter<Question>(getActivity(), android.R.layout.simple_list_item_1){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row shows only the question id, written over the text the default adapter
                // set.
                View view = super.getView(position, convertView, parent);

                ((TextView)view).setText(Integer.toString(getItem(position).getId()));

                return view;
            }

            @Override
            public Filter getFilter() {
                // Matches ids by string prefix against mQuestions, not the adapter: with ids 12,
                // 125 and 31, the query 12 keeps 12 and 125, and an empty query keeps all of them
                // since every string starts with the empty string.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence charSequence) {
                        FilterResults results = new FilterResults();
                        List<Question> result = new ArrayList<>();

                        for (Question question:mQuestions){
                            if (Integer.toString(question.getId()).startsWith(String.valueOf(charSequence))){
                                result.add(question);
                            }
                        }

                        results.values = result;
                        results.count = result.size();

                        return results;
                    }

                    // vList's adapter is this same adapter, so the results replace its contents
                    // wholesale.
                    @Override
                    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                        ((ArrayAdapter<Question>)vList.getAdapter()).clear();
                        ((ArrayAdapter<Question>)vList.getAdapter()).addAll(((List<Question>)filterResults.values).toArray(new Question[filterResults.count]));
                    }
                };
            }
        };

        vSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change of query refilters; returning false leaves the search view's default
                // handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // Closing the search puts the full list back; returning false lets the search view also
        // run its default close behaviour.
        vSearch.setOnCloseListener(() -> {
            adapter.clear();
            adapter.addAll(mQuestions);
            return false;
        });

        vList.setAdapter(adapter);
        // The id comes from the adapter's current, possibly filtered, item at the tapped position,
        // so it matches the row that was shown.
        vList.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle args = new Bundle();

            args.putString("TYPE", "QUESTION");
            args.putInt("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
            args.putInt("FLAGS", -15);

            args.putParcelable("EXERCISE", exercise);
            args.putInt("QUESTION", adapter.getItem(i).getId());

            ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getActivity(), args);
        });

        // Questions go both into mQuestions and into the adapter, so the first shown list is
        // complete and later filters have the full set to search.
        mRepository.getQuestions(exercise)
                .subscribe(questions -> {
                    vProgress.setVisibility(View.GONE);
                    mQuestions.addAll(questions);
                    adapter.addAll(questions.toArray(new Question[questions.size()]));
                    vSearch.setVisibility(View.VISIBLE);
                });

        // The title is E- followed by the exercise id, and the cancel button only dismisses the
        // dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("E-" + exercise.getId())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                    dismiss();
                })
                .create();
    }
}
