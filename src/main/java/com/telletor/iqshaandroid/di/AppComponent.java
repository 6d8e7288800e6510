/*
 * Declares the Dagger component that joins AppModule, PresenterModule and RepositoryModule into
 * one graph. It hands out the Repository and the Context on request, and it fills existing objects
 * through one inject overload per class. Each presenter, activity, dialog, fragment or view
 * holder, and the notifications builder, is filled by passing it to its overload, after which
 * Dagger has assigned the @Inject members of that class and of its superclasses. Overloads are
 * picked by the argument's static type at compile time. @Singleton bindings are shared only within
 * one component instance.
 */
package com.telletor.iqshaandroid.di;

import android.content.Context;

import com.telletor.iqshaandroid.di.module.AppModule;
import com.telletor.iqshaandroid.di.module.PresenterModule;
import com.telletor.iqshaandroid.manager.NotificationsBuilder;
import com.telletor.iqshaandroid.presentation.presenter.PayTimerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.RightAnswerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.SplashPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.TrainingResultPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.AuthorizationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.ForgotPasswordPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.RegistrationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.AwardPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.MedalsCupsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.QuestsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.TrainingQuestStepPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildSelectPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.SelectActiveProfilePresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseContainerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseFeedbackPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.IntroductionPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.BottomBarPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationEmailPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationSupportPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.MainPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.TrainingPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PromoPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChangeUserPasswordPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.DownloadsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationSelectDaysPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ParentEditPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ProfilesPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SelectAvatarPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SettingsPresenterImpl;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.DownloadsActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.ExercisesFeedbackActivity;
import com.telletor.iqshaandroid.ui.activity.IntroductionActivity;
import com.telletor.iqshaandroid.ui.activity.RightAnswerActivity;
import com.telletor.iqshaandroid.ui.activity.SelectAvatarActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingQuestStepActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingResultActivity;
import com.telletor.iqshaandroid.ui.dialogs.ExercisesSelectDebugQuestionDialog;
import com.telletor.iqshaandroid.ui.dialogs.PayTimerDialog;
import com.telletor.iqshaandroid.ui.fragment.auth.AuthorizationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.RegistrationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.ResetPasswordFragment;
import com.telletor.iqshaandroid.ui.fragment.award.AwardFragment;
import com.telletor.iqshaandroid.ui.fragment.award.MedalsCupsFragment;
import com.telletor.iqshaandroid.ui.fragment.award.QuestsFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildFillInformationFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildSelectFragment;
import com.telletor.iqshaandroid.ui.fragment.child.SelectActiveProfileFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationEmailFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationSupportFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearAndSectionFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearsFragment;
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
import com.telletor.iqshaandroid.ui.holder.ExerciseHorizontalViewHolder;
import com.telletor.repository.Repository;
import com.telletor.repository.di.RepositoryModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger cannot create AppModule itself, because its only constructor takes an Application, so
 * whoever builds the component must supply an AppModule instance. A binding missing from all three
 * modules is reported as a build error at the inject or provision method that needs it.
 */
@Component(modules = {AppModule.class, PresenterModule.class, RepositoryModule.class})
@Singleton
public interface AppComponent {
    // Provision method that returns whatever the graph binds for Repository, with that binding's
    // scope, for code that holds the component but has no injected field.
    Repository repo();
    // Served by AppModule.providesContext, which has no scope, so each call asks the stored
    // Application for its application context again. That context is not an activity, so it
    // carries no activity theme.
    Context context();

    // NotificationsBuilder is the one type here from the manager package. Like every overload,
    // this returns nothing and only writes into the object passed in, which must already exist.
    void inject(NotificationsBuilder who);
    //----------------------- P R E S E N T E R ----------------------------------//

    void inject(PayTimerPresenterImpl payTimerPresenterImpl);

    // Until a presenter has been passed to its overload, its injected fields hold Java defaults,
    // so this call must come before the presenter first uses them.
    void inject(RightAnswerPresenterImpl rightAnswerPresenterImpl);

