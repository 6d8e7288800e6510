/*
 * Drives one run of questions for an exercise, a training program or a single question, chosen by
 * the view's type string. onAction loads the active child and starts the matching loader. That
 * loader fills mQuestions and currentQuestion and calls loadQuestion. The view then calls
 * currentQuestion, right or wrong, and next, which moves through mQuestions until
 * availableQuestions is reached and then shows a result view. Answers go into mAnswers in order,
 * and saveProgress writes question history or training history after each answer, which the
 * loaders read back to resume. Repository streams are subscribed through unsuscriber.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.exercise.ExerciseContainerView;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.local.entity.TrainingHistoryAnswer;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import io.reactivex.Observable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public class ExerciseContainerPresenterImpl
        extends BasePresenterImpl<ExerciseContainerView>
        implements ExerciseContainerPresenter {

    /**
     * Questions of the current run in play order; filled by one of the three start methods and
     * located by next(), saveProgress and saveQuestionHistory through indexOf(currentQuestion).
     */
    private List<Question> mQuestions;
    private Question currentQuestion;
    private Exercise currentExercise;
    /**
     * Answer log: the key pairs a question with the moment it was answered, and the value is 1 for
     * right or 2 for wrong; LinkedHashMap keeps insertion order for getAnswers, and the timestamp
     * in the key keeps repeat answers to one question as separate entries.
     */
    private Map<Map.Entry<Question, Calendar>, Integer> mAnswers = new LinkedHashMap<>();
    /**
     * Start of the current question; currentQuestion() resets it only for exercises, so for
     * training it keeps the presenter's creation time when passed to the repository.
     */
    private Calendar mStartTime = Calendar.getInstance();
    private Child currentChild;
    private static final int START = 0;
    /**
     * Cap on how many questions one run shows; availableQuestions is the smaller of this and the
     * loaded count, e.g. 25 questions give 10 and 6 questions give 6.
     */
    private static final int AVAILABLE_QUESTIONS_FOR_FREE_OR_OFFLINE = 10;
    private int availableQuestions = 0;
    /**
     * Total questions loaded for the exercise, compared with the saved history size to decide when
     * the exercise history is complete.
     */
    private int exQuestionsCount = 0;


    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onAction(Bundle bundle) {
        if (bundle != null) {
            Log.d("_exca_life_", "presenter onAction() bundle != null");


        } else Log.d("_exca_life_", "presenter onAction() bundle == null");

        // The bundle is only logged. The run starts once the active child arrives. A type other
        // than the three handled ones starts nothing, and so does an error from the child lookup.
        unsuscriber(repo().getActiveChild()
                .subscribe(child -> {
                    currentChild = child;
                    view().setProfile(child.getAvatar());
                    switch (view().getType()) {
                        case "EXERCISE":
                            startExercises();
                            break;
                        case "QUESTION":
                            startDebugQuestion();
                            break;
                        case "TRAINING":
                            startTraining();
                            break;
                    }
                }, e -> { }));
    }

    /* Region Internal logic */

    private void startExercises() {
        // Starts from the view's exercise and swaps in the cached copy with the same id, if there
        // is one; questions load only in the completion callback, so an error here shows an alert
        // and loads nothing.
        currentExercise = view().getExercise();
        unsuscriber(repo().getCachedExercises()
                .flatMapIterable(exercises -> exercises)
                .filter(exercise -> exercise.getId().equals(currentExercise.getId()))
                .subscribe(exercise ->
                                currentExercise = exercise, e -> {
                            view().showAlert(e.getMessage());
                        }, () ->
                                unsuscriber(repo().getQuestions(currentExercise)
                                        .zipWith(repo().getQuestionHistory(currentChild, currentExercise), (questions, questionHistory) -> {

                                            // Works on a copy so the full list stays available as
                                            // the fallback and as the pool for topping up.
                                            List<Question> exQuestions = new ArrayList<>(questions);
                                            Question deletedQuest = null;

                                            exQuestionsCount = questions.size();
                                            availableQuestions = Math.min(AVAILABLE_QUESTIONS_FOR_FREE_OR_OFFLINE, questions.size());

                                            // Without saved history the full list is used as is.
                                            // Otherwise each question found in the history is
                                            // dropped as answered, and the question matching the
                                            // saved next id is pulled out once to go first; that
                                            // check sits inside the loop over history entries, so
                                            // it needs at least one entry.
                                            if (questionHistory != QuestionHistory.STUB) {
                                                ListIterator<Question> it = exQuestions.listIterator();
                                                while (it.hasNext()) {
                                                    Question quest = it.next();
                                                    for (QuestionHistory.QuestionValue qv : questionHistory.getHistory()) {
                                                        if (qv.getId() == quest.getId()) {
                                                            it.remove();
                                                            break;
                                                        } else if (questionHistory.getNextQuestion() != QuestionHistory.IS_WAS_LAST && deletedQuest == null) {
                                                            if (quest.getId() == questionHistory.getNextQuestion()) {
                                                                deletedQuest = quest;
                                                                it.remove();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (deletedQuest != null) {
                                                    exQuestions.add(START, deletedQuest);
                                                }

                                                // Every question answered: the history is cleared
                                                // and the full list is returned below, so the
                                                // exercise starts over.
                                                if (exQuestions.isEmpty()) {
                                                    repo().removeQuestionHistory(currentChild, currentExercise);
                                                } else if (exQuestions.size() < availableQuestions) {
                                                    // After removeAll, questions holds only the answered
                                                    // ones.
                                                    questions.removeAll(exQuestions);
                                                    int addingCount = availableQuestions - exQuestions.size();
                                                    if (addingCount >= questions.size()) {
                                                        addingCount = questions.size();
                                                    }
                                                    for (int i = 0; i < addingCount; i++) {
                                                        exQuestions.add(questions.get(i));
                                                    }
                                                }
                                            }
                                            // The copy is empty only when every question was
                                            // answered or none were loaded, and then the full list
                                            // is used.
                                            return !exQuestions.isEmpty() ? exQuestions : questions;
                                        })
                                        .doOnNext(questions -> {
                                            // The first question stays in front so a resumed next
                                            // question is shown first; only the rest are sorted or
                                            // shuffled, by the exercise flag.
                                            if (!questions.isEmpty()) {
                                                Question firstQuestion = questions.get(START);
                                                questions.remove(firstQuestion);

                                                if (currentExercise.isSortQuestions()) {
                                                    Collections.sort(questions);
                                                } else {
                                                    Collections.shuffle(questions);
                                                }

                                                questions.add(START, firstQuestion);
                                            }
                                        })
                                        .subscribe(questions -> {
                                            // No questions: the view shows its empty state, and
                                            // the case is logged only when the remote side is
                                            // reachable.
                                            if (questions.isEmpty()) {
                                                view().hasNoQuestions();
                                                if(repo().isRemoteAvailable()) {
                                                    CustomLog.getInstance().log("Has no question in online for exercises - " + currentExercise.getId());
                                                }
                                                return;
                                            }

                                            mQuestions = questions;

                                            currentQuestion = mQuestions.get(START);
                                            loadQuestion();
                                        }, e -> {
                                            e.printStackTrace();
                                            view().showAlert(e.getMessage());
                                        })

                                )

                ));
    }

    private void startTraining() {
        // Loads the training program's questions for the child; an error shows the training
        // failure alert.
        unsuscriber(repo().getTrainingProgramQuestions(currentChild, view().getTraining())
                .subscribe(questions -> {
                            availableQuestions = Math.min(AVAILABLE_QUESTIONS_FOR_FREE_OR_OFFLINE, questions.size());

                            if(questions.isEmpty()) {
                                view().hasNoQuestions();
                                if(repo().isRemoteAvailable()) {
                                    CustomLog.getInstance().log("Has no question in online for training - " + view().getTraining().getId());
                                }
                                return;
                            }

                unsuscriber(repo().getTrainingHistory(currentChild, view().getTraining()).subscribe(
                        trainingHistory -> {

                            mQuestions = questions;

                            // Rebuilds the answer log from saved training history by pairing the
                            // answer at each index with the question at the same index, 1 if valid
                            // and 2 otherwise, keeping the saved dates.
                            List<TrainingHistoryAnswer> uQuestions = trainingHistory.getQuestions();
                            // The resume index equals the number of saved answers, e.g. 3 saved
                            // answers resume at index 3, the fourth question; with none it is 0.
                            int qSize = uQuestions.size() - 1 < 0 ? 0 : uQuestions.size();

                            for (int idx = 0; idx < uQuestions.size(); idx++) {
                                TrainingHistoryAnswer answer = uQuestions.get(idx);
                                Question question = mQuestions.get(idx);
                                if (answer.isValid()) {
                                    mAnswers.put(new AbstractMap.SimpleEntry<>(question, answer.getDate()), 1);
                                } else {
                                    mAnswers.put(new AbstractMap.SimpleEntry<>(question, answer.getDate()), 2);
                                }
                            }

                            // The training date is recorded before the first question is shown, on
                            // this resume path and on the error path below.
                            repo().setLastTrainingDate(Calendar.getInstance(), currentChild);
                            currentQuestion = mQuestions.get(qSize);
                            loadQuestion();
                        },

                        e -> {
                            // If the history can't be read, the training starts from the first
                            // question.
                            mQuestions = questions;
                            repo().setLastTrainingDate(Calendar.getInstance(), currentChild);
                            currentQuestion = mQuestions.get(START);
                            loadQuestion();
                        }
                ));
                }, e -> {
                    view().showAlert(context().getString(R.string.training_executed_failed));
                }));
    }

    /**
     * Shows only the question whose id the view gives. An empty result shows the no-questions
     * state and an error shows an alert.
     */
    private void startDebugQuestion() {
        currentExercise = view().getExercise();
        // At most one question is shown; this is replaced by the number of matches once the list
        // arrives.
        availableQuestions = 1;
        unsuscriber(repo().getQuestions(currentExercise)
                .flatMapIterable(questions -> questions)
                .filter(question -> question.getId() == view().getQuestion())
                .toList()
                .subscribe(questions -> {
                    availableQuestions = questions.size();

                    if (questions.isEmpty()) {
                        view().hasNoQuestions();
                        return;
                    }

                    // next() calls this method again for the QUESTION type, so an existing list is
                    // cleared rather than replaced.
                    if (mQuestions == null) {
                        mQuestions = new ArrayList<>();
                    } else {
                        mQuestions.clear();
                    }

                    currentQuestion = questions.get(START);
                    mQuestions.add(currentQuestion);
                    loadQuestion();
                }, e -> {
                    view().showAlert(e.getMessage());
                }));
    }

    /* Region Logic */

    @Override
    public void voice() {
        // Plays the current question's ogg voice when it has one and hides the voice icon
        // otherwise; runs each time a question is shown.
        String voice = currentQuestion.getDescription().getVoice().getOgg();
        if (!TextUtils.isEmpty(voice)) {
            view().hideVoiceIcon(false);
            view().playVoice(voice);
        } else {
            view().hideVoiceIcon(true);
        }
    }

    @Override
    public void next() {
        // For an exercise not downloaded as a whole, the finished question's data is deleted
        // before moving on; onDestroy does the same for the question open at exit.
        if (currentQuestion != null && currentExercise != null && !currentExercise.isDownloaded()) {
            unsuscriber(repo().deleteQuestionData(currentExercise, currentQuestion)
                    .subscribe());
        }

        // The single-question type reloads the same question instead of advancing.
        if (Objects.equals(view().getType(), "QUESTION")) {
            startDebugQuestion();
            return;
        }

        int nextIndex = mQuestions.indexOf(currentQuestion);

        // Advances only while the next index is below both the cap and the list size; e.g. with a
        // cap of 10 and 15 questions, leaving index 9 ends the run, and a current question missing
        // from the list ends it too.
        if (nextIndex > -1 && ((++nextIndex) < availableQuestions) && nextIndex < mQuestions.size()) {
            currentQuestion = mQuestions.get(nextIndex);
            loadQuestion();
            return;
        }

        // End of the run: exercises and trainings show their result view with the cap, the answer
        // log and the free count from getAvailableQuestionsForFree; other types show nothing.
        switch (view().getType()) {
            case "EXERCISE":
                unsuscriber(getAvailableQuestionsForFree()
                        .subscribe(q -> view()
                                .showExerciseResultView(availableQuestions,
                                        getAnswers(),
                                        3522,
                                        q)));
                break;

            case "TRAINING":
                unsuscriber(getAvailableQuestionsForFree()
                        .subscribe(q -> view()
                                .showTrainingResultView(availableQuestions, getAnswers(), q)));
                break;
        }
    }

    private void loadQuestion() {
        // A value from the local unlock-time source shows the payment view. The question is shown
        // only in the error callback, so the question loads only when that source fails.
        unsuscriber(repo().getTimeToUnlockLocalOnly()
                .subscribe(timeToUnlock -> view().showPayment(), e -> {
                    // Downloaded exercises and trainings use local data directly; otherwise the
                    // question's data is loaded first, and a load error shows an alert.
                    if ((currentExercise != null && currentExercise.isDownloaded()) || Objects.equals(view().getType(), "TRAINING")) {
                        showDebugInformation(currentQuestion);

                        // A flag of 1 shows the instruction screen first, with the cap and answer
                        // log; otherwise the question is shown at once.
                        if (currentQuestion.getShowInstruction() == 1) {
                            view().showIntroductionView(availableQuestions, getAnswers(), currentQuestion.getInstruction());
                        } else {
                            currentQuestion();
                        }
                    } else {
                        unsuscriber(repo()
                                .loadQuestionData(currentQuestion)
                                .subscribe(question -> {
                                    showDebugInformation(question);

                                    if (currentQuestion.getShowInstruction() == 1) {
                                        view().showIntroductionView(availableQuestions, getAnswers(), currentQuestion.getInstruction());
                                    } else {
                                        currentQuestion();
                                    }
                                }, err -> view().showAlert(err.getMessage())));
                    }

                }));
    }

    /**
     * In debug mode, shows ids with the exercise age, path and name for the exercise and
     * single-question types when those fields are set. In that case no other type shows anything;
     * when a field is missing, only the question id is shown. The parameter shadows the field, so
     * a freshly loaded question is used when passed.
     */
    private void showDebugInformation(Question currentQuestion) {
        if (repo().isDebugMode() && currentExercise != null && currentExercise.getAge() != null && currentExercise.getPathRus() != null) {
            switch (view().getType()) {
                case "EXERCISE":
                case "QUESTION":
                    view().showDebugInformation(String.format("(E-%s-%s)\n%s/%s/%s",
                            currentExercise.getId(),
                            currentQuestion.getId(),
                            currentExercise.getAge().getName(),
                            currentExercise.getPathRus(),
                            currentExercise.getPlainName()));
                    break;
            }
        } else {
            if (repo().isDebugMode())
                view().showDebugInformation(String.format("(ID-%s)",
                        currentQuestion.getId()));
        }
    }

    @Override
    public void currentQuestion() {
        // The start time resets only for exercises; the view then gets the question and its voice
        // plays.
        if (Objects.equals(view().getType(), "EXERCISE")) {
            mStartTime = Calendar.getInstance();
        }

        view().nextQuestion(currentQuestion);
        voice();
    }

    @Override
    public void right() {
        // Logs the answer as right (1). saveProgress raises the lock counter before it is read
        // here for the remaining free count.
        mAnswers.put(new AbstractMap.SimpleEntry<>(currentQuestion, Calendar.getInstance()), 1);
        saveProgress(true);
        unsuscriber(getAvailableQuestionsForFree()
                .subscribe(q -> view()
                        .showAnswerRightView(availableQuestions, getAnswers(), q)));
    }

    @Override
    public void wrong() {
        // Same as right() with value 2; the explanation is passed only when the question's flag is
        // 1, otherwise null.
        mAnswers.put(new AbstractMap.SimpleEntry<>(currentQuestion, Calendar.getInstance()), 2);
        saveProgress(false);

        unsuscriber(getAvailableQuestionsForFree()
                .subscribe(q -> view()
                        .showAnswerWrongView(availableQuestions, getAnswers(), currentQuestion.getShowExplanation() == 1 ? currentQuestion.getExplanation() : null, q)));
    }

    @Override
    public void result() {
        // Shows the exercise result view straight away with the current log and free count.
        unsuscriber(getAvailableQuestionsForFree()
                .subscribe(q -> view()
                        .showExerciseResultView(availableQuestions, getAnswers(), 6533, q)));
    }

    @Override
    public void feedback() {
        // Both currentQuestion and currentChild must already be set here.
        view().showFeedBackView(currentQuestion.getId(), currentChild.getId());
    }



    private void saveProgress(boolean isRight) {
        switch (view().getType()) {
            case "EXERCISE":
                // The repository gets the negated right flag. Exercise progress is marked final
                // when the question sits at index availableQuestions - 1, e.g. index 9 with a cap
                // of 10.
                repo().childRightAnswer(currentChild, isRight ? false : true);
                saveQuestionHistory(currentChild);
                repo().saveExerciseProgress(currentChild, currentExercise, currentQuestion, mStartTime, Calendar.getInstance(), isRight, mQuestions.indexOf(currentQuestion) == availableQuestions - 1);
                break;
            case "TRAINING":
                repo().childRightAnswer(currentChild, isRight ? false : true);
                // Training saves its whole answer log after each answer so startTraining can
                // resume; on the last question it saves progress and drops that history.
                repo().saveTrainingHistory(new TrainingHistory(currentChild, view().getTraining(), mAnswers));

                if (mQuestions.indexOf(currentQuestion) == mQuestions.size() - 1) {
                    repo().saveTrainingProgress(currentChild, view().getTraining(), currentQuestion.getTrainingProgramId(), mStartTime, Calendar.getInstance(), mAnswers);
                    repo().deleteTrainingHistory(currentChild, view().getTraining());
                }
                break;
        }

        // Every answer of any type raises the lock counter that getAvailableQuestionsForFree
        // reads.
        repo().increaseLockCounter();
    }

    private void saveQuestionHistory(Child child) {
        // The saved next id is that of the question after the current one in mQuestions, or
        // IS_WAS_LAST when the current one is last or not in the list; startExercises reads it
        // back to put that question first.
        int questionIndex = mQuestions.indexOf(currentQuestion);
        int nextQuestionId = QuestionHistory.IS_WAS_LAST;
        if (questionIndex != -1) {
            questionIndex++;
            if (questionIndex < mQuestions.size()) {
                nextQuestionId = mQuestions.get(questionIndex).getId();
            }
        }
        repo().addQuestionHistory(currentChild,
                currentExercise,
                currentQuestion,
                nextQuestionId);

        // Drop an exercise history that covers fewer questions than the exercise has
        ExerciseHistory eh = repo().getExerciseHistory(currentChild,
                currentExercise);

        if (eh != null && eh.getQuestionsCount() < currentExercise.getCountQuestion()) {
            repo().deleteExerciseHistory(currentChild,
                    currentExercise);
        }

        unsuscriber(repo().getQuestionHistory(currentChild, currentExercise)
                .subscribe(history -> {
                    try {
                        List<QuestionHistory.QuestionValue> questionsHistory = history.getHistory();

                        // The exercise history is saved once the question history holds as many
                        // entries as the exercise's question count or as the number of questions
                        // loaded.
                        if (currentExercise.getCountQuestion() == questionsHistory.size() || exQuestionsCount == questionsHistory.size()) {
                            repo().saveExerciseHistory(currentChild, currentExercise);
                        }

                    } catch (Exception e) {
                    }
                }));
    }

    @Override
    public void removeComletedTrainingResources() {
        // Resources are removed with the answer log only for training, and only when the current
        // question is the last in the list.
        if (view().getType().equals("TRAINING")) {
            if (currentQuestion != null && mQuestions.indexOf(currentQuestion) == mQuestions.size() - 1) {
                repo().removeTrainingResources(currentChild, view().getTraining(), mAnswers);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Deletes the open question's data for an exercise not downloaded, then uploads saved
        // exercise progress.
        if (mQuestions != null && currentQuestion != null && currentExercise != null && !currentExercise.isDownloaded()) {
            unsuscriber(repo().deleteQuestionData(currentExercise, currentQuestion).subscribe());
        }

        repo().uploadExerciseProgress();
    }

    /**
     * Answer values in the order they were recorded.
     */
    private ArrayList<Integer> getAnswers() {
        return new ArrayList<>(mAnswers.values());
    }

    private Observable<Integer> getAvailableQuestionsForFree() {
        // Turns the lock counter into free questions left: -1 passes through, -2 gives the full
        // cap, and any other value is subtracted from the cap and floored at 0; e.g. a cap of 10
        // with a counter of 4 gives 6, and a counter of 12 gives 0.
        return repo().getLockCounter()
                .map(i -> {
                    // -1 and -2 are special lock counter states
                    if (i == -1) return i;
                    else if (i == -2) return availableQuestions - 0;
                    else {
                        return availableQuestions - i >= 0 ? availableQuestions - i : 0;
                    }
                });

    }

}
