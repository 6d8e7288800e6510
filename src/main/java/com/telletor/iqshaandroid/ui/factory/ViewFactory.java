/*
 * Maps integer screen codes to new BaseView objects, which may be activities, fragments or
 * dialogs, all returned through that one type. Callers pass a code to create and then call show on
 * the result with a context and a Bundle; PayTimerDialog.pay does this, and there other codes also
 * travel as "CONTENT_ID" values. The codes are consecutive from 0 to 44. Every code has a case,
 * REPORT_VIEW and WEB_CONTENT_VIEW share one, and any other number throws.
 */
package com.telletor.iqshaandroid.ui.factory;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.iqshaandroid.ui.activity.AdvertFeedbackActivity;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivity;
import com.telletor.iqshaandroid.ui.activity.DebugConsoleActivity;
import com.telletor.iqshaandroid.ui.activity.DownloadsActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.ExercisesFeedbackActivity;
import com.telletor.iqshaandroid.ui.activity.ExercisesResultActivity;
import com.telletor.iqshaandroid.ui.activity.ExplanationActivity;
import com.telletor.iqshaandroid.ui.activity.IntroductionActivity;
import com.telletor.iqshaandroid.ui.activity.RightAnswerActivity;
import com.telletor.iqshaandroid.ui.activity.SelectAvatarActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingQuestStepActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingResultActivity;
import com.telletor.iqshaandroid.ui.activity.WrongAnswerActivity;
import com.telletor.iqshaandroid.ui.dialogs.AwardDialog;
import com.telletor.iqshaandroid.ui.dialogs.PayTimerDialog;
import com.telletor.iqshaandroid.ui.fragment.WebContentFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.AuthorizationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.RegistrationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.ResetPasswordFragment;
import com.telletor.iqshaandroid.ui.fragment.award.AwardFragment;
import com.telletor.iqshaandroid.ui.fragment.award.MedalsCupsFragment;
import com.telletor.iqshaandroid.ui.fragment.award.QuestDetailsFragment;
import com.telletor.iqshaandroid.ui.fragment.award.QuestsFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildFillInformationFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildSelectFragment;
import com.telletor.iqshaandroid.ui.fragment.child.SelectActiveProfileFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearAndSectionFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearsFragment;
import com.telletor.iqshaandroid.ui.fragment.hello.HelloFragment;
import com.telletor.iqshaandroid.ui.fragment.main.MainFragment;
import com.telletor.iqshaandroid.ui.fragment.main.TrainingFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.language.LanguageFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications.NotificationFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications.NotificationSelectDaysFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PaymentFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PromoFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ChangeUserPasswordFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ChildAddEditFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ParentEditFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ProfilesFragment;

public class ViewFactory {

    /**
     * Codes must stay distinct, because a repeated value would give create duplicate case labels
     * and fail to compile. A new code needs an unused number and its own case, or create throws
     * for it at runtime. BACK_CONTENT_VIEW is the code PayTimerDialog.pay passes to create, with
     * CONTENT_ID set to PAYMENT_VIEW.
     */
    public static final int BACK_CONTENT_VIEW = 0;
    public static final int HELLO_VIEW = 1;
    public static final int AUTHORIZATION_VIEW = 2;
    public static final int REGISTRATION_VIEW = 3;
    public static final int RESET_PASSWORD_VIEW = 4;
    public static final int WEB_CONTENT_VIEW = 5;
    public static final int CHILD_SELECT_VIEW = 6;
    public static final int CHILD_FILL_INFORMATION_VIEW = 7;
    /**
     * PayTimerDialog.pay creates this view with CONTENT_ID set to SETTINGS_VIEW.
     */
    public static final int BOTTOM_BAR_VIEW = 8;
    public static final int MAIN_VIEW = 9;
    public static final int EXERCISES_BY_YEARS_VIEW = 10;
    public static final int EXERCISES_BY_YEAR_AND_SECTION_VIEW = 11;
    public static final int PROFILE_SELECT_VIEW = 12;
    /**
     * Has no class of its own. create returns the same WebContentFragment type as for
     * WEB_CONTENT_VIEW.
     */
    public static final int REPORT_VIEW = 13;
    /**
     * Besides being a create code, this is passed as a CONTENT_ID value by PayTimerDialog.pay.
     */
    public static final int SETTINGS_VIEW = 14;
    public static final int TRAINING_VIEW = 15;
    public static final int AWARD_VIEW = 16;
    /**
     * Resolves to PayTimerDialog, whose pay handler in turn uses codes 8, 14, 0 and 37.
     */
    public static final int PAY_TIMER_VIEW = 17;
    public static final int EXERCISE_CONTAINER_VIEW = 18;
    public static final int RIGHT_ANSWER_VIEW = 19;
    public static final int WRONG_ANSWER_VIEW = 20;
    public static final int EXERCISE_RESULT_VIEW = 21;
    public static final int INTRODUCTION_VIEW = 22;
    public static final int EXPLANATION_VIEW = 23;
    public static final int MEDALS_CUPS_VIEW = 24;
    public static final int AWARD_DIALOG_VIEW = 25;
    public static final int QUESTS_VIEW = 26;
    public static final int QUESTS_DETAILS_VIEW = 27;
    public static final int PROFILES_VIEW = 28;
    public static final int CHILD_ADD_EDIT_VIEW = 29;
    public static final int SELECT_AVATAR_VIEW = 30;
    public static final int PARENT_EDIT_VIEW = 31;
    public static final int CHANGE_USER_PASSWORD_VIEW = 32;
    public static final int NOTIFICATION_VIEW = 33;
    public static final int NOTIFICATION_SELECT_DAYS_VIEW = 34;
    public static final int DOWNLOAD_VIEW = 35;
    public static final int TRAINING_RESULT_VIEW = 36;
    /**
     * Also used by PayTimerDialog.pay as a CONTENT_ID value under BACK_CONTENT_VIEW.
     */
    public static final int PAYMENT_VIEW = 37;
    public static final int PROMO_VIEW = 38;
    public static final int DEBUG_CONSOLE_VIEW = 39;
    public static final int LANGUAGE_VIEW = 40;
    public static final int EXERCISE_FEEDBACK_VIEW = 41;
    /**
     * These two codes lack the _VIEW suffix but are handled by create like the others.
     */
    public static final int TRAINING_QUEST_STEP = 42;
    public static final int ADVERT_FEEDBACK = 43;
    public static final int CONFIRMATION_VIEW = 44;