    void inject(SplashPresenterImpl splashPresenterImpl);

    // Calling an overload twice on the same object reassigns its fields. Unscoped bindings yield
    // new instances on the second call, replacing the earlier references.
    void inject(TrainingResultPresenterImpl trainingResultPresenterImpl);

    //----------------------------- AUTH ----------------------------//
    //----------------------- P R E S E N T E R ----------------------------------//

    void inject(AuthorizationPresenterImpl authorizationPresenterImpl);

    void inject(ForgotPasswordPresenterImpl forgotPasswordPresenterImpl);

    // Parameter names mean nothing to Dagger; only the declared parameter type decides which
    // class's injected members are written.
    void inject(RegistrationPresenterImpl registrationPresenterImpl);

    //----------------------------- AWARD ---------------------------//
    //------------------- P R E S E N T E R ------------------------//

    void inject(AwardPresenterImpl awardPresenterImpl);

    void inject(MedalsCupsPresenterImpl medalsCupsPresenterImpl);

    void inject(QuestsPresenterImpl questsPresenterImpl);

    // If a class passed here gains an @Inject member whose type has no binding in the graph, the
    // build fails at this method instead of at run time.
    void inject(TrainingQuestStepPresenterImpl trainingQuestStepPresenterImpl);

    //----------------------------- CHILD ---------------------------//
    //------------------- P R E S E N T E R ------------------------//

    void inject(ChildFillInformationPresenterImpl childFillInformationPresenterImpl);

    void inject(ChildSelectPresenterImpl childSelectPresenterImpl);

    void inject(SelectActiveProfilePresenterImpl selectActiveProfilePresenterImpl);

    //------------------------------ EXERCISES -------------------------//
    //------------------- P R E S E N T E R ------------------------//

    void inject(ExerciseContainerPresenterImpl exerciseContainerPresenterImpl);

    void inject(ExerciseFeedbackPresenterImpl exerciseFeedbackPresenterImpl);

    // Members inherited from a base class are filled by this same call, so a shared base class
    // does not need an overload of its own unless it is injected directly.
    void inject(ExercisesByYearAndSectionPresenterImpl exercisesByYearAndSectionPresenterImpl);

    void inject(ExercisesByYearsPresenterImpl exercisesByYearsPresenterImpl);

    void inject(IntroductionPresenterImpl introductionPresenterImpl);

    // ----------------------------- MAIN --------------------------------//
    //------------------- P R E S E N T E R ------------------------//

    void inject(BottomBarPresenterImpl bottomBarPresenterImpl);

    void inject(ConfirmationEmailPresenterImpl confirmationEmailPresenterImpl);

    void inject(ConfirmationSupportPresenterImpl confirmationSupportPresenterImpl);

    void inject(MainPresenterImpl mainPresenterImpl);

    // Declaration order and the grouping comments have no effect on Dagger; each method stands
    // alone, so new overloads may go in any section.
    void inject(TrainingPresenterImpl trainingPresenterImpl);



    //----------------------------- PARENT ---------------------------//
    //------------------- P R E S E N T E R ------------------------//

    void inject(PaymentPresenterImpl paymentPresenterImpl);

    void inject(PromoPresenterImpl promoPresenterImpl);

    void inject(ChangeUserPasswordPresenterImpl changeUserPasswordPresenterImpl);

    void inject(DownloadsPresenterImpl downloadsPresenterImpl);

    void inject(LanguagePresenterImpl languagePresenterImpl);

    void inject(NotificationPresenterImpl notificationPresenterImpl);

    void inject(NotificationSelectDaysPresenterImpl notificationSelectDaysPresenterImpl);

    void inject(ParentEditPresenterImpl parentEditPresenterImpl);

    void inject(ProfilesPresenterImpl profilesPresenterImpl);

    void inject(SelectAvatarPresenterImpl selectAvatarPresenterImpl);

    // This is the last presenter overload. Activities follow and are injected separately, since
    // each call fills only the object it receives.
    void inject(SettingsPresenterImpl settingsPresenterImpl);

