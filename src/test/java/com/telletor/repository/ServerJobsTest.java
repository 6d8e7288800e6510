/*
 * Exercises the repository, built as the app builds it, against the test server, one job per test.
 * signIn registers and logs in a new parent, then waits until the user is stored locally; most
 * tests start from it. The tests cover login, children, catalogue and puzzle parceling, concurrent
 * reads, progress upload, and awards. Two tests fire many subscriptions at once and count the
 * answers, with errors collected alongside values so the wait cannot hang on a failure. read
 * fetches a URL as text and gives the exception text on failure, so a poll keeps going.
 */
package com.telletor.repository;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Parcel;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.exercise.question.State;
import com.telletor.repository.repositories.remote.entity.training.Training;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The data layer as the app builds it (IQsha's Dagger graph) against the stand-in server: one test per job. */
public class ServerJobsTest extends AppTestBase {
    /**
     * Counter that makes each e-mail address unique within a run; it is shared by every test in
     * the class.
     */
    private static int users;

    /** Registers a new user and logs in as the app does; gives the e-mail address. */
    static String signIn() {
        String email = "parent" + (++users) + "@test.example";
        await(repo().registration(email, "secret"));
        assertTrue(await(repo().authorization(email, "secret")));
        // authorization returns before the user is stored, so later getUserLocal calls would see
        // null without this wait.
        waitUntil("the user stored", () -> repo().getUserLocal() != null);
        return email;
    }

    @Test
    public void logInStoresTheAccountAndTheUser() {
        String email = signIn();
        AccountManager accounts = AccountManager.get(app());
        Account account = accounts.getAccountsByType("ru.iqsha")[0];
        assertEquals(email, account.name);
        assertEquals("secret", accounts.getPassword(account));
        assertNotNull(accounts.peekAuthToken(account, "ru.iqsha"));
        assertTrue(await(repo().isAuthorized()));
        assertEquals(email, repo().getUserLocal().getEmail());
    }

    @Test
    public void aNewAccountHasOneChildStillToBeDescribed() {
        String email = "new" + (++users) + "@test.example";
        // The registration answer must carry a guid.
        assertNotNull(await(repo().registration(email, "secret")).getGuid());
        assertTrue(await(repo().authorization(email, "secret")));
        List<Child> children = await(repo().getChildren());
        assertEquals(1, children.size());
        // The new account's single child has not yet passed isValidChildInformation.
        assertFalse(children.get(0).isValidChildInformation());
    }

    @Test
    public void childrenAreDescribedAddedAndStored() {
        signIn();
        Child first = await(repo().getChildren()).get(0);
        List<Age> ages = await(repo().getAges());
        List<Avatar> avatars = await(repo().getChildAvatars());
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -6);
        // Describes the existing child with the second avatar and the second age.
        Child described = await(repo().updateChild(new Child(avatars.get(1), first, "Anna", birthday, ages.get(1))));
        assertEquals("Anna", described.getName());
        assertTrue(described.isValidChildInformation());
        assertEquals(ages.get(1).getId(), described.getAgeId());
        Child added = await(repo().addChild(new Child(avatars.get(2), "Ben", birthday, ages.get(2))));
        assertEquals("Ben", await(repo().getChild(added.getId())).getName());
        List<String> names = new ArrayList<>();
        for (Child child : await(repo().getChildren())) names.add(child.getName());
        // The first child comes before the added one in the server's list.
        assertEquals(List.of("Anna", "Ben"), names);
        assertEquals(2, await(repo().getChildrenLocalOnly()).size());
    }

    @Test
    public void exercisesArriveWithQuestionsOfEveryKind() {
        signIn();
        List<Age> ages = await(repo().getAges());
        assertEquals(3, ages.size());
        int age = ages.get(1).getId();
        TreeSet<Integer> views = new TreeSet<>(), answers = new TreeSet<>();
        int puzzles = 0;
        for (Section section : await(repo().getSections(age))) {
            for (Exercise exercise : await(repo().getSectionExercises(age, section.getId()))) {
                for (Question question : await(repo().getQuestions(exercise))) {
                    views.add(question.getViewType());
                    answers.add(question.getAnswerType().getType());
                    // Counts questions whose first state carries a puzzle; a null or empty state
                    // list is skipped.
                    if (question.getState() != null && !question.getState().isEmpty() && question.getState().get(0).getPuzzle() != null) puzzles++;
                }
            }
        }
        // TreeSet sorts and removes duplicates, so its string lists each view type once in order.
        assertEquals("[1, 3, 41]", views.toString());
        assertEquals("[1, 2, 3, 4]", answers.toString());
        assertEquals(1, puzzles);
    }

    /** A puzzle question, as a screen keeps it in its arguments, is read back from a Parcel with its puzzle. */
    @Test
    public void aPuzzleQuestionIsReadBackFromAParcel() {
        signIn();
        int age = await(repo().getAges()).get(1).getId();
        Exercise puzzles = null;
        // Takes the last exercise of section 1 with that name.
        for (Exercise exercise : await(repo().getSectionExercises(age, 1))) if (exercise.getPlainName().equals("Sorting and puzzles")) puzzles = exercise;
        Question puzzle = null;
        for (Question question : await(repo().getQuestions(puzzles))) if (question.getViewType() == Question.VIEW_TYPE_PUZZLE) puzzle = question;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(puzzle, 0);
        // The position is rewound so readParcelable reads from the start of what was written.
        parcel.setDataPosition(0);
        State.Puzzle read = parcel.<Question>readParcelable(Question.class.getClassLoader()).getState().get(0).getPuzzle();
        parcel.recycle();
        assertEquals(2, read.getGrid().getRows());
        assertEquals(2, read.getGrid().getCols());
        assertEquals(4, read.getParts().size());
        assertEquals(puzzle.getState().get(0).getPuzzle().getParts().get(3).getSrc(), read.getParts().get(3).getSrc());
    }

    /** The catalogue reads several answers at once on background threads: each server date is read right. */
    @Test
    public void serverDatesReadOnSeveralThreadsAtOnceAreEachRight() {
        signIn();
        int age = await(repo().getAges()).get(1).getId();
        // One read gives the reference dates, and every concurrent read must match them.
        String dates = changed(await(repo().getSectionExercises(age, 1)));
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        // 40 subscriptions are started at once; values and errors both go into answers, so the
        // count reaches 40 either way.
        for (int i = 0; i < 40; i++) repo().getSectionExercises(age, 1).subscribe(answers::add, answers::add);
        waitUntil("every answer", () -> answers.size() == 40);
        for (Object answer : answers) {
            assertTrue(String.valueOf(answer), answer instanceof List);
            assertEquals(dates, changed((List<?>) answer));
        }
    }

    /** The exercises tab stores the ages while the bottom bar stores the user, on background threads: neither waits for good. */
    @Test
    public void agesAndTheUserStoredAtOnceBothArrive() {
        signIn();
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 20; i++) {
            repo().getAges().subscribe(answers::add, answers::add);
            repo().getUser().subscribe(answers::add, answers::add);
        }
        // 20 rounds of two calls each give the 40 answers awaited.
        waitUntil("every answer", () -> answers.size() == 40);
        for (Object answer : answers) assertFalse(String.valueOf(answer), answer instanceof Throwable);
    }

    private static String changed(List<?> exercises) {
        StringBuilder dates = new StringBuilder();
        // Joins the changed time of each exercise in milliseconds, space-separated, so whole lists
        // compare as one string.
        for (Object exercise : exercises) dates.append(((Exercise) exercise).getChanged().getTimeInMillis()).append(' ');
        return dates.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exerciseAndTrainingProgressIsUploaded() {
        signIn();
        Child child = await(repo().getChildren()).get(0);
        Section section = await(repo().getSections(child.getAgeId())).get(0);
        Exercise exercise = await(repo().getSectionExercises(child.getAgeId(), section.getId())).get(0);
        List<Question> questions = await(repo().getQuestions(exercise));
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 2);
        // Two progress entries go in for the first exercise, with opposite flag pairs.
        repo().saveExerciseProgress(child, exercise, questions.get(0), start, end, true, false);
        repo().saveExerciseProgress(child, exercise, questions.get(1), start, end, false, true);
        repo().uploadExerciseProgress();

        Training training = await(repo().getTrainings(child)).get(0);
        // A generic array cannot be created directly, hence the raw array and the unchecked
        // suppression.
        List<Question>[] program = new List[1];
        // the program (three questions) is cached in the background: read while it is being written, it is short or fails
        waitUntil("the training's program", () -> {
            try {
                return (program[0] = await(repo().getTrainingProgramQuestions(child, training))).size() == 3;
            } catch (AssertionError stillWriting) {
                return false;
            }
        });
        Map<Map.Entry<Question, Calendar>, Integer> answers = new LinkedHashMap<>();
        // Each program question is mapped to 1 at the end time; LinkedHashMap keeps the program's
        // order.
        for (Question question : program[0]) answers.put(new AbstractMap.SimpleEntry<>(question, end), 1);
        repo().saveTrainingProgress(child, training, program[0].get(0).getTrainingProgramId(), start, end, answers);

        String url = await(repo().getReportUrl());
        // the report's row: name, minutes, answers, right answers, exercises, trainings
        waitUntil("the progress on the server", () -> read(url).contains("<td>5</td><td>4</td><td>1</td><td>1</td>"));
    }

    @Test
    public void medalsAndQuestsOfAChild() {
        signIn();
        Child child = await(repo().getChildren()).get(0);
        await(repo().addChildMedal(child, 7));
        // Adding medal 7 twice leaves one entry whose count is 2.
        await(repo().addChildMedal(child, 7));
        List<Medal> medals = await(repo().getChildMedals(child));
        assertEquals(1, medals.size());
        assertEquals(2, medals.get(0).getCount());
        // The icon is a path inside the app's assets, built from the medal id.
        assertEquals("file:///android_asset/awards/Medals/7.png", medals.get(0).getIcon());
        assertTrue(await(repo().getChildCups(child)).isEmpty());
        QuestStep step = await(repo().getChildQuestStep(child));
        assertEquals("0", step.getStepNumber());
        assertFalse(step.getStepImage().isEmpty());
        List<Quest> quests = await(repo().getChildQuests(child));
        assertEquals(1, quests.size());
    }

    static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // The body is read in full as UTF-8; any failure returns the exception's text instead.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }
}
