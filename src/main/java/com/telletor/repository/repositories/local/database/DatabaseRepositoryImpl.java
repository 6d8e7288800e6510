/*
 * Keeps the app's local SQLite copy of the user, children, age groups, exercise and training
 * progress, question, exercise and training history, cached exercises, exercise limit counters and
 * payment results, reading and writing them with Cupboard through one writable handle obtained in
 * the constructor. Most operations are cold Observables, while a few run directly on the caller's
 * thread and return a value or nothing. Most updates are a delete followed by a put rather than an
 * in-place change. Several methods subscribe inline to getUser, getActiveChild, getQuestionHistory
 * or removeCachedExercise and act on what they emit.
 */
package com.telletor.repository.repositories.local.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.ExerciseLimitCounter;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.local.exception.NotFoundException;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import nl.qbusict.cupboard.QueryResultIterable;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Every Observable here is built with Observable.create and does its database work when it is
 * subscribed, on the subscribing thread. The synchronized blocks share one lock object of their
 * own: the database's monitor is taken by each of its calls, and a block that held it while waiting
 * for the connection of another thread's transaction would never get it.
 */
public class DatabaseRepositoryImpl implements DatabaseRepository {

    /**
     * The single writable handle, shared by every method. Each call wraps it in a fresh
     * cupboard().withDatabase(db), so the wrapper holds no state between calls.
     */
    private final SQLiteDatabase db;
    /**
     * Guards only the read-modify-write sequences in addChildren, setParentActive and addUser.
     * Every other method runs without it.
     */
    private final Object lock = new Object();

    /**
     * Obtains the writable database once from the helper. The handle is kept for the object's
     * lifetime and is never closed here.
     */
    public DatabaseRepositoryImpl(Context context) {
        IQSQLiteOpenHelper openHelper = new IQSQLiteOpenHelper(context);
        db = openHelper.getWritableDatabase();
    }

    @Override
    public Observable<Child> addChild(Child child) {
        return Observable.create(emitter -> {
            // Emits the same instance it was given once the put has returned.
            cupboard().withDatabase(db).put(child);
            emitter.onNext(child);
        });
    }

    @Override
    public Observable<Child> updateChild(Child child) {
        Log.d("__child__", " db updateChild");
        return Observable.create(emitter -> {
            // Replaces by the id column, not Cupboard's _id. Every row with this id is deleted and
            // then the child is inserted, so duplicates by id collapse into one row.
            cupboard().withDatabase(db).delete(Child.class, "id = ?", child.getId());
            cupboard().withDatabase(db).put(child);
            emitter.onNext(child);
        });
    }