    //---------------- A C T I V I T Y ---------------------------//

    void inject(BottomBarActivity bottomBarActivity);

    // Activities are instantiated by the Android framework, not by Dagger, so each activity object
    // must be passed here itself before its injected fields are read.
    void inject(DownloadsActivity downloadsActivity);

    void inject(ExerciseContainerActivity exerciseContainerActivity);

    void inject(ExercisesFeedbackActivity exercisesFeedbackActivity);

    void inject(IntroductionActivity introductionActivity);

    void inject(RightAnswerActivity rightAnswerActivity);

    void inject(SelectAvatarActivity selectAvatarActivity);

    // A new Activity instance after a configuration change starts with empty injected fields and
    // needs this call again.
    void inject(SplashActivity splashActivity);

    void inject(TrainingQuestStepActivity trainingQuestStepActivity);

    void inject(TrainingResultActivity trainingResultActivity);

    // ---------------------  D I A L O G  --------------------------//

    void inject(ExercisesSelectDebugQuestionDialog exercisesSelectDebugQuestionDialog);

    // Like the activity overloads, this fills only the object passed in, so a dialog created anew
    // needs a fresh call.
    void inject(PayTimerDialog payTimerDialog);

    // ---------------------   F R A G M E N T --------------------------//

    //------------------------  AUTHORIZATION FRAGMENT --------------------------//

    void inject(AuthorizationFragment authorizationFragment);

    // Fragments can be re-created by the framework through their no-argument constructor, for
    // example after process restore, so each new fragment instance must pass through its overload
    // again.
    void inject(RegistrationFragment registrationFragment);

    void inject(ResetPasswordFragment resetPasswordFragment);

    //------------------------  AWARD FRAGMENT --------------------------//

    void inject(AwardFragment awardFragment);

    void inject(MedalsCupsFragment medalsCupsFragment);

    void inject(QuestsFragment questsFragment);

    //------------------------  CHILD FRAGMENT --------------------------//

    void inject(ChildFillInformationFragment childFillInformationFragment);

    void inject(ChildSelectFragment childSelectFragment);

    void inject(SelectActiveProfileFragment selectActiveProfileFragment);

    //------------------------  CONFIRMATION FRAGMENT --------------------------//

    void inject(ConfirmationEmailFragment confirmationEmailFragment);

    void inject(ConfirmationSupportFragment confirmationSupportFragment);

    //------------------------  EXERCISES FRAGMENT --------------------------//

    void inject(ExercisesByYearAndSectionFragment exercisesByYearAndSectionFragment);

    // Dagger keeps no reference to the object after this call, so later changes in the graph never
    // reach the fragment's fields unless inject is called again.
    void inject(ExercisesByYearsFragment exercisesByYearsFragment);

    //------------------------  MAIN FRAGMENT --------------------------//

    void inject(MainFragment mainFragment);

    void inject(TrainingFragment trainingFragment);

    //------------------------  PARENT FRAGMENT -----------------------//

    //  M A I N
    void inject(SettingsFragment settingsFragment);

    //  LANGUAGE
    void inject(LanguageFragment languageFragment);

    //  NOTIFICATION
    void inject(NotificationFragment notificationFragment);

    void inject(NotificationSelectDaysFragment notificationSelectDaysFragment);

    //  PAYMENT
    void inject(PaymentFragment paymentFragment);

    void inject(PromoFragment promoFragment);

    //  PROFILES
    void inject(ChangeUserPasswordFragment changeUserPasswordFragment);

    void inject(ChildAddEditFragment childAddEditFragment);

    void inject(ParentEditFragment parentEditFragment);

    // A class that extends ProfilesFragment but has no overload of its own would still compile
    // against this method and get only ProfilesFragment's members filled, because Java picks the
    // closest overload for the static type.
    void inject(ProfilesFragment profilesFragment);

    //    H O L D E R
    void inject(ExerciseHorizontalViewHolder exerciseHorizontalViewHolder);

}
