/*
 * Implements the app's Repository by combining a server source, a local database, a preferences
 * store and bundled data, all injected by Dagger in the constructor. Most read methods follow one
 * pattern: ask the server, store the answer locally, emit the stored copy, and on a
 * NetworkException read the local copy instead. For sections, section exercises and ages, an empty
 * local copy falls back to bundled data. Trainings carry extra shared state, a synchronized list
 * of trainings whose questions are still downloading, which gates new caching runs and is filled
 * and emptied by background download callbacks. Most returned Observables subscribe on the io
 * scheduler and deliver on the Android main thread, while write-only methods start their own
 * background subscriptions and return nothing.
 */
package com.telletor.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telletor.repository.di.DaggerRepositoryComponent;
import com.telletor.repository.di.Injector;
import com.telletor.repository.di.InternalRepositoryModule;
import com.telletor.repository.di.RepositoryComponent;
import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.bundle.exercises.BundleRepository;
import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.local.LocalRepositoryImpl;
import com.telletor.repository.repositories.local.downloader.DownloadManager;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.local.exception.CancelException;
import com.telletor.repository.repositories.local.preference.PreferenceRepository;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.RPCResponse;
import com.telletor.repository.repositories.remote.entity.auth.RegistrationResult;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Cup;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.child.request.ChildMedal;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.exercise.question.QuestionFeedback;
import com.telletor.repository.repositories.remote.entity.meta.Meta;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Discount;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.PromoCoupon;
import com.telletor.repository.repositories.remote.entity.user.User;
import com.telletor.repository.repositories.remote.exceptions.ApplicationException;
import com.telletor.repository.repositories.remote.exceptions.NetworkException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Репозиторий приложения
 */
public class RepositoryImpl implements Repository {
    /**
     * Local database store. It is the cache written after each server read and the source read
     * when a NetworkException shows the server is unreachable.
     */
    @Inject
    LocalRepository mLocalRepository;
    /**
     * Server source. Read methods test its errors for NetworkException to decide between the local
     * fallback and passing the error on.
     */
    @Inject
    InternalRemoteRepository mRemoteRepository;
    /**
     * Preferences store for flags, counters, notification settings and language. Every call to it
     * in this class is a direct synchronous pass-through.
     */
    @Inject
    PreferenceRepository mPreferenceRepository;
    /**
     * Bundled data source. It is used only when the server is unreachable and the local cache is
     * empty, for sections, section exercises and ages.
     */
    @Inject
    BundleRepository mBundleRepository;
    /**
     * Injected context. It is used only to reach LocalBroadcastManager in the exercise download
     * cancel flow.
     */
    @Inject
    Context mContext;

    /**
     * Builds the Dagger component from the given context and publishes it through Injector so
     * other code shares the same graph, then fills the injected fields above. The fields stay null
     * until inject(this) returns.
     */
    public RepositoryImpl(Context context) {
        RepositoryComponent repositoryComponent = DaggerRepositoryComponent.builder()
                .internalRepositoryModule(new InternalRepositoryModule(context))
                .build();

        // The component has to be published before Injector.di() is called, because the injection
        // on the next line goes through it.
        Injector.setComponent(repositoryComponent);
        Injector.di().inject(this);
    }

