/*
 * Builds feedback about a question, sends it through the repository and reports the outcome to the
 * view. onCreate must run before send, since it fills the child and question ids, the default
 * subject, the category and the app, Android and device summary that send packs into the request.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.os.Build;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesFeedbackView;
import com.telletor.repository.repositories.remote.entity.exercise.question.QuestionFeedback;

public class ExerciseFeedbackPresenterImpl extends BasePresenterImpl<ExercisesFeedbackView>
        implements ExerciseFeedbackPresenter{

    String childId = "";
    String questionID = "";
    String messageText = "";
    String subjectText = "";
    String categoryID = "";
    String appVersion = "";
    String systemVersion = "";
    String deviceModel = "";
    String systemInfo = "";

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        childId = view().getChildId();
        questionID = view().getQuestionId();
        subjectText = view().getSubjectPlaceholder();
        // The category id depends only on whether the repository reports the Russian region.
        categoryID = repo().isRussianRegion() ? "91" : "93";
        appVersion = view().getVersion();
        systemVersion = String.format("%d",android.os.Build.VERSION.SDK_INT);
        deviceModel = String.format("%s %s", android.os.Build.MANUFACTURER, android.os.Build.MODEL);
        systemInfo = String.format("App ver: %s, Android ver: %s, Device model: %s", appVersion, systemVersion, deviceModel);
    }

    @Override
    public void send() {
        messageText = view().getMessage();
        subjectText = view().getSubject();

        // A missing or empty subject falls back to the placeholder.
        if (subjectText == null || subjectText.isEmpty())
            subjectText = view().getSubjectPlaceholder();

        QuestionFeedback qf = new QuestionFeedback(childId, questionID, messageText, subjectText, categoryID, systemInfo);
        view().showLoading();
        // Loading is hidden on both outcomes before the view closes with success or failure.
        unsuscriber(repo().sendQuestionFeedback(qf).subscribe(result -> {
            view().hideLoading();
            view().closeFeedbackSuccess();
        },
        e -> {
            view().hideLoading();
            view().closeFeedbackFail();
        }));
    }
}
