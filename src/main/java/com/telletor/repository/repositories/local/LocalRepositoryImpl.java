/*
 * Local data layer that splits storage two ways. Profile, progress, payment, history and lock data
 * go to the injected DatabaseRepository. Content such as sections, exercises, questions,
 * trainings, awards and quests is written and read through DownloadManager, under keys built from
 * ordered parameter(...) entries; child, age and user records are written to both but read back
 * only from the database. Each cacheX method stores its argument and then emits it, and the
 * matching getter rebuilds its key from the same constants and ids, so writers and readers must
 * change together; most DownloadManager calls run inside Observable.create and so only when
 * subscribed. Switching the active profile clears the current active child or parent flag before
 * setting the new one, and the progress write methods lock on this instance.
 */
package com.telletor.repository.repositories.local;

import android.content.Context;
import android.util.Log;

import com.telletor.repository.di.Injector;
import com.telletor.repository.repositories.local.database.DatabaseRepository;
import com.telletor.repository.repositories.local.downloader.DownloadManager;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Cup;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class LocalRepositoryImpl implements LocalRepository {
    /**
     * Path segments passed as parameter(Parameter.PATH, ...) values; each selects one cache area,
     * so a writer and its reader must use the same constant in the same position of the key. In
     * this class they serve only as key segments, never as data.
     */
    public static final String CHILD = "asxvvvvvv", USER = "fdfewfwsdfas", AGE = "fewssfgf",
            QUESTIONS = "fdscwecececas", EXERCISES = "fsdwddsccw", RECOMMENDED_EXERCISES = "dewdedadsadsa",
            SECTION = "dsawedascas", TRAININGS = "rff5464", CUPS = "funr5ccw3478fgb4",
    MEDALS = "das47eu239sdij4", QUEST_STEP = "sdfa3t43432gsssss", QUESTS = "sdfsffbdvcssssfsdfsdss";

    public static final String AWARDS = "file:///android_asset/awards";

    /**
     * Filled by Injector.di().inject(this) in the constructor and null until then; every
     * database-backed method dereferences it.
     */
    @Inject
    DatabaseRepository mDatabaseRepository;

    /**
     * Used by DownloadManager.initialize in the constructor and by flush to locate the cache
     * directory.
     */
    @Inject
    Context mContext;

    /**
     * Injection must come first: DownloadManager.initialize reads mContext, which is null until
     * inject has filled it. Every new instance calls initialize again with the injected Context.
     */
    public LocalRepositoryImpl() {
        Injector.di().inject(this);

        DownloadManager.initialize(mContext);
    }

    @Override
    public Observable<Child> addChild(Child child) {
        // The child goes to the DownloadManager cache as well as the database, but getChild and
        // getChildren read only from the database.
        DownloadManager.cache(child);
        return mDatabaseRepository.addChild(child);
    }

    @Override
    public Observable<Child> updateChild(Child child) {
        DownloadManager.cache(child, DownloadManager.parameter(DownloadManager.Parameter.PATH, CHILD));
        // The server copy carries no active flag: the stored one is kept, as in addChildren.
        mDatabaseRepository.getChild(child.getId()).subscribe(stored -> child.setActive(stored.isActiveChild()));
        // The getChild subscription above is started when updateChild is called, not when the
        // returned Observable is subscribed.
        return mDatabaseRepository.updateChild(child);
    }

    @Override
    public Observable<Child> getChild(String id) {
        return mDatabaseRepository.getChild(id);
    }

    @Override
    public Observable<Child> removeChild(Child child) {
        return mDatabaseRepository.removeChild(child);
    }

    @Override
    public Observable<List<Child>> addChildren(List<Child> children) {
        // All children are cached under the CHILD segment with one cacheList call, and then the
        // same list is handed to the database.
        DownloadManager.cacheList(children, DownloadManager.parameter(DownloadManager.Parameter.PATH, CHILD));
        return mDatabaseRepository.addChildren(children);
    }

    @Override
    public Observable<List<Child>> getChildren() {
        return mDatabaseRepository.getChildren();
    }

    @Override
    public Observable<List<Age>> addAges(List<Age> ages) {
        DownloadManager.cacheList(ages, DownloadManager.parameter(DownloadManager.Parameter.PATH, AGE));
        return mDatabaseRepository.addAges(ages);
    }

    @Override
    public Observable<List<Age>> getAges() {
        return mDatabaseRepository.getAges();
    }

    @Override
    public Observable<User> addUser(User user) {
        Log.d("__authorization__", "inside addUser ");
        // The user is cached under USER and saved to the database; getUser and getUserLocal read
        // only from the database.
        DownloadManager.cache(user, DownloadManager.parameter(DownloadManager.Parameter.PATH, USER));
        return mDatabaseRepository.addUser(user);
    }

    @Override
    public Observable<User> getUser() {
        return mDatabaseRepository.getUser();
    }

    @Override
    public Observable<List<Exercise>> getRecommendedExercises(int ageId, int sectionId,
                                                              int offset, int limit) {
        // The restore runs at subscription time, and an exception thrown inside create reaches the
        // subscriber through onError. OFFSET and LIMIT are part of the key, so each page is a
        // separate entry: a read with offset 20 and limit 10 finds only what
        // cacheRecommendedExercises stored with offset 20 and limit 10.
        return Observable.create(observableEmitter -> {
            observableEmitter.onNext(DownloadManager.restoreList(Exercise.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, RECOMMENDED_EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, sectionId),
                    DownloadManager.parameter(DownloadManager.Parameter.OFFSET, offset),
                    DownloadManager.parameter(DownloadManager.Parameter.LIMIT, limit)));
            observableEmitter.onComplete();
        });
    }

    @Override
    public Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId) {
        return Observable.create(observableEmitter -> {
            // The key must match cacheExercises and updateExercise: EXERCISES, ageId, sectionId.
            observableEmitter.onNext(DownloadManager.restoreList(Exercise.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, sectionId)));

            observableEmitter.onComplete();
        });
    }

    @Override
    public Observable<List<Training>> getTrainings(Child child) {
        // Keyed by child id, so each child has its own training list; a null child fails at
        // subscription through onError rather than at the call.
        return Observable.create(observableEmitter -> {
            observableEmitter.onNext(DownloadManager.restoreList(Training.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, TRAININGS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId())));

            observableEmitter.onComplete();
        });
    }

    @Override
    public Observable<List<Section>> getSections(int ageId) {
        return Observable.create(observableEmitter -> {
            // Keyed only by age id, so all readers for one age share the entry that cacheSections
            // wrote.
            observableEmitter.onNext(DownloadManager.restoreList(Section.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, SECTION),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId)));

            observableEmitter.onComplete();
        });
    }

    @Override
    public Observable<List<Question>> getQuestions(Exercise exercise) {
        return Observable.create(observableEmitter -> {
            // Reads EXERCISES, QUESTIONS and the exercise id. These are the PATH segments that
            // cacheExerciseQuestions writes after its leading ID entry, and the ones
            // updateQuestions updates.
            observableEmitter.onNext(DownloadManager.restoreList(Question.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, exercise.getId())));

            observableEmitter.onComplete();
        });
    }

    @Override
    public Observable<List<Question>> getTrainingProgram(Child child, Training training) {
        return Observable.create(observableEmitter -> {
            // This key matches cacheTrainingQuestions minus its leading parameter(Parameter.ID, ...) entry.
            observableEmitter.onNext(DownloadManager.restoreList(Question.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, TRAININGS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId())));

            observableEmitter.onComplete();
        });
    }

    @Override
    public List<Question> syncGetTrainingProgram(Child child, Training training) {
        // Blocking twin of getTrainingProgram with the same key, but the restore runs on the
        // caller's thread as soon as the method is called.
        return DownloadManager.restoreList(Question.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, TRAININGS),
                DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()));
    }

    @Override
    public Observable<TrainingPerformed> getTrainingProgress(Child child, Training training) {
        // Training progress comes only from the database, never from the DownloadManager cache.
        return mDatabaseRepository.getTrainingProgress(child, training);
    }

    @Override
    public TrainingPerformed syncGetTrainingProgress(Child child, Training training) {
        // Synchronous database read that returns the value directly instead of an Observable.
        return mDatabaseRepository.syncGetTrainingProgress(child, training);
    }

    @Override
    public void increaseLockCounter() {
        // The counter lives in the database and is read back through getLockCounter.
        mDatabaseRepository.increaseLockCounter();
    }

    @Override
    public Observable<List<Medal>> getChildMedals(Child child) {
        return Observable.create(emitter -> {
            // Icons are assigned after the restore, so the returned medals carry asset paths built
            // from their ids, whatever was stored with them.
            emitter.onNext(setMedalsIcons(DownloadManager.restoreList(Medal.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, MEDALS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()))));

            emitter.onComplete();
        });
    }

    private List<Medal> setMedalsIcons(List<Medal> medals) {
        for (Medal medal : medals)
            medal.setIcon(String.format("file:///android_asset/awards/Medals/%d.png", medal.getId()));

        return medals;
    }

    @Override
    public Observable<List<Cup>> getChildCups(Child child) {
        return Observable.create(emitter -> {
            // Same pattern as getChildMedals, with setCupsPath filling in the icons after the
            // restore.
            emitter.onNext(setCupsPath(DownloadManager.restoreList(Cup.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, CUPS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()))));

            emitter.onComplete();
        });
    }

    @Override
    public Observable<QuestStep> getChildQuestStep(Child child) {
        Log.d("__step_", " local getChildQuestStep");

        // Unlike the list getters, this read runs as soon as the method is called, not at
        // subscription. The key uses parameter(Parameter.STATIC_ID, ...) for the child id, matching
        // cacheChildQuestStep.
        final QuestStep questStep = DownloadManager.restore(QuestStep.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, QUEST_STEP),
                DownloadManager.parameter(DownloadManager.Parameter.STATIC_ID, child.getId()));
        // A missing entry becomes QuestStep.empty(), so a subscriber receives exactly one item in
        // either branch and never a null.
        if (questStep != null)
            return Observable.create(emitter -> {
               emitter.onNext(questStep);
               emitter.onComplete();
            });
        else
            return Observable.create(emitter -> {
                emitter.onNext(QuestStep.empty());
                emitter.onComplete();
            });
    }

    @Override
    public Observable<List<Quest>> getChildQuests(Child child) {
        return Observable.create(emitter -> {
            // Quests are emitted as restored, with no icon post-processing, unlike medals and
            // cups.
            emitter.onNext(DownloadManager.restoreList(Quest.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId())));

            emitter.onComplete();
        });
    }

    @Override
    public void flush() {
        // Database contents are cleared first, then the top-level entries of the app's cache
        // directory are deleted.
        mDatabaseRepository.flush();
        try {
            // listFiles returns null if the directory cannot be listed; the resulting
            // NullPointerException, like any other exception here, is swallowed by the catch and
            // flush returns normally.
            for (File file : mContext.getCacheDir().listFiles()) {
                // File.delete removes only files and empty directories, so a non-empty
                // subdirectory stays and its name is logged instead.
                if (!file.delete()) {
                    Log.d("IQ", "Delete - " + file.getName());
                }
            }
        } catch (Exception ignored) {}
    }

    private List<Cup> setCupsPath(List<Cup> cups) {
        for (Cup cup : cups)
            cup.setIcon(String.format("file:///android_asset/awards/Cups/%d.png", cup.getId()));

        return cups;
    }

    @Override
    public Observable<Child> setActiveChild(Child child) {
        // First the current active child is deactivated and saved, then the parent flag is
        // cleared, and finally the given child is activated and saved. The saved child is emitted,
        // and each step starts inside the previous step's success callback.
        return Observable.create(emitter ->
           getActiveChild().subscribe(activeChild -> {
               activeChild.setActive(false);
               mDatabaseRepository.updateChild(activeChild).subscribe(unused -> {
                   setParentActive(false).subscribe(parent -> {
                       child.setActive(true);
                       mDatabaseRepository.updateChild(child).subscribe(emitter::onNext);
                   }, emitter::onError);
               });
           }, error -> {
               // An error from getActiveChild is treated as having no active child, so the steps
               // skip straight to clearing the parent flag and activating the given child.
               setParentActive(false).subscribe(parent -> {
                   child.setActive(true);
                   mDatabaseRepository.updateChild(child).subscribe(emitter::onNext);
               }, emitter::onError);
           }));
    }

    @Override
    public Observable<Child> getActiveChild() {
        return mDatabaseRepository.getActiveChild();
    }

    @Override
    public Observable<User> setParentActive(boolean active) {
        // Making the parent active first deactivates any active child. That update is started
        // without waiting for its result, and lookup errors are ignored. Passing false touches
        // only the parent flag, which is how setActiveChild uses it.
        return Observable.create(emitter -> {
            if (active)
                getActiveChild().subscribe(child -> {
                    child.setActive(false);
                    mDatabaseRepository.updateChild(child).subscribe();
                }, error -> { });
            // Only this database call feeds the emitter, so the child update above neither delays
            // nor fails the result.
            mDatabaseRepository.setParentActive(active).subscribe(emitter::onNext, emitter::onError);
        });
    }

    @Override
    public Observable<TimeToUnlock> getTimeToUnlock() {
        return mDatabaseRepository.getTimeToUnlock();
    }

    @Override
    public Observable<Integer> getLockCounter() {
        // The lock timing and the counter raised by increaseLockCounter are both kept in the
        // database.
        return mDatabaseRepository.getLockCounter();
    }

    @Override
    public Observable<Payment> backupPaymentResult(Payment payment) {
        // The three payment methods pass straight to the database and share no state in this
        // class.
        return mDatabaseRepository.backupPaymentResult(payment);
    }

    @Override
    public Observable<Payment> removePaymentResult(Payment payment) {
        return mDatabaseRepository.removePaymentResult(payment);
    }

    @Override
    public Observable<List<Payment>> getPaymentResults() {
        return mDatabaseRepository.getPaymentResults();
    }

    @Override
    public void saveExerciseProgress(Child child, Exercise exercise, Question question,
                                     Calendar created, Calendar passed, boolean isCorrect) {
        // Unlike the update and delete methods below, this save is not wrapped in
        // synchronized(this).
        mDatabaseRepository.saveExerciseProgress(child, exercise, question, created, passed, isCorrect);
    }

    @Override
    public void updateExerciseProgress(ExercisePerformed exercisePerformed) {
        // Locking on this serializes progress updates, deletes and training saves made through
        // this instance across threads. Writes through another instance, or through
        // saveExerciseProgress, are not covered by the lock.
        synchronized (this) {
            mDatabaseRepository.updateExerciseProgress(exercisePerformed);
        }
    }

    @Override
    public void deleteExerciseProgress(ExercisePerformed exercisePerformed) {
        synchronized (this) {
            mDatabaseRepository.deleteExerciseProgress(exercisePerformed);
        }
    }

    @Override
    public void saveTrainingProgress(TrainingPerformed trainingPerformed) {
        synchronized (this) {
            mDatabaseRepository.saveTrainingProgress(trainingPerformed);
        }
    }

    @Override
    public Observable<TrainingPerformed> getLastTrainingProgress() {
        return mDatabaseRepository.getLastTrainingProgress();
    }

    @Override
    public void updateTrainingProgress(TrainingPerformed trainingPerformed) {
        synchronized (this) {
            mDatabaseRepository.updateTrainingProgress(trainingPerformed);
        }
    }

    @Override
    public Observable<List<TrainingPerformed>> getUnSynchronizedTrainingProgress() {
        synchronized (this) {
            // The lock is held only while the database call builds and returns the Observable, not
            // while a subscriber later receives its items.
            return mDatabaseRepository.getUnSynchronizedTrainingProgress();
        }
    }

    @Override
    public Observable<ExercisePerformed> getUnSynchronizedExerciseProgress(Child child, Exercise exercise) {
        synchronized (this) {
            // This overload narrows the lookup to one child and exercise, while the no-argument
            // overload below returns a list.
            return mDatabaseRepository.getUnSynchronizedExerciseProgress(child, exercise);
        }
    }

    @Override
    public Observable<List<ExercisePerformed>> getUnSynchronizedExerciseProgress() {
        synchronized (this) {
            return mDatabaseRepository.getUnSynchronizedExerciseProgress();
        }
    }

    @Override
    public void addQuestionHistory(Child child, Exercise exercise,
                                   Question question, int nextQuestionId) {
        // Question history is kept only in the database, keyed by the child and exercise that
        // getQuestionHistory and removeQuestionHistory also take.
        mDatabaseRepository.addQuestionHistory(child, exercise, question, nextQuestionId);
    }

    @Override
    public Observable<QuestionHistory> getQuestionHistory(Child child, Exercise exercise) {
        return mDatabaseRepository.getQuestionHistory(child, exercise);
    }

    @Override
    public void removeQuestionHistory(Child child, Exercise exercise) {
        mDatabaseRepository.removeQuestionHistory(child, exercise);
    }

    @Override
    public Observable<List<Exercise>> cacheRecommendedExercises(int ageId, int sectionId,
                                                                       int offset, int limit,
                                                                       List<Exercise> exercises) {
        return Observable.create(emitter -> {
            // The whole key, OFFSET and LIMIT included, must match getRecommendedExercises exactly
            // for the page to be found again.
            DownloadManager.cacheList(exercises, DownloadManager.parameter(DownloadManager.Parameter.PATH, RECOMMENDED_EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, sectionId),
                    DownloadManager.parameter(DownloadManager.Parameter.OFFSET, offset),
                    DownloadManager.parameter(DownloadManager.Parameter.LIMIT, limit));

            // The input list is emitted after cacheList returns, so a downstream step sees it only
            // once the write call has finished.
            emitter.onNext(exercises);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Exercise>>  cacheExercises(int ageId, int sectionId, List<Exercise> exercises) {
        return Observable.create(emitter -> {
            // Same key as getSectionExercises and updateExercise.
            DownloadManager.cacheList(exercises, DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, sectionId));

            emitter.onNext(exercises);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Training>>  cacheTrainings(List<Training> trainings, Child child) {
        return Observable.create(emitter -> {
            // Keyed by child id, matching getTrainings.
            DownloadManager.cacheList(trainings, DownloadManager.parameter(DownloadManager.Parameter.PATH, TRAININGS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()));

            emitter.onNext(trainings);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Section>> cacheSections(List<Section> sections, int ageId) {
        return Observable.create(emitter -> {
            // Keyed by age id, matching getSections.
            DownloadManager.cacheList(sections, DownloadManager.parameter(DownloadManager.Parameter.PATH, SECTION),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId));

            emitter.onNext(sections);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Question>> cacheExerciseQuestions(List<Question> questions, Exercise exercise) {
        return Observable.create(emitter -> {
            // The extra leading parameter(Parameter.ID, exercise id) comes before the EXERCISES, QUESTIONS,
            // id segments that getQuestions reads.
            DownloadManager.cacheList(questions, DownloadManager.parameter(DownloadManager.Parameter.ID, exercise.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, exercise.getId()));

            emitter.onNext(questions);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Question>> cacheTrainingQuestions(Training training, Child child, List<Question> questions) {
        return Observable.create(emitter -> {
            // Same layout as cacheExerciseQuestions: a leading parameter(Parameter.ID, training id), then
            // the key that getTrainingProgram reads.
            DownloadManager.cacheList(questions, DownloadManager.parameter(DownloadManager.Parameter.ID, training.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, TRAININGS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()));

            emitter.onNext(questions);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Medal>> cacheChildMedals(List<Medal> medals, Child child) {
        return Observable.create(emitter -> {
            // The list is handed to cacheList before setMedalsIcons runs; then the same list, now
            // carrying icon paths, is emitted.
            DownloadManager.cacheList(medals, DownloadManager.parameter(DownloadManager.Parameter.PATH, MEDALS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()));

            emitter.onNext(setMedalsIcons(medals));
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Cup>> cacheChildCups(List<Cup> cups, Child child) {
        return Observable.create(emitter -> {
            // Same order as cacheChildMedals: store first, then set the cup icons and emit.
            DownloadManager.cacheList(cups, DownloadManager.parameter(DownloadManager.Parameter.PATH, CUPS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()));

            emitter.onNext(setCupsPath(cups));
            emitter.onComplete();
        });
    }

    @Override
    public Observable<QuestStep> cacheChildQuestStep(Child child, QuestStep questStep) {
        return Observable.create(emitter -> {
            // Stores a single object, not a list. The key must match getChildQuestStep, including
            // the parameter(Parameter.STATIC_ID, ...) for the child id.
            DownloadManager.cache(questStep, DownloadManager.parameter(DownloadManager.Parameter.PATH, QUEST_STEP),
                    DownloadManager.parameter(DownloadManager.Parameter.STATIC_ID, child.getId()));

            // Emits the same object it stored rather than a value read back from the cache.
            emitter.onNext(questStep);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Quest>> cacheChildQuests(Child child, List<Quest> quests) {
        return Observable.create(emitter -> {
            // Keyed by child id, matching getChildQuests.
            DownloadManager.cacheList(quests, DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()));

            emitter.onNext(quests);
            emitter.onComplete();
        });
    }

    // Updates
    @Override
    public Observable<Exercise> updateExercise(int ageId, int sectionId, Exercise exercise) {
        return Observable.create(emitter -> {
            // Updates one exercise inside the list stored under the cacheExercises key for this
            // age and section.
            DownloadManager.update(exercise, Exercise.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, ageId),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, sectionId));

            // Emits the exercise that was passed in, not a value read back after the update.
            emitter.onNext(exercise);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Question>> updateQuestions(List<Question> questions, Exercise exercise) {
        return Observable.create(emitter -> {
            // Each question is updated separately under EXERCISES, QUESTIONS and the exercise id. An
            // empty list writes nothing and emits the empty list.
            for (Question question : questions) {
                DownloadManager.update(question, Question.class, DownloadManager.parameter(DownloadManager.Parameter.PATH, EXERCISES),
                        DownloadManager.parameter(DownloadManager.Parameter.PATH, QUESTIONS),
                        DownloadManager.parameter(DownloadManager.Parameter.PATH, exercise.getId()));
            }

            emitter.onNext(questions);
            emitter.onComplete();
        });
    }

    // Cached Exercise
    @Override
    public Observable<CachedExercise> saveCachedExercise(Exercise exercise, int ageId) {
        // Cached-exercise records, with their age and status, are database rows, separate from the
        // exercise lists kept through DownloadManager.
        return mDatabaseRepository.saveCachedExercise(exercise, ageId);
    }

    @Override
    public Observable<CachedExercise> updateCachedExercise(Exercise exercise, int status) {
        return mDatabaseRepository.updateCachedExercise(exercise, status);
    }

    @Override
    public Observable<CachedExercise> removeCachedExercise(Exercise exercise) {
        return mDatabaseRepository.removeCachedExercise(exercise);
    }

    @Override
    public Observable<CachedExercise> getCachedExercise(Exercise exercise) {
        return mDatabaseRepository.getCachedExercise(exercise);
    }

    @Override
    public Observable<List<CachedExercise>> getCachedExercises() {
        return mDatabaseRepository.getCachedExercises();
    }

    @Override
    public Observable<TrainingHistory> getTrainingHistory(Child child, Training training) {
        // Getting, saving and deleting training history all go to the database, looked up by child
        // and training.
        return mDatabaseRepository.getTrainingHistory(child, training);
    }

    @Override
    public void saveTrainingHistory(TrainingHistory trainingHistory) {
        mDatabaseRepository.saveTrainingHistory(trainingHistory);
    }

    @Override
    public void deleteTrainingHistory(Child child, Training training) {
        mDatabaseRepository.deleteTrainingHistory(child, training);
    }

    @Override
    public ExerciseHistory getExerciseHistory(Child child, Exercise exercise) {
        // Returns the history directly, without an Observable, unlike getTrainingHistory.
        return mDatabaseRepository.getExerciseHistory(child, exercise);
    }

    @Override
    public void deleteExerciseHistory(Child child, Exercise exercise) {
        mDatabaseRepository.deleteExerciseHistory(child, exercise);
    }

    @Override
    public void saveExerciseHistory(Child child, Exercise exercise) {
        mDatabaseRepository.saveExerciseHistory(child, exercise);
    }

    @Override
    public User getUserLocal() {
        // Synchronous counterpart of getUser, reading from the same database.
        return mDatabaseRepository.getUserLocal();
    }
}