    /**
     * The private constructor stops instances from being made, so the class is used only through
     * create.
     */
    private ViewFactory(){}

    /**
     * Builds a new object on every call with no caching, so two calls with the same code return
     * two separate instances. For example, create(37) returns a new PaymentFragment and create(8)
     * a new BottomBarActivity. Nothing is displayed until the caller calls show on the result.
     */
    public static BaseView create(int feature){
        switch (feature){
            // Activity classes are constructed directly with new here, exactly like the fragments.
            case BACK_CONTENT_VIEW: return new BackContentActivity();
            case HELLO_VIEW: return new HelloFragment();
            case AUTHORIZATION_VIEW: return new AuthorizationFragment();
            case REGISTRATION_VIEW: return new RegistrationFragment();
            case RESET_PASSWORD_VIEW: return new ResetPasswordFragment();
            // REPORT_VIEW falls through to the next case, so create(13) and create(5) both return
            // a new WebContentFragment. The fragment is not told which of the two codes was used.
            case REPORT_VIEW:
            case WEB_CONTENT_VIEW: return new WebContentFragment();
            case CHILD_SELECT_VIEW: return new ChildSelectFragment();
            case CHILD_FILL_INFORMATION_VIEW: return new ChildFillInformationFragment();
            case BOTTOM_BAR_VIEW: return new BottomBarActivity();
            case MAIN_VIEW: return new MainFragment();
            case EXERCISES_BY_YEARS_VIEW: return new ExercisesByYearsFragment();
            case EXERCISES_BY_YEAR_AND_SECTION_VIEW: return new ExercisesByYearAndSectionFragment();
            case PROFILE_SELECT_VIEW: return new SelectActiveProfileFragment();
            case SETTINGS_VIEW: return new SettingsFragment();
            case TRAINING_VIEW: return new TrainingFragment();
            case AWARD_VIEW: return new AwardFragment();
            case PAY_TIMER_VIEW: return new PayTimerDialog();
            case EXERCISE_CONTAINER_VIEW: return new ExerciseContainerActivity();
            case RIGHT_ANSWER_VIEW: return new RightAnswerActivity();
            case WRONG_ANSWER_VIEW: return new WrongAnswerActivity();
            case EXERCISE_RESULT_VIEW: return new ExercisesResultActivity();
            case INTRODUCTION_VIEW: return new IntroductionActivity();
            case EXPLANATION_VIEW: return new ExplanationActivity();
            case MEDALS_CUPS_VIEW: return new MedalsCupsFragment();
            case AWARD_DIALOG_VIEW: return new AwardDialog();
            case QUESTS_VIEW: return new QuestsFragment();
            case QUESTS_DETAILS_VIEW: return new QuestDetailsFragment();
            case PROFILES_VIEW: return new ProfilesFragment();
            case CHILD_ADD_EDIT_VIEW: return new ChildAddEditFragment();
            case SELECT_AVATAR_VIEW: return new SelectAvatarActivity();
            case PARENT_EDIT_VIEW: return new ParentEditFragment();
            case CHANGE_USER_PASSWORD_VIEW: return new ChangeUserPasswordFragment();
            case NOTIFICATION_VIEW: return new NotificationFragment();
            case NOTIFICATION_SELECT_DAYS_VIEW: return new NotificationSelectDaysFragment();
            case DOWNLOAD_VIEW: return new DownloadsActivity();
            case TRAINING_RESULT_VIEW: return new TrainingResultActivity();
            case PAYMENT_VIEW: return new PaymentFragment();
            case PROMO_VIEW: return new PromoFragment();
            case DEBUG_CONSOLE_VIEW: return new DebugConsoleActivity();
            case LANGUAGE_VIEW: return new LanguageFragment();
            case EXERCISE_FEEDBACK_VIEW: return new ExercisesFeedbackActivity();
            case TRAINING_QUEST_STEP: return new TrainingQuestStepActivity();
            case ADVERT_FEEDBACK: return new AdvertFeedbackActivity();
            case CONFIRMATION_VIEW: return new ConfirmationActivity();

            // Any number outside 0 to 44, such as 45 or -1, ends up here. The message ends with
            // that number, for example "Do not found view - 45".
            default: throw new IllegalArgumentException("Do not found view - " + feature);
        }
    }
}
