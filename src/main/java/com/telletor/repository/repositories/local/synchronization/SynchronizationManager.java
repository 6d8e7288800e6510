/*
 * Runs background synchronization between the local store and the remote server, as a single
 * instance created through getInstance. Construction injects both repositories, then starts a
 * one-shot thread that uploads saved exercise and training progress and refreshes cached
 * exercises. A Handler runnable handles recurring work: once onStart posts it, it downloads
 * training questions and uploads payments about once a minute, then reposts itself until onDestroy
 * removes it. Every subscription goes into one CompositeDisposable, so onDestroy also cancels work
 * that is still running.
 */
package com.telletor.repository.repositories.local.synchronization;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.telletor.repository.di.Injector;
import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.local.LocalRepositoryImpl;
import com.telletor.repository.repositories.local.downloader.DownloadManager;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;
import com.telletor.repository.repositories.remote.entity.RPCResponse;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.exceptions.ApplicationException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class SynchronizationManager {

    public static String TRAINING_UPDATED_MESSAGE="TRAINING_UPDATED_MESSAGE";

    /**
     * Interval between periodic runs in milliseconds: 1000 * 60 * 1 = 60000, which is one minute.
     */
    private static final int DELAY = 1000 * 60 * 1;
    /**
     * The one instance handed out by getInstance; onStart and onDestroy work on its handler and
     * runnable.
     */
    private static SynchronizationManager sManager;
    /**
     * Lock held by the periodic runnable while it starts the training and payment work.
     */
    private final Object monitor = new Object();

    @Inject
    LocalRepository mLocalRepository;
    @Inject
    InternalRemoteRepository mRemoteRepository;

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Holds every subscription made through dispose() so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private SynchronizationManager(Context context) {
        // new Handler() binds to the Looper of the calling thread, so the first getInstance call
        // has to come from a thread that has one.
        mHandler = new Handler();
        // Injection has to happen before the thread below starts, because that thread uses both
        // repositories at once.
        Injector.di().inject(this);
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Does its work only when a network is connected or connecting, but always reposts itself,
        // so it keeps ticking while offline.
        mRunnable = () -> {
            if (connectivityManager != null) {
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    synchronized (monitor) {
                        checkTrainingNeedDownload();
                        synchronizePayment();
                    }
                }
            }
            mHandler.postDelayed(mRunnable, DELAY);
        };

        // Runs one time per instance, at construction, and does nothing if there is no network at
        // that moment.
        new Thread(() -> {
            if (connectivityManager != null) {
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    synchronizeExerciseProgress();
                    synchronizeTrainingProgress();
                    checkExercisesUpdate();
                }
            }

        }).start();
    }

    /**
     * The first call builds the instance from its context. Later calls return that same instance
     * and ignore their argument.
     */
    public static SynchronizationManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new SynchronizationManager(context);
        }

        return sManager;
    }

    /**
     * Schedules the first periodic run one DELAY from now. Each run then schedules the next one
     * itself.
     */
    public void onStart() {
        sManager.mHandler.postDelayed(sManager.mRunnable, DELAY);
    }

    /**
     * Stops future runs and disposes all registered subscriptions. A CompositeDisposable that has
     * been cleared can still accept new ones.
     */
    public void onDestroy() {
        sManager.mHandler.removeCallbacks(sManager.mRunnable);
        disposable.clear();
    }


    /**
     * Does not dispose anything. It registers the subscription so onDestroy can cancel it.
     */
    private void dispose(Disposable disposable) {
        this.disposable.add(disposable);
    }

    private void synchronizeExerciseProgress() {
        Log.d("_save_progress_","synchronizeExerciseProgress()");
        // Reads unsynchronized exercise progress on the io scheduler and sends each record on its
        // own. Success deletes the local record. Failure keeps it, marked unsynchronized and
        // closed.
        dispose(mLocalRepository.getUnSynchronizedExerciseProgress().subscribeOn(Schedulers.io()).subscribe( res -> {
            for (final ExercisePerformed exerciseProgress : res) {
                // The clone is what gets sent, so the id change below never touches the local
                // record. For example, local id 5 goes to the server as id 6.
                ExercisePerformed copy = exerciseProgress.clone();

                copy.setId(copy.getId()+1);
                dispose(mRemoteRepository.saveExercisePerformed(copy).subscribeOn(Schedulers.io()).subscribe(res1 -> {
                    Log.d("_save_progress_","after success save ex session result");
                    mLocalRepository.deleteExerciseProgress(exerciseProgress);
                }, e -> {
                    Log.d("_save_progress_","after fail save ex session result");
                    exerciseProgress.setSynchronized(false);
                    exerciseProgress.setClosed(true);

                    mLocalRepository.updateExerciseProgress(exerciseProgress);
                }));
            }
        }, e -> e.printStackTrace()));
    }

    /**
     * Uploads each unsynchronized training record. Success marks it synchronized. An
     * ERROR_TRAINING_EXECUTED reply marks it executed instead. Any other error leaves the record
     * as it was.
     */
    private void synchronizeTrainingProgress() {
        dispose(mLocalRepository.getUnSynchronizedTrainingProgress().subscribeOn(Schedulers.io()).subscribe( res -> {
            for (final TrainingPerformed trainingProgress : res) {
                dispose(mRemoteRepository.saveTrainingPerformed(trainingProgress).subscribeOn(Schedulers.io()).subscribe (res1 -> {
                    trainingProgress.setSynchronized(true);
                    mLocalRepository.updateTrainingProgress(trainingProgress);
                }, e -> {
                    if(e instanceof ApplicationException && RPCResponse.ERROR_TRAINING_EXECUTED.equals(((ApplicationException) e).getCode())) { //already executed
                        trainingProgress.setExecuted(true);
                        mLocalRepository.updateTrainingProgress(trainingProgress);
                    }
                }));
            }
        }));
    }

    /**
     * Chain: active child, then its trainings from the server, then each training's local
     * progress. If the progress lookup emits, questions are refreshed once the end date is more
     * than 20 hours past. If it errors and the training is not executed, questions are fetched and
     * cached straight away.
     */
    private void checkTrainingNeedDownload() {
        dispose(mLocalRepository.getActiveChild().subscribeOn(Schedulers.io())
                .subscribe(child -> mRemoteRepository.getTrainings(child)
                        .subscribe(trainings -> {
                            for (final Training training : trainings) {
                                dispose(mLocalRepository.getTrainingProgress(child, training)
                                        .subscribe(trainingProgress -> {
                                            // Locks on the class so that only one callback at a
                                            // time can test updateStatus and switch it to 1.
                                            synchronized (SynchronizationManager.class) {
                                                Calendar cal = Calendar.getInstance();
                                                // Clones the calendar so that adding 20 hours does
                                                // not change the stored end date. For example, an
                                                // end of 10:00 gives a threshold of 06:00 the next
                                                // day.
                                                Calendar end = (Calendar) trainingProgress.getEndDate().clone();
                                                end.add(Calendar.HOUR_OF_DAY, 20);
                                                if (cal.after(end)
                                                        && trainingProgress.getUpdateStatus() == 0) {
                                                    // Status 1 marks the download as in progress, so
                                                    // later ticks skip it. On success it becomes 2, and
                                                    // on any failure it goes back to 0 so a later tick
                                                    // can try again.
                                                    trainingProgress.setUpdateStatus(1);
                                                    mLocalRepository.updateTrainingProgress(trainingProgress);
                                                    final List<Question> entities = new ArrayList<>();
                                                    dispose(mRemoteRepository.getTrainingProgram(child, training)
                                                            .subscribe(trainingProgram -> {
                                                                entities.addAll(trainingProgram.getQuestions());
                                                                for (final Question question : entities) {
                                                                    // Each question is tagged with the program's
                                                                    // training id before it is cached.
                                                                    question.setTrainingProgramId(trainingProgram.getTrainingId());
                                                                }

                                                                mLocalRepository.cacheTrainingQuestions(training, child, entities).subscribe(res -> {
                                                                    trainingProgress.setUpdateStatus(2);
                                                                    mLocalRepository.updateTrainingProgress(trainingProgress);
                                                                }, e1 -> {
                                                                    e1.printStackTrace();
                                                                    trainingProgress.setUpdateStatus(0);
                                                                    mLocalRepository.updateTrainingProgress(trainingProgress);
                                                                });
                                                            }, e -> {
                                                                trainingProgress.setUpdateStatus(0);
                                                                mLocalRepository.updateTrainingProgress(trainingProgress);

                                                                // Deletes downloaded files for the questions
                                                                // collected so far. The path is built from
                                                                // TRAININGS, QUESTIONS, the child id, the training
                                                                // id and the question id.
                                                                for (final Question entity : entities) {
                                                                    DownloadManager.removeResources(entity, DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS), DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                                                                            DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()), DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()), DownloadManager.parameter(DownloadManager.Parameter.PATH, entity.getId()));
                                                                }

                                                            }));
                                                }
                                            }
                                        }, e -> {
                                            // Takes the same fetch-and-cache path as above, but
                                            // without tracking updateStatus. It runs only for
                                            // trainings that are not executed.
                                            if(!training.isExecuted()){
                                                final List<Question> entities = new ArrayList<>();
                                                dispose(mRemoteRepository.getTrainingProgram(child, training).subscribe(trainingProgram -> {
                                                    entities.addAll(trainingProgram.getQuestions());
                                                    for (final Question question : entities) {
                                                        question.setTrainingProgramId(trainingProgram.getTrainingId());
                                                    }

                                                    mLocalRepository.cacheTrainingQuestions(training, child, entities).subscribe(res -> {
                                                    }, e1 -> e1.printStackTrace());
                                                }, e1 -> {

                                                    for (final Question entity : entities) {
                                                        DownloadManager.removeResources(entity, DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.TRAININGS), DownloadManager.parameter(DownloadManager.Parameter.PATH, LocalRepositoryImpl.QUESTIONS),
                                                                DownloadManager.parameter(DownloadManager.Parameter.PATH, child.getId()), DownloadManager.parameter(DownloadManager.Parameter.PATH, training.getId()), DownloadManager.parameter(DownloadManager.Parameter.PATH, entity.getId()));
                                                    }
                                                }));
                                            }
                                        }));
                            }
                        }, e -> e.printStackTrace()), e -> e.printStackTrace())
        );
    }


    /**
     * Compares each cached exercise with its server copy. It refreshes the exercise if its
     * download had started but not finished, or if either server timestamp is later than the
     * cached one.
     */
    private void checkExercisesUpdate(){
        dispose(mLocalRepository.getCachedExercises()
                .subscribe(cachedExercises -> {
                    for(final CachedExercise cachedExercise : cachedExercises){
                        dispose(mRemoteRepository.getExercise(cachedExercise.getId()).subscribe(exercise -> {
                            boolean ready = cachedExercise.getStatus()==CachedExercise.STATUS_STARTED_DOWNLOADING;
                            // after() is strict, so equal timestamps count as unchanged.
                            boolean changed = exercise.getChanged().after(cachedExercise.getChanged());
                            boolean questionChanged = exercise.getQuestionChanged().after(cachedExercise.getQuestionChanged());
                            if(ready || changed || questionChanged){
                                updateExercise(cachedExercise, exercise, questionChanged);
                            }

                        }, e -> e.printStackTrace()));
                    }
                }));

    }

    /**
     * Writes the new exercise under the cached year and section ids. When questions changed, it
     * also fetches and stores them before setting the status to STATUS_DOWNLOADED. Otherwise it
     * sets that status straight away.
     */
    private void updateExercise(final CachedExercise cachedExercise, final Exercise exercise, boolean questionUpdated) {
        dispose(mLocalRepository.updateExercise(cachedExercise.getYearId(), cachedExercise.getSectionId(), exercise)
                .subscribe(exercise1 -> {
                    if(questionUpdated){
                        dispose(mRemoteRepository.getQuestions(exercise)
                                .subscribe(questions -> mLocalRepository.updateQuestions(questions, exercise).subscribe(questions1 -> mLocalRepository.updateCachedExercise(exercise, CachedExercise.STATUS_DOWNLOADED).subscribe(exercise2 -> mLocalRepository.updateCachedExercise(exercise, CachedExercise.STATUS_DOWNLOADED).subscribe()), e -> e.printStackTrace()), e -> e.printStackTrace()));
                    } else{
                        mLocalRepository.updateCachedExercise(exercise, CachedExercise.STATUS_DOWNLOADED).subscribe();
                    }
                }, e -> e.printStackTrace()));
    }


    /**
     * Sends each stored payment result to the server. The result is received on the main thread,
     * and the local entry is removed using the Payment the server sent back, not the local object.
     */
    private void synchronizePayment(){

        dispose(mLocalRepository.getPaymentResults().subscribe(payments -> {
            for(final Payment payment : payments){

                dispose(mRemoteRepository.payment(payment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(payment1 -> {
                            Log.d("IQ", "Payment success sync");
                            mLocalRepository.removePaymentResult(payment1).subscribe();
                        }, e -> e.printStackTrace()));
            }
        }));
    }

}
