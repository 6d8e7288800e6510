/*
 * Checks that training results saved while the device is offline reach the server on a later
 * start, reusing the TrainingJobsTest helpers. offline() cuts the network by setting the active
 * NetworkInfo on Robolectric's ConnectivityManager shadow to null, and returns the old value so
 * the test can restore it. startAgain clears the SynchronizationManager singleton by reflection
 * and calls onStart on a new instance, as a fresh launch would. step() reads the child's quest
 * step from the server over rpc, so the asserts see the server's state, not the app's cache.
 */
package com.telletor.iqshaandroid.jobs;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingResultActivity;
import com.telletor.iqshaandroid.ui.fragment.main.TrainingFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import static com.telletor.iqshaandroid.jobs.TrainingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Background sync: progress kept while the device was offline goes to the server when the app starts again. */
public class TrainingSyncTest extends AppTestBase {

    @Test
    public void aTrainingDoneOfflineShowsNoQuestStepAndIsUploadedOnTheNextStart() throws Exception {
        Child child = trainingsDownloaded(loggedInChild());
        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.training).performClick();
        waitUntil("the trainings tab", () -> shown(bar) instanceof TrainingFragment);
        RecyclerView list = shown(bar).getView().findViewById(R.id.training).findViewById(R.id.list);
        waitUntil("two trainings", () -> list.getChildCount() == 2);

        // The old network is kept so connectivity can be restored before the restart.
        NetworkInfo online = offline();
        list.getChildAt(0).performClick();
        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, nextIntent()).setup().get();
        TrainingResultActivity result = Robolectric.buildActivity(TrainingResultActivity.class, answerAll(container)).setup().get();
        // Offline, the result screen shows its empty quest step view instead of a step.
        waitUntil("the empty quest step", () -> result.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        finish(result, container);
        // The server's step is still "0", which shows nothing was uploaded while offline.
        assertEquals("0", step(child));

        connectivity().setActiveNetworkInfo(online);
        startAgain();
        waitUntil("the upload", () -> "1".equals(step(child)));
    }

    @Test
    public void aTrainingDoneOfflineAndOnAnotherDeviceIsMarkedDoneOnTheNextStart() throws Exception {
        Child child = trainingsDownloaded(loggedInChild());
        Repository repo = IQsha.di().repo();
        Training training = await(repo.getTrainings(child)).get(0);
        Question question = repo.getTrainingProgramQuestions(child, training).blockingFirst().get(0);
        NetworkInfo online = offline();
        // What the training screen saves after the last answer; its upload fails at once here, offline.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        repo.saveTrainingProgress(child, training, question.getTrainingProgramId(), Calendar.getInstance(), Calendar.getInstance(), new HashMap<>());
        // The handler is reset so later Rx work runs on the real io scheduler again.
        RxJavaPlugins.setIoSchedulerHandler(null);

        connectivity().setActiveNetworkInfo(online);
        // Between the offline save and the restart, the same training is posted as performed, as
        // another device would post it.
        rpc("saveTrainingPerformed", "{\"child_id\":\"" + child.getId() + "\",\"training_id\":\"" + training.getId()
                + "\",\"training_program_id\":\"" + question.getTrainingProgramId() + "\",\"questions\":[]}");
        startAgain();
        // Marked done (E401), it is not sent again on later starts.
        waitUntil("the training marked done", () -> {
            // Polls until the training with the saved id reports executed; if it is not listed,
            // the poll keeps returning false.
            for (Training t : await(repo.getTrainings(child))) if (t.getId().equals(training.getId())) return t.isExecuted();
            return false;
        });
    }

    private static ShadowConnectivityManager connectivity() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
    }

    /** Takes the device off the network; gives the network it had. */
    @SuppressWarnings("deprecation")
    private static NetworkInfo offline() {
        // getActiveNetworkInfo is deprecated, hence the suppression on this method.
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        return online;
    }

    /** The child's current quest step on the server. */
    private static String step(Child child) {
        return rpc("getChildQuestStep", "{\"child_id\":\"" + child.getId() + "\",\"step\":\"current\"}")
                .getAsJsonObject("data").get("step_number").getAsString();
    }

    /** As when the app starts again: IQsha gets a new SynchronizationManager, which makes its one pass. */
    private static void startAgain() throws Exception {
        // The static field is found by its name sManager; if it were renamed, getDeclaredField
        // would throw NoSuchFieldException.
        Field instance = SynchronizationManager.class.getDeclaredField("sManager");
        instance.setAccessible(true);
        instance.set(null, null);
        SynchronizationManager.getInstance(RuntimeEnvironment.getApplication()).onStart();
    }
}