    /**
     * After the server accepts the credentials, getUser() is chained so the user is fetched and
     * stored locally before the authorization result is emitted. The user value itself is dropped
     * by the map. If getUser fails, the whole call fails even though authorization succeeded.
     */
    @Override
    public Observable<Boolean> authorization(String email, String password) {
        return mRemoteRepository
                .authorization(email, password)
                .flatMap(authorizationResult -> getUser().map(user -> authorizationResult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Server only; nothing is stored locally for a new registration.
     */
    @Override
    public Observable<RegistrationResult> registration(String email, String password) {
        return mRemoteRepository
                .registration(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> resetPassword(String email) {
        return mRemoteRepository
                .resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asked of the server each time; no locally stored flag is consulted here.
     */
    @Override
    public Observable<Boolean> isAuthorized() {
        return mRemoteRepository
                .isAuthorized()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No scheduler operators are applied here, unlike its neighbours, so the call runs and emits
     * on whatever thread the caller subscribes on.
     */
    @Override
    public Observable<String> getAgreementUrl() {
        return mRemoteRepository.getAgreementUrl();
    }

    /**
     * Same as getAgreementUrl: returned without scheduler operators.
     */
    @Override
    public Observable<String> getHelpUrl() {
        return mRemoteRepository.getHelpUrl();
    }

    @Override
    public Observable<String> getReportUrl() {
        return mRemoteRepository
                .getReportUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getFeedbackUrl() {
        return mRemoteRepository
                .getFeedbackUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each avatar path from the server is prefixed in place with LocaleTool.getServerUrl() before
     * emission. Because the Avatar objects are mutated, running this on objects that were already
     * prefixed would add the prefix a second time.
     */
    @Override
    public Observable<List<Avatar>> getChildAvatars() {
        return mRemoteRepository
                .getChildAvatars()
                .doOnNext(avatars -> {
                    for (Avatar avatar : avatars) {
                        avatar.setPath(LocaleTool.getServerUrl() + avatar.getPath());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same in-place path prefixing as getChildAvatars, applied to the parent avatar list.
     */
    @Override
    public Observable<List<Avatar>> getParentAvatars() {
        return mRemoteRepository
                .getParentAvatars()
                .doOnNext(avatars -> {
                    for (Avatar avatar : avatars) {
                        avatar.setPath(LocaleTool.getServerUrl() + avatar.getPath());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Server only; unlike updateChild, the returned user is not written to local storage here.
     */
    @Override
    public Observable<User> updateUser(User user) {
        return mRemoteRepository
                .updateUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Server only, with no local cache and no offline fallback.
     */
    @Override
    public Observable<Exercise> getExercise(String id) {
        return mRemoteRepository
                .getExercise(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server user is stored through addUser and the stored result is emitted. On a
     * NetworkException the locally stored user is emitted instead. This emitter never calls
     * onComplete on any path, so subscribers see one value and no completion.
     */
    @Override
    public Observable<User> getUser() {
        return Observable.<User>create(emitter ->
                mRemoteRepository.getUser()
                        .subscribe(
                                user -> mLocalRepository.addUser(user)
                                        .subscribe(emitter::onNext),
                                exception -> {
                                    // Only a NetworkException falls back to the stored user; any
                                    // other exception type reaches the caller unchanged through
                                    // onError.
                                    if (exception instanceof NetworkException) {
                                        Log.d("__authorization__", "getUser exception  NetworkException");

                                        mLocalRepository.getUser().subscribe(emitter::onNext, emitter::onError);
                                    } else {
                                        Log.d("__authorization__", "getUser exception and not NetworkException");
                                        emitter.onError(exception);
                                    }
                                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<List<Exercise>> getRecommendedExercises(int ageId, int sectionId, int offset, int limit) {
        // If the server responds, the result is cached under the same four arguments. The server
        // list is emitted only after caching succeeds. If caching fails, the error is printed and
        // passed on. On a NetworkException the cached list for the same arguments is
        // used.
        return Observable.<List<Exercise>>create(emitter -> {
            // Neither inner subscription is attached to the outer emitter, so disposing the
            // returned Observable does not stop the request or the caching. The isDisposed checks
            // only suppress emissions to a gone subscriber.
            mRemoteRepository.getRecommendedExercises(ageId, sectionId, offset, limit)
                    .subscribe(exercises ->
                            mLocalRepository.cacheRecommendedExercises(ageId, sectionId, offset, limit, exercises)
                                    .subscribe(cachedExercises -> {
                                        if (!emitter.isDisposed()) {
                                            emitter.onNext(exercises);
                                            emitter.onComplete();
                                        }
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(throwable);
                                        }
                                    }), throwable -> {
                        // The offline path forwards onNext and onError but no onComplete, unlike
                        // the online path, which completes right after its single item.
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getRecommendedExercises(ageId, sectionId, offset, limit)
                                    .subscribe(emitter::onNext, emitter::onError);

                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Emits what cacheExercises returns rather than the raw server list, and completes when the
     * cache write completes. A cache failure is printed and passed on as an error.
     */
    @Override
    public Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId) {

        return Observable.<List<Exercise>>create(emitter ->
                mRemoteRepository.getSectionExercises(ageId, sectionId)
                        .subscribe(
                                exercises -> mLocalRepository.cacheExercises(ageId, sectionId, exercises)
                                        .subscribe(cachedExercises -> {
                                            emitter.onNext(cachedExercises);
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            if (!emitter.isDisposed()) {
                                                emitter.onError(throwable);
                                            }
                                        }, () -> {
                                            emitter.onComplete();
                                        }),
                                throwable -> {
                                    if (throwable instanceof NetworkException) {
                                        mLocalRepository
                                                .getSectionExercises(ageId, sectionId)
                                                .subscribe(exercises -> {
                                                    // An empty stored list for this age and section is
                                                    // replaced by the bundled exercises for the same
                                                    // pair. A non-empty one is emitted and completed
                                                    // directly.
                                                    if (exercises.isEmpty()) {
                                                        mBundleRepository.getSectionExercises(ageId, sectionId)
                                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                                                    } else {
                                                        emitter.onNext(exercises);
                                                        emitter.onComplete();
                                                    }
                                                }, emitter::onError, emitter::onComplete);

                                    } else {
                                        // Server errors other than NetworkException are passed on
                                        // without any local or bundled fallback.
                                        emitter.onError(throwable);
                                    }
                                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Any server error, network or not, is handled as "no server list": localTrainingHandle
     * receives null and works from stored trainings alone.
     */
    @Override
    public Observable<List<Training>> getTrainings(Child child) {

        return Observable.<List<Training>>create(emitter ->
                mRemoteRepository.getTrainings(child)
                        .subscribe(trainings -> localTrainingHandle(emitter, child, trainings), throwable -> {
                            localTrainingHandle(emitter, child, null);
                        })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Returns true when the lists differ in size or when some server id has no case-insensitive
     * match among the stored ids. Example: stored [A,B] with server [a,C] gives true, because C is
     * missing. Stored [A,B] with server [b,a] gives false, because order is ignored. Stored [A,B]
     * with server [A,A] also gives false: the sizes match and every server id is found.
     */
    private boolean isUpdateLocalTrainings(List<Training> localTrainings, List<Training> remoteTraining) {
        if (remoteTraining.size() != localTrainings.size()) {
            return true;
        }

        for (Training remoteRow : remoteTraining) {
            boolean isExist = false;
            for (Training localRow : localTrainings) {
                if (localRow.getId().equalsIgnoreCase(remoteRow.getId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                return true;
            }
        }
        return false;

    }

    /**
     * Reads the stored trainings for the child and chooses, from them, the optional server list
     * and the shared downloadingTrainings list, whether to cache, reconcile or annotate. A null
     * remoteTraining (server failed) limits it to the annotate branch and prevents background
     * downloads. When the local read succeeds, onComplete is called after whichever branch ran.
     */
    private void localTrainingHandle(ObservableEmitter<List<Training>> emitter,
                                     Child child,
                                     List<Training> remoteTraining) {

        mLocalRepository.getTrainings(child)
                .subscribe(localTrainings -> {
                    // Three cases are handled here. If the server list arrived, nothing is stored
                    // locally and no question download is running, the whole server list is
                    // cached. If the server list differs from the stored one and no download is
                    // running, the stored list is reconciled with it. Otherwise the stored list is
                    // annotated and emitted. Checking downloadingTrainings.isEmpty()
                    // stops a second caching run from starting while questions from an earlier run
                    // are still being fetched.
                    if (remoteTraining != null && localTrainings.isEmpty() && downloadingTrainings.isEmpty()) {
                        cachingTrainings(emitter, child, remoteTraining);
                    } else if (remoteTraining != null && isUpdateLocalTrainings(localTrainings, remoteTraining) && downloadingTrainings.isEmpty()) {
                        updateTrainings(emitter, child, remoteTraining, localTrainings);
                    } else {

                        List<Training> toCache = new ArrayList<>();
                        for (Training training : localTrainings) {
                            // Trainings found in downloadingTrainings, matched by Training.equals,
                            // keep their current flags and are not queued again while their
                            // download runs.
                            if (!downloadingTrainings.contains(training)) {
                                try {
                                    // A training counts as downloaded when its stored program for
                                    // this child holds at least one question. If that lookup
                                    // throws, it is marked not downloaded and its training files
                                    // are removed, which makes it eligible for queueing below.
                                    training.setDownloaded(!mLocalRepository.syncGetTrainingProgram(child, training).isEmpty());
                                } catch (Exception e) {
                                    try {
                                        training.setDownloaded(false);
                                        DownloadManager.removeResources(training,
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()));
                                    } catch (Exception e2) {
                                    }
                                }

                                try {

                                    // Lock state is taken from the stored progress record for this
                                    // child and training. Its end date and executed flag are also
                                    // copied onto the training.
                                    TrainingPerformed trainingPerformed = mLocalRepository.syncGetTrainingProgress(child, training);
                                    if (trainingPerformed != null) {
                                        training.setLocked(trainingPerformed.getUpdateStatus() != 2);
                                        training.setLastPerformed(trainingPerformed.getEndDate());
                                        training.setExecuted(trainingPerformed.isExecuted());

                                        // A training unlocks 20 hours after its last recorded end
                                        // date, the same count getTrainingLockHours returns.
                                        // Example: an end at 09:00 on Monday gives an unlock point
                                        // of 05:00 on Tuesday, so at 04:59 it is locked and at
                                        // 05:01 unlocked. At exactly 05:00 after() is false and it
                                        // stays locked.
                                        Calendar dateNow = Calendar.getInstance();
                                        Calendar dateThatUnlock = (Calendar) trainingPerformed.getEndDate().clone();
                                        dateThatUnlock.getTime();           //последняя тернеровка
                                        dateThatUnlock.add(Calendar.HOUR_OF_DAY, 20);
                                        dateThatUnlock.getTime();
                                        if (dateNow.after(dateThatUnlock)) {
                                            Log.d("_trening_", "ulocked " + child.getName() + "   " + training.getName());
                                            training.setLocked(false);
                                        } else {
                                            Log.d("_trening_", "locked " + child.getName() + "   " + training.getName());
                                            training.setLocked(true);
                                        }
                                    } else {
                                        Log.d("_trening_", "th unlocked " + child.getName() + "   " + training.getName());
                                        // With no progress record the training has never been
                                        // performed here, so it is unlocked.
                                        training.setLocked(false);
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading progress leaves the training
                                    // unlocked, so it can still be queued for download below.
                                    training.setLocked(false);
                                }


                                // Only unlocked trainings whose questions are not on the device
                                // are queued, and only when the server answered; offline, nothing
                                // is fetched.
                                if (remoteTraining != null
                                        && !training.isLocked() && !training.isDownloaded()) {
                                    toCache.add(training);
                                }
                            }
                        }
                        // The stored list is emitted with its flags already set and before any
                        // background download starts, so this emission does not wait for question
                        // files.
                        emitter.onNext(localTrainings);

                        if (!toCache.isEmpty()) {

                            // Downloads run on a plain new thread outside the Rx schedulers and
                            // are not tied to the emitter, so disposing the subscription does not
                            // stop them.
                            new Thread(() -> {
                                cachingTrainings(child, toCache);
                            }).start();
                        }

                    }

                    emitter.onComplete();

                });

    }

    /**
     * Stores the full training list for the child, emits the stored copy when an emitter is given,
     * then starts question downloads for the list that was passed in. Cache errors are only
     * printed; the emitter receives no error from here.
     */
    private void cachingTrainings(ObservableEmitter<List<Training>> emitter,
                                  Child child,
                                  List<Training> trainings) {

        mLocalRepository.cacheTrainings(trainings, child)
                .subscribe(cachedTrainings -> {
                    if (emitter != null) {
                        emitter.onNext(cachedTrainings);
                    }
                    // The questions are fetched for the trainings passed in, not for
                    // cachedTrainings, so the downloads see the original objects.
                    cachingTrainings(child, trainings);
                }, throwable -> throwable.printStackTrace());

    }
    /**
     * Trainings whose question download is in progress. The download callbacks add and remove
     * entries, and localTrainingHandle reads the list both to gate new caching runs and to skip
     * entries. It is synchronized because those callbacks may run on other threads, including the
     * plain thread started in localTrainingHandle.
     */
    private List<Training> downloadingTrainings = Collections.synchronizedList(new ArrayList<>());

    /**
     * Every training is marked as downloading before any request starts, so a concurrent
     * getTrainings sees it at once. Each entry is removed when its questions are stored, when
     * storing fails, or when the server request fails.
     */
    private void cachingTrainings(Child child,
                                  List<Training> trainings) {
        downloadingTrainings.addAll(trainings);

        for (Training training : trainings) {
            mRemoteRepository.getTrainingProgram(child, training)
                    .subscribe(trainingProgram -> {
                        // Each question is tagged with the program's training id before storage,
                        // using a new list that holds the same question objects.
                        List<Question> questions = new ArrayList<>(trainingProgram.getQuestions());
                        for (Question question : questions) {
                            question.setTrainingProgramId(trainingProgram.getTrainingId());
                        }
                        try {
                            // A fresh program clears the executed flag on the stored progress
                            // record. Failures of this lookup or update are ignored so the
                            // questions are still stored.
                            TrainingPerformed trainingPerformed = mLocalRepository.syncGetTrainingProgress(child, training);
                            if (trainingPerformed != null) {
                                trainingPerformed.setExecuted(false);
                                mLocalRepository.updateTrainingProgress(trainingPerformed);
                            }
                        } catch (Exception e2) {
                        }
                        mLocalRepository.cacheTrainingQuestions(training, child, questions)
                                .subscribe(cachedQuestions -> {
                                    downloadingTrainings.remove(training);
                                }, throwable -> {
                                    //обломались удаляем загруженное
                                    for (Question question : questions) {
                                        DownloadManager.removeResources(question,
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()),
                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, question.getId()));
                                    }
                                    downloadingTrainings.remove(training);
                                });
                    }, throwable -> {
                        // The entry is removed before the error is inspected, so a later
                        // getTrainings pass is no longer blocked by this training.
                        downloadingTrainings.remove(training);
                        try {
                            // The cast throws for anything that is not an ApplicationException and
                            // the catch below swallows it. As a result, only an
                            // ApplicationException whose code equals
                            // RPCResponse.ERROR_TRAINING_EXECUTED marks the stored progress as
                            // executed.
                            if (((ApplicationException) throwable).getCode().equals(RPCResponse.ERROR_TRAINING_EXECUTED)) {
                                TrainingPerformed trainingPerformed = mLocalRepository.syncGetTrainingProgress(child, training);
                                if (trainingPerformed != null) {
                                    trainingPerformed.setExecuted(true);
                                    mLocalRepository.updateTrainingProgress(trainingPerformed);

                                }
                            }
                        } catch (Exception e2) {
                        }
                    });

        }

    }

    /**
     * Reconciles stored trainings with the server list, and modifies both argument lists in place
     * through removeAll, which relies on Training.equals. Stored trainings missing from the server
     * list have their question files and training files deleted, then the remaining server list is
     * cached and downloaded. Example: stored [A,B] with server [B,C] reduces the stored list to
     * [A] and deletes A's files; the server list stays [B,C] and both are cached.
     */
    private void updateTrainings(ObservableEmitter<List<Training>> emitter,
                                 Child child,
                                 List<Training> trainings,
                                 List<Training> localTrainings) {
        localTrainings.removeAll(trainings);
        if (localTrainings.size() > 0) {
            for (Training training : localTrainings) {
                // Question files are removed when the stored program for the training arrives. The
                // training's own files are removed right after, without waiting for that.
                mLocalRepository.getTrainingProgram(child, training)
                        .subscribe(questions -> {
                            for (Question question : questions) {
                                DownloadManager.removeResources(question,
                                        DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS),
                                        DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                                        DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                                        DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()),
                                        DownloadManager.parameter(DownloadManager.Parameter.PATH, question.getId()));
                            }
                        });
                DownloadManager.removeResources(training,
                        DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS),
                        DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                        DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()));
            }
        }

        trainings.removeAll(localTrainings);

        if (trainings.size() > 0) {
            cachingTrainings(emitter, child, trainings);
        } else {
            // Emits localTrainings, which at this point holds only the stored trainings that were
            // missing from the server list.
            emitter.onNext(localTrainings);
        }

    }

    /**
     * Server sections are stored with cacheSections and that observable's events are forwarded,
     * completion included. Offline, the stored sections for the age are used, or bundled ones when
     * none are stored.
     */
    @Override
    public Observable<List<Section>> getSections(int ageId) {
        return Observable.<List<Section>>create(emitter ->
                mRemoteRepository.getSections(ageId)
                        .subscribe(
                                sections -> mLocalRepository.cacheSections(sections, ageId)
                                        .subscribe(emitter::onNext, emitter::onError, emitter::onComplete),
                                throwable -> {
                                    if (throwable instanceof NetworkException) {
                                        mLocalRepository.getSections(ageId)
                                                .subscribe(sections -> {
                                                    if (sections.isEmpty()) {
                                                        mBundleRepository.getSections(ageId)
                                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                                                    } else {
                                                        emitter.onNext(sections);
                                                        emitter.onComplete();
                                                    }
                                                }, emitter::onError, emitter::onComplete);
                                    } else {
                                        // The isDisposed check drops the error when the subscriber
                                        // has already gone.
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(throwable);
                                        }
                                    }
                                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Downloaded exercises are served from local storage only, with no server call. Otherwise the
     * server list is emitted. On that path a failure of any kind is printed and turned into an
     * empty list followed by completion, so callers see no error and must treat an empty list as
     * no data.
     */
    @Override
    public Observable<List<Question>> getQuestions(Exercise exercise) {

        return Observable.<List<Question>>create(emitter -> {

            if (exercise.isDownloaded()) {
                mLocalRepository.getQuestions(exercise)
                        .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);

            } else {

                mRemoteRepository.getQuestions(exercise)
                        .subscribe(questions -> {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(questions);
                                emitter.onComplete();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!emitter.isDisposed()) {
                                emitter.onNext(Collections.emptyList());
                                emitter.onComplete();
                            }
                        });
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Question>> getTrainingProgramQuestions(Child child, Training training) {
        // Reads only the questions stored by the training downloads. There is no server request
        // and no scheduler, so an undownloaded training yields whatever the local store returns
        // for it.
        return mLocalRepository.getTrainingProgram(child, training);
    }

    @Override
    public boolean isDebugMode() {
        return mPreferenceRepository.isDebugMode();
    }

    @Override
    public void setAskedForChildInformation(Child child) {
        mPreferenceRepository.setAskedForChildInformation(child);
    }

    @Override
    public boolean isAskedForChildInformation(Child child) {
        return mPreferenceRepository.isAskedForChildInformation(child);
    }

    /**
     * Remote-then-cache pattern: the cache's emissions, errors and completion are forwarded, and a
     * NetworkException switches to the medals stored for this child. There is no bundled fallback
     * here.
     */
    @Override
    public Observable<List<Medal>> getChildMedals(Child child) {
        return Observable.<List<Medal>>create(emitter -> {
            mRemoteRepository.getChildMedals(child)
                    .subscribe(medals -> {
                        mLocalRepository.cacheChildMedals(medals, child)
                                .subscribe(cachedMedals -> {
                                    emitter.onNext(cachedMedals);
                                }, throwable -> {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(throwable);
                                    }
                                }, () -> {
                                    emitter.onComplete();
                                });
                    }, throwable -> {
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getChildMedals(child)
                                    .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as getChildMedals, applied to the child's cups.
     */
    @Override
    public Observable<List<Cup>> getChildCups(Child child) {
        return Observable.<List<Cup>>create(emitter -> {
            mRemoteRepository.getChildCups(child)
                    .subscribe(cups -> {
                        mLocalRepository.cacheChildCups(cups, child)
                                .subscribe(cachedCups -> {
                                    emitter.onNext(cachedCups);
                                }, throwable -> {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(throwable);
                                    }
                                }, () -> {
                                    emitter.onComplete();
                                });
                    }, throwable -> {
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getChildCups(child)
                                    .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as getChildMedals for the child's current quest step. Note that the cache call
     * takes the child before the quest step.
     */
    @Override
    public Observable<QuestStep> getChildQuestStep(Child child) {
        return Observable.<QuestStep>create(emitter -> {
            mRemoteRepository.getChildQuestStep(child)
                    .subscribe(questStep -> {
                        mLocalRepository.cacheChildQuestStep(child, questStep)
                                .subscribe(cachedQuestStep -> {
                                    emitter.onNext(cachedQuestStep);
                                }, throwable -> {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(throwable);
                                    }
                                }, () -> {
                                    emitter.onComplete();
                                });
                    }, throwable -> {
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getChildQuestStep(child)
                                    .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as getChildMedals for the child's quest list, with the child passed first to the
     * cache call.
     */
    @Override
    public Observable<List<Quest>> getChildQuests(Child child) {
        return Observable.<List<Quest>>create(emitter -> {
            mRemoteRepository.getChildQuests(child)
                    .subscribe(quests -> {
                        mLocalRepository.cacheChildQuests(child, quests)
                                .subscribe(cachedQuests -> {
                                    emitter.onNext(cachedQuests);
                                }, throwable -> {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(throwable);
                                    }
                                }, () -> {
                                    emitter.onComplete();
                                });
                    }, throwable -> {
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getChildQuests(child)
                                    .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server copy is written through updateChild and the stored result is emitted. On a
     * NetworkException the stored child with the same id is emitted instead. Neither path calls
     * onComplete.
     */
    @Override
    public Observable<Child> getChild(String childId) {
        return Observable.<Child>create(emitter -> {
            mRemoteRepository.getChild(childId)
                    .subscribe(remoteChild -> {
                        mLocalRepository.updateChild(remoteChild)
                                .subscribe(child -> emitter.onNext(child));
                    }, throwable -> {
                        if (throwable instanceof NetworkException) {
                            mLocalRepository.getChild(childId).subscribe(emitter::onNext, emitter::onError);
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Server children are stored with addChildren and that observable's events are forwarded.
     * Offline, the stored children are forwarded instead, with no bundled fallback.
     */
    @Override
    public Observable<List<Child>> getChildren() {
        return Observable.<List<Child>>create(emitter ->
                mRemoteRepository.getChildren()
                        .subscribe(
                                children -> mLocalRepository.addChildren(children)
                                        .subscribe(emitter::onNext, emitter::onError, emitter::onComplete),
                                throwable -> {
                                    if (throwable instanceof NetworkException) {
                                        mLocalRepository
                                                .getChildren()
                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);

                                    } else {
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(throwable);
                                        }
                                    }
                                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads stored children only and never contacts the server.
     */
    @Override
    public Observable<List<Child>> getChildrenLocalOnly() {
        return mLocalRepository.getChildren()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as getSections, with bundled ages as the last fallback. Each emission is preceded
     * by an isDisposed check, so a gone subscriber receives nothing.
     */
    @Override
    public Observable<List<Age>> getAges() {

        return Observable.<List<Age>>create(emitter ->
                mRemoteRepository.getAges()
                        .subscribe(
                                ages -> mLocalRepository.addAges(ages)
                                        .subscribe(localAges -> {
                                            if (emitter.isDisposed()) {
                                                return;
                                            }
                                            emitter.onNext(localAges);
                                            emitter.onComplete();
                                        }),
                                throwable -> {
                                    if (throwable instanceof NetworkException) {
                                        mLocalRepository.getAges()
                                                .subscribe(ages -> {
                                                    if (emitter.isDisposed()) {
                                                        return;
                                                    }
                                                    if (ages.isEmpty()) {
                                                        mBundleRepository.getAges()
                                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                                                    } else {
                                                        emitter.onNext(ages);
                                                        emitter.onComplete();
                                                    }
                                                }, emitter::onError, emitter::onComplete);

                                    } else {
                                        if (emitter.isDisposed()) {
                                            return;
                                        }
                                        emitter.onError(throwable);
                                    }
                                })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the server is told. Nothing is written to local storage here, unlike updateChild.
     */
    @Override
    public Observable<Child> addChild(Child child) {
        Log.d("__child__", "addChild");
        return mRemoteRepository.addChild(child)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After the server accepts the change, the returned child is written locally in a separate
     * subscription inside doOnNext. The caller receives the server's child, not the stored one,
     * and does not wait for the local write.
     */
    @Override
    public Observable<Child> updateChild(Child child) {
        Log.d("__child__", "updateChild");
        return mRemoteRepository.updateChild(child)
                .doOnNext(remoteChild -> mLocalRepository.updateChild(remoteChild).subscribe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Local only; the active child is stored on the device and no server call is made.
     */
    @Override
    public Observable<Child> setActiveChild(Child child) {
        Log.d("__child__", "setActiveChild");
        return mLocalRepository.setActiveChild(child)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the local read to add disposal checks. Values and errors are forwarded but completion
     * is not, so subscribers never see onComplete.
     */
    @Override
    public Observable<Child> getActiveChild() {
        return Observable.<Child>create(emitter ->
                mLocalRepository
                        .getActiveChild()
                        .subscribe(child -> {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onNext(child);
                        }, throwable -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        })
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<User> setParentActive(boolean active) {
        // Returned without scheduler operators, so it runs on the caller's thread.
        return mLocalRepository.setParentActive(active);
    }

    @Override
    public void increaseLockCounter() {
        mLocalRepository.increaseLockCounter();
    }

    @Override
    public Observable<Integer> getLockCounter() {
        return mLocalRepository.getLockCounter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Refreshes the children through getChildren, then reads the stored time-to-unlock each time a
     * children list is delivered. Since getChildren observes on the main thread, the local read
     * starts there; no scheduler is applied to this Observable itself.
     */
    @Override
    public Observable<TimeToUnlock> getTimeToUnlock() {
        return Observable.create(emitter ->
                //синхронизируем списки детей
                getChildren()
                        .subscribe(
                                children ->
                                        mLocalRepository.getTimeToUnlock()
                                                .subscribe(emitter::onNext, throwable -> {
                                                    if (!emitter.isDisposed()) {
                                                        emitter.onError(throwable);
                                                    }
                                                }))
        );
    }

    /**
     * Same as getTimeToUnlock but without refreshing the children first. It reads only the stored
     * value.
     */
    @Override
    public Observable<TimeToUnlock> getTimeToUnlockLocalOnly() {
        return Observable.create(emitter ->
                mLocalRepository.getTimeToUnlock()
                        .subscribe(emitter::onNext, throwable -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }));
    }

    @Override
    public boolean isRussianRegion() {
        // Answered by LocaleTool; no stored preference is consulted.
        return LocaleTool.isLocaleRussia();
    }

    /**
     * downloadResources runs synchronously on the io scheduler, and the question is emitted only
     * after it returns. If it throws, Observable.create routes the exception to onError.
     */
    @Override
    public Observable<Question> loadQuestionData(Question question) {
        return Observable
                .<Question>create(emitter -> {
                    DownloadManager.downloadResources(question);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(question);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes the question's files under path parts EXERCISES, QUESTIONS, exercise id and question
     * id, in that order, then emits the same question. Both the download cancel cleanup and
     * removeExerciseQuestions go through it.
     */
    @Override
    public Observable<Question> deleteQuestionData(Exercise exercise, Question question) {
        return Observable.<Question>create(emitter -> {
            DownloadManager.removeResources(question, DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.EXERCISES),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, exercise.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, question.getId()));
            emitter.onNext(question);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveExerciseProgress(Child child, Exercise exercise, Question question, Calendar startQuestionDate, Calendar endQuestionDate, boolean isCorrect, boolean sync) {
        // Records progress locally only. Sending it to the server happens separately, through
        // uploadExerciseProgress.
        mLocalRepository.saveExerciseProgress(child, exercise, question, startQuestionDate, endQuestionDate, isCorrect);
    }

    /**
     * Sends each unsynchronized progress record on its own request. A success deletes the local
     * record. A failure marks the record unsynchronized and closed and writes it back, so it stays
     * stored for a later upload.
     */
    @Override
    public void uploadExerciseProgress() {
        mLocalRepository.getUnSynchronizedExerciseProgress()
                .subscribeOn(Schedulers.io())
                .subscribe(progressSet -> {
                    for (ExercisePerformed progress : progressSet) {
                        ExercisePerformed base = progress.clone();
                        base.setId(base.getId() + 1L);
                        mRemoteRepository.saveExercisePerformed(base)
                                .subscribeOn(Schedulers.io())
                                .subscribe(progress2 -> {
                                    Log.d("_save_progress_", "after repo success save ex session result");

                                    mLocalRepository.deleteExerciseProgress(progress);
                                }, throwable -> {
                                    Log.d("_save_progress_", "after fail repo save ex session result");

                                    progress.setSynchronized(false);
                                    progress.setClosed(true);
                                    mLocalRepository.updateExerciseProgress(progress);
                                });
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Only the map keys' questions are used. Each one's files are deleted under TRAININGS,
     * QUESTIONS, child id, training id and question id, while the Calendar and Integer values are
     * ignored.
     */
    @Override
    public void removeTrainingResources(Child child, Training training, Map<Map.Entry<Question, Calendar>, Integer> result) {
        for (Map.Entry<Map.Entry<Question, Calendar>, Integer> userAnswer :
                result.entrySet()) {
            Question question = userAnswer.getKey().getKey();
            DownloadManager.removeResources(question,
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()),
                    DownloadManager.parameter(DownloadManager.Parameter.PATH, question.getId()));

        }
    }

    /**
     * The progress record is saved locally first and then sent to the server. Success marks it
     * synchronized, and an ApplicationException with code RPCResponse.ERROR_TRAINING_EXECUTED
     * marks it executed instead. Other failures, including a failed cast, leave the record as it
     * was saved.
     */
    @Override
    public void saveTrainingProgress(Child child, Training training, String trainingProgramId, Calendar startExerciseDate, Calendar finishExerciseDate, Map<Map.Entry<Question, Calendar>, Integer> result) {
        TrainingPerformed trainingPerformed = new TrainingPerformed(child, training, trainingProgramId, startExerciseDate, finishExerciseDate, result);

        Calendar endD = (Calendar) trainingPerformed.getEndDate().clone();
        endD.getTime();
        mLocalRepository.saveTrainingProgress(trainingPerformed);

        // The upload result is not returned, so callers cannot observe whether the server accepted
        // the record.
        mRemoteRepository.saveTrainingPerformed(trainingPerformed)
                .subscribeOn(Schedulers.io())
                .subscribe(trainingResult -> {
                    trainingPerformed.setSynchronized(true);
                    mLocalRepository.updateTrainingProgress(trainingPerformed);
                }, throwable -> {
                    try {
                        if (((ApplicationException) throwable).getCode().equals(RPCResponse.ERROR_TRAINING_EXECUTED)) {
                            trainingPerformed.setExecuted(true);
                            mLocalRepository.updateTrainingProgress(trainingPerformed);
                        }
                    } catch (Exception ignoreConvertException) {
                    }
                });

    }

    @Override
    public void downloadExerciseQuestions(Exercise exercise, int ageId) {
        // The cached-exercise record is written with the caller's age id before any
        // question is fetched. After a successful download it is updated to status 2.
        mLocalRepository.saveCachedExercise(exercise, ageId)
                .subscribe();

        // The download is cancelled through a local broadcast whose action is
        // "<exerciseId>-cancel". The receiver disposes the download, removes the record and
        // unregisters itself. It is also unregistered once the download finishes or fails.
        CompositeDisposable downloader = new CompositeDisposable();
        BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Disposing the composite stops the server question fetch. A
                // cacheExerciseQuestions subscription that has already started is not in the
                // composite, so it is not disposed here.
                downloader.dispose();
                mLocalRepository.removeCachedExercise(exercise).subscribe();
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            }
        };
        // The receiver is registered before the fetch starts, so a cancel sent right after this
        // call is still received. A sender must format the same DownloadManager.DOWNLOAD_CANCEL
        // constant with the same exercise id.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(cancelReceiver, new IntentFilter(String.format(DownloadManager.DOWNLOAD_CANCEL, exercise.getId())));

        // The server fetch runs on the io scheduler and its result is handled on a new thread.
        // Only this outer subscription is held in the composite.
        downloader.add(mRemoteRepository.getQuestions(exercise)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(questions -> {
                    mLocalRepository.cacheExerciseQuestions(questions, exercise)
                            .subscribe(downloadedQuestions -> mLocalRepository.updateCachedExercise(exercise, CachedExercise.STATUS_DOWNLOADED).subscribe(), throwable1 -> {
                                // A CancelException from caching means some files may already be
                                // on disk, so each question's files are deleted. For any caching
                                // error, the cached-exercise record written at the start is
                                // removed and the receiver unregistered.
                                if (throwable1 instanceof CancelException) {
                                    //удаляем загруженное
                                    for (Question question : questions) {
                                        deleteQuestionData(exercise, question).subscribe();
                                    }
                                }
                                mLocalRepository.removeCachedExercise(exercise).subscribe();
                                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(cancelReceiver);

                            }, () -> LocalBroadcastManager.getInstance(mContext).unregisterReceiver(cancelReceiver));

                }, throwable -> LocalBroadcastManager.getInstance(mContext).unregisterReceiver(cancelReceiver)));
    }

    @Override
    public void removeExerciseQuestions(Exercise exercise) {
        // Removes the cached-exercise record first, then reads the stored questions and deletes
        // each one's files through deleteQuestionData. File deletion starts only after the record
        // removal emits.
        mLocalRepository.removeCachedExercise(exercise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cachedExercise -> {
                    mLocalRepository.getQuestions(exercise)
                            .subscribe(questions -> {
                                for (Question question : questions) {
                                    deleteQuestionData(exercise, question)
                                            .subscribe();
                                }
                                Log.d("__language__", "delete ");
                            });
                });
    }

    @Override
    public void addQuestionHistory(Child child, Exercise exercise, Question question, int nextQuestionId) {
        // History, cached-exercise and training-history calls in this group go straight to local
        // storage with no scheduler, so the caller decides the thread.
        mLocalRepository.addQuestionHistory(child, exercise, question, nextQuestionId);
    }

    @Override
    public Observable<QuestionHistory> getQuestionHistory(Child child, Exercise exercise) {
        return mLocalRepository.getQuestionHistory(child, exercise);
    }

    @Override
    public void removeQuestionHistory(Child child, Exercise exercise) {
        mLocalRepository.removeQuestionHistory(child, exercise);
    }

    @Override
    public Observable<CachedExercise> getCachedExercise(Exercise exercise) {
        return mLocalRepository.getCachedExercise(exercise);
    }

    /**
     * For each cached-exercise record, the stored exercises of its year and section are filtered
     * to the one with the same id and marked downloaded. Example: a record with id 7, year 2 and
     * section 3 searches section 3 of year 2 for exercise 7. The combined list is emitted after
     * the loop has started every lookup.
     */
    @Override
    public Observable<List<Exercise>> getCachedExercises() {

        return Observable.<List<Exercise>>create(emitter ->
                mLocalRepository.getCachedExercises().subscribe(
                        cachedExercises -> {
                            List<Exercise> result = new ArrayList<>();
                            for (CachedExercise cachedExercise : cachedExercises) {
                                mLocalRepository.getSectionExercises(cachedExercise.getYearId(), cachedExercise.getSectionId())
                                        .flatMapIterable(exercises -> exercises)
                                        .filter(exercise -> exercise.getId().equals(cachedExercise.getId()))
                                        .toList()
                                        .subscribe(filteredExercises -> {
                                            for (Exercise item : filteredExercises) {
                                                item.setDownloaded(true);
                                            }
                                            result.addAll(filteredExercises);
                                        });
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                            }
                        }, emitter::onError, emitter::onComplete)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isRemoteAvailable() {
        // Answered by the remote repository; no request is made through this class.
        return mRemoteRepository.isRemoteAvailable();
    }

    @Override
    public Observable<PromoCoupon> activateCoupon(String code, List<Child> selectedChildren) {
        // Server only; the coupon result is not stored locally here.
        return mRemoteRepository.activateCoupon(code, selectedChildren)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Payment> payment(Payment payment) {
        // The payment is backed up locally before it is sent, and the server receives the copy
        // returned by backupPaymentResult. Only a successful reply removes the backup, so a failed
        // or interrupted payment stays stored.
        return Observable.<Payment>create(emitter ->
                mLocalRepository.backupPaymentResult(payment).subscribe(paymentBackup ->
                        mRemoteRepository.payment(paymentBackup).subscribe(cachedPayment -> {
                            mLocalRepository.removePaymentResult(cachedPayment).subscribe();
                            emitter.onNext(cachedPayment);
                            emitter.onComplete();
                        }, emitter::onError)
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    @Override
    public void setChildMedalsCount(Child child, int count) {
        // Per-child medal and cup counts live in the preferences store, separate from the medal
        // and cup lists fetched from the server.
        mPreferenceRepository.setChildMedalsCount(child, count);
    }

    @Override
    public int getChildMedalsCount(Child child) {
        return mPreferenceRepository.getChildMedalsCount(child);
    }

    @Override
    public void setChildCupsCount(Child child, int count) {
        mPreferenceRepository.setChildCupsCount(child, count);
    }

    @Override
    public int getChildCupsCount(Child child) {
        return mPreferenceRepository.getChildCupsCount(child);
    }

    @Override
    public void setNotificationsEnable(boolean value) {
        // Notification settings are stored as separate enable, hour, minute and weekday values.
        // Nothing here checks their ranges, so whatever the caller passes is stored.
        mPreferenceRepository.setNotificationsEnable(value);
    }

    @Override
    public void setNotificationsHour(int hour) {
        mPreferenceRepository.setNotificationsHour(hour);
    }

    @Override
    public void setNotificationsMinute(int minute) {
        mPreferenceRepository.setNotificationsMinute(minute);
    }

    @Override
    public void setNotificationsDaysOfWeek(int[] calendarDays) {
        mPreferenceRepository.setNotificationsDaysOfWeek(calendarDays);
    }

    @Override
    public boolean getNotificationsEnable() {
        return mPreferenceRepository.getNotificationsEnable();
    }

    @Override
    public int getNotificationsHour() {
        return mPreferenceRepository.getNotificationsHour();
    }

    @Override
    public int getNotificationsMinute() {
        return mPreferenceRepository.getNotificationsMinute();
    }

    @Override
    public int[] getNotificationsDaysOfWeek() {
        return mPreferenceRepository.getNotificationsDaysOfWeek();
    }

    @Override
    public void setDebugMode(boolean value) {
        mPreferenceRepository.setDebugMode(value);
    }

    @Override
    public void childRightAnswer(Child child, boolean wrongAnswer) {
        // The flag goes to the preferences store unchanged; how it changes the stored count is
        // decided there.
        mPreferenceRepository.childRightAnswer(child, wrongAnswer);
    }

    @Override
    public int getChildRightAnswer(Child child) {
        return mPreferenceRepository.getChildRightAnswer(child);
    }

    @Override
    public Observable<ChildMedal> addChildMedal(Child child, int medalId) {
        return mRemoteRepository.addChildMedal(child, medalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> sendQuestionFeedback(QuestionFeedback questionFeedback) {
        return mRemoteRepository.sendQuestionFeedback(questionFeedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Meta> getMeta() {
        return mRemoteRepository.getMeta()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void flush() {
        // Calls flush on the preferences, local and remote stores, in that order. The bundled
        // repository is not flushed here.
        mPreferenceRepository.flush();
        mLocalRepository.flush();
        mRemoteRepository.flush();
    }

    @Override
    public void setCurrentLanguage(int currentLanguage) {
        // The language value is stored as an int chosen by the caller and is not validated here.
        mPreferenceRepository.setCurrentLanguage(currentLanguage);
    }

    @Override
    public int getCurrentLanguage() {
        return mPreferenceRepository.getCurrentLanguage();
    }

    @Override
    public int getLastBottomActivityContentID() {
        return mPreferenceRepository.getLastBottomActivityContentID();
    }

    @Override
    public void setLastBottomActivityContentID(int lastTabID) {
        mPreferenceRepository.setLastBottomActivityContentID(lastTabID);
    }

    @Override
    public Observable<TrainingHistory> getTrainingHistory(Child child, Training training) {
        return mLocalRepository.getTrainingHistory(child, training);
    }

    @Override
    public void saveTrainingHistory(TrainingHistory trainingHistory) {
        mLocalRepository.saveTrainingHistory(trainingHistory);
    }

    @Override
    public void deleteTrainingHistory(Child child, Training training) {
        mLocalRepository.deleteTrainingHistory(child, training);
    }

    @Override
    public Calendar getLastTrainingDate(Child child) {
        return mPreferenceRepository.getLastTrainingDate(child);
    }

    @Override
    public void setLastTrainingDate(Calendar date, Child child) {
        mPreferenceRepository.setLastTrainingDate(date, child);
    }


    @Override
    public ExerciseHistory getExerciseHistory(Child child, Exercise exercise) {
        // Synchronous local read that returns the value directly, on the calling thread.
        return mLocalRepository.getExerciseHistory(child, exercise);
    }

    @Override
    public void deleteExerciseHistory(Child child, Exercise exercise) {
        mLocalRepository.deleteExerciseHistory(child, exercise);
    }

    @Override
    public void saveExerciseHistory(Child child, Exercise exercise) {
        mLocalRepository.saveExerciseHistory(child, exercise);
    }

    @Override
    public User getUserLocal() {
        // Synchronous read of the stored user. It returns whatever the last getUser or
        // authorization stored, without contacting the server.
        return mLocalRepository.getUserLocal();
    }

    @Override
    public Observable<String> sendConfirmation(String email) {
        return mRemoteRepository
                .sendConfirmation(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Discount> checkDiscount() {
        // Server only; the discount is not cached, so each call makes a new request.
        return mRemoteRepository
                .checkDiscount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> startDeleteUser(String userId) {
        // Server only; no local data is removed here when the deletion starts.
        return mRemoteRepository.startDeleteUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getTrainingLockHours() {
        // Fixed at 20, the same hour count localTrainingHandle adds to the last end date when
        // deciding a lock. The two values are not linked, so changing one does not change the
        // other.
        return 20;
    }


}