    @Override
    public Observable<Child> getChild(String childId) {
        return Observable.create(emitter -> {
            // Yields at most one child. When no row has this id, the stream completes without an
            // item instead of erroring.
            Child child = cupboard()
                    .withDatabase(db)
                    .query(Child.class)
                    .withSelection("id = ?", childId)
                    .get();
            if (child != null) {
                emitter.onNext(child);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Child> removeChild(Child child) {
        return Observable.create(emitter -> {
            // Deletes all rows with the child's id and emits the argument even when no row
            // matched.
            cupboard().withDatabase(db).delete(Child.class, "id = ?", child.getId());
            emitter.onNext(child);
        });
    }

    @Override
    public Observable<List<Child>> addChildren(List<Child> children) {
        return Observable.create(emitter -> {
            for (Child each : children) {
                // Lookup, delete and put for one child run under the lock, so no other block
                // synchronized on it can interleave with them.
                synchronized (lock) {
                    // Looks up the stored copy by the id column before deciding whether to replace
                    // or insert.
                    Child cached = cupboard()
                            .withDatabase(db)
                            .query(Child.class)
                            .withSelection("id = ?", each.getId())
                            .get();

                    if (cached != null) {
                        // The stored isActive flag wins over the incoming one. For example, if the
                        // cached row is active and the server copy says inactive, the child is
                        // stored and emitted as active.
                        each.setActive(cached.isActiveChild());

                        cupboard().withDatabase(db).delete(Child.class, "id = ?", each.getId());
                        cupboard().withDatabase(db).put(each);

                    } else {
                        cupboard().withDatabase(db).put(each);
                    }
                }
            }
            // Emits the input list itself, whose elements now carry the cached active flags.
            emitter.onNext(children);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Child>> getChildren() {
        return Observable.create(emitter -> {
            // Reads every child row through a cursor. The finally block closes the iterable, and
            // with it the cursor, even if list() or a subscriber throws. With no rows, an empty
            // list is emitted.
            Cursor cursor = cupboard()
                    .withDatabase(db)
                    .query(Child.class)
                    .getCursor();

            QueryResultIterable<Child> it = cupboard()
                    .withCursor(cursor)
                    .iterate(Child.class);
            try {
                List<Child> children = it.list();
                emitter.onNext(children);
                emitter.onComplete();
            } finally {
                it.close();
            }
        });
    }

    @Override
    public Observable<User> setParentActive(boolean isActive) {
        return Observable.create(emitter -> {
            // getUser runs inline on subscribe, so the update finishes before this lambda returns.
            // A missing user reaches this stream as getUser's NotFoundException.
            getUser().subscribe(
                    user -> {
                        synchronized (lock) {
                            user.setActive(isActive);
                            // A null selection clears the whole User table, so after the put this
                            // user is the only row.
                            cupboard().withDatabase(db).delete(User.class, null);
                            cupboard().withDatabase(db).put(user);
                            emitter.onNext(user);
                        }
                    },
                    emitter::onError
            );
        });
    }

    @Override
    public Observable<Child> getActiveChild() {
        return Observable.create(emitter -> {
            // Matches on isActive = 1, and if several children are flagged, whichever row get
            // returns first is used. A missing match becomes a NotFoundException, which
            // increaseLockCounter, getTimeToUnlock and getLockCounter swallow.
            Child child = cupboard()
                    .withDatabase(db)
                    .query(Child.class)
                    .withSelection("isActive = 1")
                    .get();
            if (child == null) {
                emitter.onError(new NotFoundException("Active child not found"));
            } else {
                emitter.onNext(child);
            }
        });
    }

    @Override
    public Observable<User> addUser(User user) {
        return Observable.create(emitter -> {
            try {
                synchronized (lock) {
                    // The cached user's active flag carries over to the new user, and the table is
                    // cleared so the new user is the only row. With no cached user, getUser errors
                    // and the error branch simply inserts.
                    getUser().subscribe(
                            cachedUser -> {
                                user.setActive(cachedUser.isActive());
                                cupboard().withDatabase(db).delete(User.class, null);
                                cupboard().withDatabase(db).put(user);
                            },
                            throwable -> {
                                cupboard().withDatabase(db).put(user);
                            });
                }
            } catch (SQLiteConstraintException e) {
                Log.d("__authorization__", "exception in " + " database addUser ");
                emitter.onError(e);
            }
            Log.d("__authorization__", "after database addUser ");
            emitter.onNext(user);
        });
    }

    @Override
    public Observable<User> getUser() {
        return Observable.create(emitter -> {
            // Takes the first User row with no selection. addUser and setParentActive keep that
            // table to one row.
            User user = cupboard().withDatabase(db).query(User.class).get();
            if (user != null) {
                emitter.onNext(user);
            } else {
                emitter.onError(new NotFoundException("User not found"));
            }
            emitter.onComplete();
        });
    }

    @Override
    public User getUserLocal() {
        // Blocking counterpart of getUser for callers outside Rx. It returns null instead of
        // erroring when no user is stored.
        User user = cupboard().withDatabase(db).query(User.class).get();
        if (user != null) {
            return user;
        } else {
            return null;
        }
    }

    @Override
    public Observable<List<Age>> addAges(List<Age> ages) {
        return Observable.create(emitter -> {
            try {
                // Replaces the whole Age table: the null selection deletes every row, then the
                // given list is written.
                cupboard().withDatabase(db).delete(Age.class, null);
                //noinspection unchecked
                cupboard().withDatabase(db).put(ages);
            } catch (SQLiteConstraintException e) {
                emitter.onError(e);
            }
            emitter.onNext(ages);
        });
    }

    @Override
    public Observable<List<Age>> getAges() {
        return Observable.create(emitter -> {
            // Emits every stored age as one list, which is empty when the table is.
            Cursor cursor = cupboard().
                    withDatabase(db).
                    query(Age.class).
                    getCursor();

            QueryResultIterable<Age> it = cupboard().
                    withCursor(cursor).
                    iterate(Age.class);
            try {
                List<Age> ages = it.list();
                emitter.onNext(ages);
            } finally {
                it.close();
            }
        });
    }

    @Override
    public void saveExerciseProgress(Child child, Exercise exercise, Question question, Calendar startDate, Calendar endDate, boolean isCorrect) {
        // Finds the still-open record (isClosed = 0) for this child and exercise. Only the first
        // match is used.
        ExercisePerformed performed = cupboard()
                .withDatabase(db)
                .query(ExercisePerformed.class)
                .withSelection("childId = ? AND exerciseId = ? AND isClosed = 0", child.getId(), exercise.getId())
                .get();

        // With no open record, a new one is started with the given dates and this first answer.
        if (performed == null) {
            performed = new ExercisePerformed(child, exercise, startDate, endDate);
            performed.addQuestionResult(question, isCorrect);
            cupboard().withDatabase(db).put(performed);

        } else {
            // An existing record is deleted and put again with the answer appended. The dates
            // passed in are not applied to it. If the delete reports nothing removed, the answer
            // is dropped and nothing is written.
            boolean isRemoved = cupboard().withDatabase(db).delete(performed);

            if (isRemoved) {
                performed.addQuestionResult(question, isCorrect);
                cupboard().withDatabase(db).put(performed);
            }
        }
    }

    @Override
    public void updateExerciseProgress(ExercisePerformed performed) {
        // delete(entity) matches on the entity's id. Only when a row was removed is the object
        // written back, so this rewrites existing records and never inserts new ones.
        boolean isRemoved = cupboard().withDatabase(db).delete(performed);
        if (isRemoved) {
            cupboard().withDatabase(db).put(performed);
        }
    }

    @Override
    public void deleteExerciseProgress(ExercisePerformed performed) {
        cupboard().withDatabase(db).delete(performed);
    }

    @Override
    public void saveTrainingProgress(TrainingPerformed trainingPerformed) {
        // Stored without checking for an existing record for the same child and training.
        // updateTrainingProgress is the path that replaces one.
        cupboard().withDatabase(db).put(trainingPerformed);
    }

    @Override
    public Observable<TrainingPerformed> getLastTrainingProgress() {
        return Observable.create(emitter -> {
            // Picks the not-yet-executed record with the latest endDate across all children. With
            // none, the stream completes empty.
            TrainingPerformed trainingPerformed = cupboard()
                    .withDatabase(db)
                    .query(TrainingPerformed.class)
                    .withSelection("isExecuted = 0")
                    .orderBy("endDate DESC")
                    .get();
            if (trainingPerformed != null) {
                emitter.onNext(trainingPerformed);
            }
            emitter.onComplete();
        });
    }

    @Override
    public void updateTrainingProgress(TrainingPerformed trainingPerformed) {
        // Matches on child, training and training program rather than _id, so every matching row
        // is replaced by this single object. The delete count is turned into a flag: zero matches
        // means nothing is inserted.
        boolean isRemoved = cupboard().withDatabase(db).delete(TrainingPerformed.class,
                "childId = ? AND trainingId = ? AND trainingProgramId = ?",
                trainingPerformed.getChildId(), trainingPerformed.getTrainingId(),
                trainingPerformed.getTrainingProgramId()) > 0;

        if (isRemoved) {
            cupboard().withDatabase(db).put(trainingPerformed);
        }
    }

    @Override
    public Observable<List<TrainingPerformed>> getUnSynchronizedTrainingProgress() {
        return Observable.create(emitter -> {
            // Every unsynchronized, unexecuted record of any child. An empty result completes
            // without an item, so subscribers see either one non-empty list or an empty
            // completion.
            Cursor cursor = cupboard()
                    .withDatabase(db)
                    .query(TrainingPerformed.class)
                    .withSelection("isSynchronized = 0 AND isExecuted = 0")
                    .getCursor();

            QueryResultIterable<TrainingPerformed> iterable = cupboard().withCursor(cursor).iterate(TrainingPerformed.class);
            try {
                List<TrainingPerformed> list = iterable.list();
                if (list.isEmpty()) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                }
            } finally {
                iterable.close();
            }
        });
    }

    @Override
    public Observable<ExercisePerformed> getUnSynchronizedExerciseProgress(Child child, Exercise exercise) {
        return Observable.create(emitter -> {
            // Uses only the first unsynchronized record for this child and exercise, open or
            // closed. With none, the stream just completes.
            ExercisePerformed exercisePerformed = cupboard()
                    .withDatabase(db)
                    .query(ExercisePerformed.class)
                    .withSelection("childId = ? AND exerciseId = ? AND isSynchronized = 0", child.getId(), exercise.getId())
                    .get();
            if (exercisePerformed != null) {
                emitter.onNext(exercisePerformed);
            } else {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ExercisePerformed>> getUnSynchronizedExerciseProgress() {
        return Observable.create(emitter -> {
            // Every unsynchronized exercise record of any child, emitted the same way as the
            // training variant: one non-empty list or an empty completion.
            Cursor cursor = cupboard()
                    .withDatabase(db)
                    .query(ExercisePerformed.class)
                    .withSelection("isSynchronized = 0")
                    .getCursor();

            QueryResultIterable<ExercisePerformed> iterable = cupboard().withCursor(cursor).iterate(ExercisePerformed.class);
            try {
                List<ExercisePerformed> list = iterable.list();
                if (list.isEmpty()) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                }
            } finally {
                iterable.close();
            }
        });
    }

    @Override
    public void addQuestionHistory(Child child, Exercise exercise, Question lastQuestion, int nextQuestionId) {
        getQuestionHistory(child, exercise).subscribe(
                questionHistory -> {
                    // getQuestionHistory runs inline. The STUB sentinel, compared by reference,
                    // means no row exists, so a new history starts at lastQuestion. Otherwise the
                    // stored row is deleted, advanced to nextQuestionId with lastQuestion
                    // appended, and put again.
                    if (questionHistory == QuestionHistory.STUB) {
                        QuestionHistory history = new QuestionHistory(child.getId(), exercise, lastQuestion, nextQuestionId);
                        cupboard().withDatabase(db).put(history);

                    } else {
                        cupboard().withDatabase(db).delete(questionHistory);
                        questionHistory.setNextQuestion(nextQuestionId);
                        questionHistory.addQuestion(lastQuestion);
                        cupboard().withDatabase(db).put(questionHistory);

                    }
                }
        );
    }

    @Override
    public Observable<QuestionHistory> getQuestionHistory(Child child, Exercise exercise) {
        return Observable.create(emitter -> {
            // Keys on child, exercise and section, with the ids passed as string selection
            // arguments. It never errors for a missing row: it emits QuestionHistory.STUB instead,
            // which callers check by reference.
            QuestionHistory questionHistory = cupboard()
                    .withDatabase(db)
                    .query(QuestionHistory.class)
                    .withSelection("childId = ? AND exerciseId = ? AND sectionId = ?",
                            child.getId(), String.valueOf(exercise.getId()), String.valueOf(exercise.getSectionId()))
                    .get();

            if (questionHistory == null) {
                emitter.onNext(QuestionHistory.STUB);

            } else {
                emitter.onNext(questionHistory);
            }
        });
    }

    @Override
    public void removeQuestionHistory(Child child, Exercise exercise) {
        getQuestionHistory(child, exercise).subscribe(
                questionHistory -> {
                    // Deletes whatever getQuestionHistory emits, which is the STUB object when no
                    // row exists.
                    cupboard().withDatabase(db).delete(questionHistory);
                }
        );
    }

    @Override
    public Observable<CachedExercise> saveCachedExercise(Exercise exercise, int ageId) {
        return Observable.create(emitter -> {
            // Builds the cache entry from the exercise and age id and writes it.
            // removeCachedExercise and getCachedExercise later look it up by _id equal to the
            // exercise id.
            CachedExercise cachedExercise = new CachedExercise(exercise, ageId);
            cupboard().withDatabase(db).put(cachedExercise);
            emitter.onNext(cachedExercise);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<CachedExercise> updateCachedExercise(Exercise exercise, int status) {
        return Observable.create(emitter -> {
            // Removes the row first, then writes the removed object back with the new section,
            // status and change markers. If nothing is cached for the exercise,
            // removeCachedExercise completes empty and this stream emits nothing.
            removeCachedExercise(exercise).subscribe(
                    cachedExercise -> {
                        cachedExercise.setSectionId(exercise.getSectionId());
                        cachedExercise.setStatus(status);
                        cachedExercise.setChanged(exercise.getChanged());
                        cachedExercise.setQuestionChanged(exercise.getQuestionChanged());
                        cupboard().withDatabase(db).put(cachedExercise);
                        emitter.onNext(cachedExercise);
                        emitter.onComplete();
                    }
            );
        });
    }

    @Override
    public Observable<CachedExercise> removeCachedExercise(Exercise exercise) {
        return Observable.create(emitter -> {
            // Looks up by _id equal to the exercise id and deletes by the found entity's id. It
            // emits the removed entity so updateCachedExercise can rewrite it, or just completes
            // when absent.
            CachedExercise cachedExercise = cupboard().withDatabase(db).query(CachedExercise.class)
                    .withSelection("_id = ?", exercise.getId()).get();

            if(cachedExercise != null) {
                cupboard().withDatabase(db).delete(CachedExercise.class, "_id = ?", cachedExercise.getId());
                emitter.onNext(cachedExercise);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<CachedExercise> getCachedExercise(Exercise exercise) {
        return Observable.create(emitter -> {
            // A missing entry is reported as an error with a plain Throwable, unlike
            // removeCachedExercise, which completes empty.
            CachedExercise cachedExercise = cupboard().withDatabase(db).query(CachedExercise.class)
                    .withSelection("_id = ?", exercise.getId()).get();
            if (cachedExercise != null) {
                emitter.onNext(cachedExercise);
            } else {
                emitter.onError(new Throwable("CachedExercise not found"));
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<CachedExercise>> getCachedExercises() {
           return Observable.create(emitter -> {
            // Every cached exercise, whatever its age or status, emitted as one possibly empty
            // list followed by completion.
            Cursor cursor = cupboard()
                    .withDatabase(db)
                    .query(CachedExercise.class)
                    .getCursor();

            QueryResultIterable<CachedExercise> it = cupboard()
                    .withCursor(cursor)
                    .iterate(CachedExercise.class);
            try {
                List<CachedExercise> list = it.list();
                emitter.onNext(list);
                emitter.onComplete();
            } finally {
                it.close();
            }
        });
    }

    @Override
    public Observable<TrainingPerformed> getTrainingProgress(Child child, Training training) {
        return Observable.create(emitter -> {
            // Newest record by endDate for this child and training, executed or not. Absence is an
            // error.
            TrainingPerformed trainingPerformed = cupboard().withDatabase(db).query(TrainingPerformed.class)
                    .withSelection("childId = ? AND trainingId = ?", child.getId(), training.getId())
                    .orderBy("endDate DESC").get();
            if (trainingPerformed != null) {
                emitter.onNext(trainingPerformed);
            } else {
                emitter.onError(new Throwable("TrainingProgress not found"));
            }
            emitter.onComplete();
        });
    }

    @Override
    public TrainingPerformed syncGetTrainingProgress(Child child, Training training) {
        // Blocking form of getTrainingProgress with the same query and ordering. It returns null
        // when nothing matches instead of erroring.
        return cupboard().withDatabase(db).query(TrainingPerformed.class)
                .withSelection("childId = ? AND trainingId = ?", child.getId(), training.getId())
                .orderBy("endDate DESC").get();
    }

    @Override
    public void increaseLockCounter() {
        // Counts only for the active child. When there is none, the error handler swallows the
        // NotFoundException and nothing is counted. Unlimited children are never counted.
        getActiveChild().subscribe(
                child -> {
                    if (!child.isUnlimited()) {
                        // The counter's row id is the child's id parsed as a long. getTimeToUnlock
                        // and getLockCounter look it up the same way.
                        ExerciseLimitCounter counter = cupboard().withDatabase(db).query(ExerciseLimitCounter.class)
                                .byId(Long.parseLong(child.getId())).get();

                        if (counter == null) {
                            // The first call creates the counter from the child. Later calls
                            // delete the row and put a copy built from the previous counter, and
                            // only when the delete removed a row.
                            counter = new ExerciseLimitCounter(child);
                            cupboard().withDatabase(db).put(counter);

                        } else {
                            boolean isRemoved = cupboard().withDatabase(db).delete(counter);
                            if (isRemoved) {
                                counter = new ExerciseLimitCounter(counter);
                                cupboard().withDatabase(db).put(counter);
                            }
                        }
                    }
                },
                error -> {
                    /* DO NOTHING */
                }
        );
    }

    @Override
    public Observable<TimeToUnlock> getTimeToUnlock() {
        return Observable.create(emitter ->
                getActiveChild().subscribe(
                        child -> {
                            // Every outcome other than an active lock is an error: an unlimited
                            // child, no counter, an expired lock, or a count below 10. With no
                            // active child, the swallowed error means this stream emits nothing at
                            // all.
                            if (child.isUnlimited()) {
                                emitter.onError(new RuntimeException("Child is unlimited"));

                            } else {
                                ExerciseLimitCounter counter = cupboard().withDatabase(db).query(ExerciseLimitCounter.class)
                                        .byId(Long.parseLong(child.getId())).get();

                                if (counter == null) {
                                    emitter.onError(new RuntimeException("Child now hasn't limit"));

                                } else {
                                    Calendar now = Calendar.getInstance();
                                    Calendar timeToUnblock = counter.getTime();
                                    // the lock lasts 20 hours after the counter's time
                                    timeToUnblock.add(Calendar.HOUR_OF_DAY, 20);

                                    // Example: a count of 10 with a counter time of 08:00 gives an
                                    // unlock time of 04:00 the next day. At 20:00,
                                    // TimeToUnlock(now, 04:00) is emitted. At 05:00 the next day,
                                    // the counter row is deleted instead.
                                    if (counter.getCounter() >= 10) {

                                        if (timeToUnblock.after(now)) {
                                            emitter.onNext(new TimeToUnlock(now, timeToUnblock));

                                        } else {
                                            cupboard().withDatabase(db).delete(counter);
                                            emitter.onError(new RuntimeException("Child now hasn't limit"));
                                        }

                                    } else {
                                        // Below 10, an expired counter is deleted so the next
                                        // increaseLockCounter starts a new one. An unexpired one
                                        // is kept. Either way the child is reported as not locked.
                                        if (timeToUnblock.before(now)) {
                                            cupboard().withDatabase(db).delete(counter);

                                        }
                                        emitter.onError(new RuntimeException("Child now hasn't limit"));
                                    }
                                }
                            }
                        },
                        error -> {
                        }
                )
        );
    }

    @Override
    public Observable<Integer> getLockCounter() {
        return Observable.create(emitter ->
                getActiveChild().subscribe(
                        child -> {
                            // Unlike getTimeToUnlock, this returns the stored count whenever a
                            // counter row exists, even for an unlimited child. With no active
                            // child, nothing is emitted.
                            ExerciseLimitCounter counter = cupboard().withDatabase(db).query(ExerciseLimitCounter.class)
                                    .byId(Long.parseLong(child.getId())).get();

                            // -1: unlimited child, -2: no counter stored yet
                            emitter.onNext(counter == null
                                    ? child.isUnlimited()
                                    ? -1
                                    : -2
                                    : counter.getCounter());
                            emitter.onComplete();
                        },
                        error -> {
                        }
                )
        );
    }

    @Override
    public Observable<Payment> backupPaymentResult(Payment payment) {
        return Observable.create(emitter -> {
            // Stores the payment so getPaymentResults can read it back until removePaymentResult
            // deletes it.
            cupboard().withDatabase(db).put(payment);
            emitter.onNext(payment);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Payment> removePaymentResult(Payment payment) {
        return Observable.create(emitter -> {
            // Deletes by the entity's id. The payment is emitted only if a row was actually
            // removed, and the stream completes either way.
            boolean isRemoved = cupboard().withDatabase(db).delete(payment);
            if (isRemoved) {
                emitter.onNext(payment);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<Payment>> getPaymentResults() {
        return Observable.create(emitter -> {
            // An empty table completes without an item. Otherwise one list is emitted, then
            // completion.
            QueryResultIterable<Payment> iterable = cupboard()
                    .withCursor(cupboard().withDatabase(db)
                            .query(Payment.class)
                            .getCursor())
                    .iterate(Payment.class);
            try {
                List<Payment> list = iterable.list();
                if (list.isEmpty()) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            } finally {
                iterable.close();
            }
        });
    }

    @Override
    public Observable<TrainingHistory> getTrainingHistory(Child child, Training training) {
        return Observable.create(emitter -> {
            // Uses the first history row for this child and training. Absence is an error with a
            // plain Throwable.
            TrainingHistory trainingHistory = cupboard()
                    .withDatabase(db)
                    .query(TrainingHistory.class)
                    .withSelection("childId = ? AND trainingId = ?", child.getId(), training.getId())
                    .get();

            if (trainingHistory != null) {
                emitter.onNext(trainingHistory);
            } else {
                emitter.onError(new Throwable("trainingHistory not found"));
            }
            emitter.onComplete();
        });
    }

    @Override
    public void saveTrainingHistory(TrainingHistory trainingHistory) {
        // Null input is ignored. An existing row for the same child and training is updated from
        // the incoming one and put back under its own id, so this method adds at most one row per
        // pair.
        if (trainingHistory == null) {
            return;
        }

        TrainingHistory history = cupboard()
                .withDatabase(db)
                .query(TrainingHistory.class)
                .withSelection("childId = ? AND trainingId = ? ",
                        trainingHistory.getChildId(), trainingHistory.getTrainingId()
                )
                .get();

        if (history == null) {
            cupboard().withDatabase(db).put(trainingHistory);
        } else {
            history.update(trainingHistory);
            cupboard().withDatabase(db).put(history);
        }
    }

    @Override
    public void deleteTrainingHistory(Child child, Training training) {
        // Removes every row for the pair, and does nothing when none exist.
        cupboard().withDatabase(db).delete(TrainingHistory.class,
                "childId = ? AND trainingId = ?", child.getId(), training.getId());
    }

    @Override
    public ExerciseHistory getExerciseHistory(Child child, Exercise exercise) {
        try {
            // Any exception from the query becomes null, so callers cannot tell a failure from a
            // missing row.
            return cupboard().withDatabase(db).query(ExerciseHistory.class)
                    .withSelection("childId = ? AND exerciseId = ? AND sectionId = ?", child.getId(),
                            String.valueOf(exercise.getId()), String.valueOf(exercise.getSectionId()))
                    .get();

        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void deleteExerciseHistory(Child child, Exercise exercise) {
        // Deletes only the row getExerciseHistory finds, and any failure during the delete is
        // swallowed.
        ExerciseHistory exerciseHistory = getExerciseHistory(child, exercise);

        if (exerciseHistory != null) {
            try {
                cupboard().withDatabase(db).delete(exerciseHistory);

            } catch (Exception ignored) {
                /* DO NOTHING */
            }
        }
    }

    @Override
    public void saveExerciseHistory(Child child, Exercise exercise) {
        // Always writes a fresh ExerciseHistory built from the exercise, replacing any old row
        // rather than editing it. The exercise id must parse as an int. A parse failure happens
        // before the delete, so the old row stays and the exception is swallowed.
        ExerciseHistory exerciseHistory = getExerciseHistory(child, exercise);
        try {
            ExerciseHistory newItem = new ExerciseHistory(
                    child.getId(),
                    Integer.parseInt(exercise.getId()),
                    exercise.getSectionId(),
                    exercise.getCountQuestion()
            );

            if (exerciseHistory == null) {
                cupboard().withDatabase(db).put(newItem);

            } else {
                cupboard().withDatabase(db).delete(exerciseHistory);
                cupboard().withDatabase(db).put(newItem);
            }

        } catch (Exception ignored) {
            /* DO NOTHING */
        }
    }

    @Override
    public void flush() {
        // Filled from the counter table before the reset.
        List<ExerciseLimitCounter> counters;

        // exercise limit counters survive the table reset
        QueryResultIterable<ExerciseLimitCounter> iterable = cupboard()
                .withCursor(cupboard().withDatabase(db)
                        .query(ExerciseLimitCounter.class)
                        .getCursor())
                .iterate(ExerciseLimitCounter.class);
        // All counters are read into memory and the cursor is closed before the tables are
        // dropped.
        try {
            counters = iterable.list();
        } finally {
            iterable.close();
        }

        // Drops and recreates every table registered with Cupboard, leaving them all empty.
        cupboard().withDatabase(db).dropAllTables();
        cupboard().withDatabase(db).createTables();

        // Puts each saved counter back. A failure stops the loop silently, so the counters after
        // it in the list are not restored.
        if (counters != null) {
            try {
                for (ExerciseLimitCounter counter : counters) {
                    cupboard().withDatabase(db).put(counter);
                }
            } catch (Exception ignored) {
                /* DO NOTHING */
            }
        }
    }
}
