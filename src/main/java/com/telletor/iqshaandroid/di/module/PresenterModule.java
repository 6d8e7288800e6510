/*
 * Binds each presenter interface in the app to a concrete implementation for Dagger's object
 * graph. Every @Provides method takes no arguments and returns a newly constructed Impl. None
 * carries a scope annotation, so Dagger calls the method again for every injection request and no
 * two requesters share a presenter. The class holds no fields, so the methods share no state and
 * may be called in any order. The factory classes in this package keep a module instance, forward
 * each get() through these methods and null-check each result.
 */
package com.telletor.iqshaandroid.di.module;

import com.telletor.iqshaandroid.presentation.presenter.PayTimerPresenter;
import com.telletor.iqshaandroid.presentation.presenter.PayTimerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.RightAnswerPresenter;
import com.telletor.iqshaandroid.presentation.presenter.RightAnswerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.SplashPresenter;
import com.telletor.iqshaandroid.presentation.presenter.SplashPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.TrainingResultPresenter;
import com.telletor.iqshaandroid.presentation.presenter.TrainingResultPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.AuthorizationPresenter;
import com.telletor.iqshaandroid.presentation.presenter.auth.AuthorizationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.ForgotPasswordPresenter;
import com.telletor.iqshaandroid.presentation.presenter.auth.ForgotPasswordPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.auth.RegistrationPresenter;
import com.telletor.iqshaandroid.presentation.presenter.auth.RegistrationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.AwardPresenter;
import com.telletor.iqshaandroid.presentation.presenter.award.AwardPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.MedalsCupsPresenter;
import com.telletor.iqshaandroid.presentation.presenter.award.MedalsCupsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.QuestsPresenter;
import com.telletor.iqshaandroid.presentation.presenter.award.QuestsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.award.TrainingQuestStepPresenter;
import com.telletor.iqshaandroid.presentation.presenter.award.TrainingQuestStepPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenter;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildSelectPresenter;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildSelectPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.child.SelectActiveProfilePresenter;
import com.telletor.iqshaandroid.presentation.presenter.child.SelectActiveProfilePresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseContainerPresenter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseContainerPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseFeedbackPresenter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseFeedbackPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearsPresenter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.exercise.IntroductionPresenter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.IntroductionPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.BottomBarPresenter;
import com.telletor.iqshaandroid.presentation.presenter.main.BottomBarPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationEmailPresenter;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationEmailPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationSupportPresenter;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationSupportPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.MainPresenter;
import com.telletor.iqshaandroid.presentation.presenter.main.MainPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.main.TrainingPresenter;
import com.telletor.iqshaandroid.presentation.presenter.main.TrainingPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PromoPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PromoPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChangeUserPasswordPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChangeUserPasswordPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChildAddEditPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChildAddEditPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.DownloadsPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.DownloadsPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationSelectDaysPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.NotificationSelectDaysPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ParentEditPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ParentEditPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ProfilesPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ProfilesPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SelectAvatarPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SelectAvatarPresenterImpl;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SettingsPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SettingsPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger resolves bindings by return type, not by method name. Adding a second method that returns
 * one of these interfaces causes a duplicate-binding error at build time. To swap an
 * implementation, change the constructor call in the existing method.
 */
@Module
public class PresenterModule {

    /**
     * Because this method is unscoped, re-injecting the splash screen never reuses an earlier
     * SplashPresenterImpl.
     */
    @Provides
    SplashPresenter provideSplashPresenter() {
        return new SplashPresenterImpl();
    }

    /**
     * No dependencies are passed in, so RegistrationPresenterImpl is built with its no-argument
     * constructor; giving it constructor parameters means adding matching parameters here.
     */
    @Provides
    RegistrationPresenter provideRegistrationPresenter() {
        return new RegistrationPresenterImpl();
    }

    /**
     * The method name speaks of resetting a password, but the binding key is the return type
     * ForgotPasswordPresenter, so injection sites must ask for that interface.
     */
    @Provides
    ForgotPasswordPresenter provideResetPasswordPresenter() {
        return new ForgotPasswordPresenterImpl();
    }

    /**
     * Each call yields a separate AuthorizationPresenterImpl, so any state it holds belongs only
     * to the object that received it.
     */
    @Provides
    AuthorizationPresenter provideAuthorizationPresenter() {
        return new AuthorizationPresenterImpl();
    }

    /**
     * Bound as the ChildSelectPresenter interface, so callers depend only on the interface and
     * never see the Impl type.
     */
    @Provides
    ChildSelectPresenter provideChildSelectPresenter() {
        return new ChildSelectPresenterImpl();
    }

    /**
     * Unscoped binding: two fields of type ChildFillInformationPresenter in one injection target
     * would receive two different instances.
     */
    @Provides
    ChildFillInformationPresenter provideChildFillInformationPresenter() {
        return new ChildFillInformationPresenterImpl();
    }

    /**
     * Construction needs nothing from the graph, which keeps this binding independent of every
     * other binding in the module.
     */
    @Provides
    BottomBarPresenter provideBottomBarPresenter() {
        return new BottomBarPresenterImpl();
    }

    @Provides
    MainPresenter provideMainPresenter() {
        return new MainPresenterImpl();
    }

    /**
     * Changing the Impl here changes it for every site that injects ExercisesByYearsPresenter at
     * once.
     */
    @Provides
    ExercisesByYearsPresenter provideExercisesByYearsPresenter() {
        return new ExercisesByYearsPresenterImpl();
    }

    /**
     * This binding is independent of the ExercisesByYearsPresenter binding above; the two
     * presenters are separate objects and share nothing through this module.
     */
    @Provides
    ExercisesByYearAndSectionPresenter provideExercisesByYearAndSectionPresenter() {
        return new ExercisesByYearAndSectionPresenterImpl();
    }

    /**
     * Nothing is cached in the module, so the object behind SelectActiveProfilePresenter is
     * rebuilt for every injection target.
     */
    @Provides
    SelectActiveProfilePresenter provideSelectActiveProfilePresenter() {
        return new SelectActiveProfilePresenterImpl();
    }

    /**
     * The method is named providesExercisePresenter, but Dagger keys this binding by its return
     * type, ExerciseContainerPresenter. The name only matters to code that calls the method
     * directly.
     */
    @Provides
    ExerciseContainerPresenter providesExercisePresenter() {
        return new ExerciseContainerPresenterImpl();
    }

    /**
     * IntroductionPresenter gets a new implementation per request, with no arguments drawn from
     * the graph.
     */
    @Provides
    IntroductionPresenter provideIntroductionPresenter() {
        return new IntroductionPresenterImpl();
    }

    /**
     * A PayTimerPresenterImpl is created per injection, so two targets cannot obtain one shared
     * instance from this unscoped binding.
     */
    @Provides
    PayTimerPresenter providePayTimerPresenter() {
        return new PayTimerPresenterImpl();
    }

    /**
     * The factory for this binding calls this method on each get().
     */
    @Provides
    AwardPresenter provideAwardPresenter() {
        return new AwardPresenterImpl();
    }

    /**
     * The method name drops the s of Medals, but the bound type is MedalsCupsPresenter, which is
     * what injection sites request.
     */
    @Provides
    MedalsCupsPresenter provideMedalCupsPresenter() {
        return new MedalsCupsPresenterImpl();
    }

    /**
     * QuestsPresenter is provided unscoped, with no arguments from the graph.
     */
    @Provides
    QuestsPresenter provideQuestsPresenter() {
        return new QuestsPresenterImpl();
    }

    /**
     * ProfilesPresenter gets a new instance per request, built without parameters.
     */
    @Provides
    ProfilesPresenter provideProfilesPresenter() {
        return new ProfilesPresenterImpl();
    }

    /**
     * One ChildAddEditPresenterImpl is built per injection request, and no data is passed into it
     * here.
     */
    @Provides
    ChildAddEditPresenter provideChildAddEditPresenter() {
        return new ChildAddEditPresenterImpl();
    }

    /**
     * No argument reaches SelectAvatarPresenterImpl from this method, so it starts with no
     * caller-supplied data.
     */
    @Provides
    SelectAvatarPresenter provideSelectAvatarPresenter() {
        return new SelectAvatarPresenterImpl();
    }

    /**
     * ParentEditPresenter is bound here and nowhere else in the module, so this is the single
     * place to replace its implementation.
     */
    @Provides
    ParentEditPresenter provideParentEditPresenter() {
        return new ParentEditPresenterImpl();
    }

    /**
     * The factory for this binding wraps this call in a not-null check.
     */
    @Provides
    ChangeUserPasswordPresenter provideChangeUserPasswordPresenter() {
        return new ChangeUserPasswordPresenterImpl();
    }

    /**
     * This binding is separate from the NotificationSelectDaysPresenter binding below; each is its
     * own interface and object.
     */
    @Provides
    NotificationPresenter provideNotificationPresenter() {
        return new NotificationPresenterImpl();
    }

    /**
     * Shares no state with the NotificationPresenter instance, because each method builds its own
     * object.
     */
    @Provides
    NotificationSelectDaysPresenter provideNotificationSelectDaysPresenter() {
        return new NotificationSelectDaysPresenterImpl();
    }

    /**
     * The factory for DownloadsPresenter forwards each get() here.
     */
    @Provides
    DownloadsPresenter provideDownloadsPresenter() {
        return new DownloadsPresenterImpl();
    }

    /**
     * TrainingPresenter gets a fresh implementation per injection.
     */
    @Provides
    TrainingPresenter provideTrainingPresenter() {
        return new TrainingPresenterImpl();
    }

    /**
     * This binding is independent of the TrainingPresenter binding, so the result presenter never
     * receives the training presenter through this module.
     */
    @Provides
    TrainingResultPresenter provideTrainingResultPresenter() {
        return new TrainingResultPresenterImpl();
    }

    /**
     * PaymentPresenterImpl is built with no constructor input.
     */
    @Provides
    PaymentPresenter providePaymentPresenter() {
        return new PaymentPresenterImpl();
    }

    /**
     * PromoPresenter is provided separately from PaymentPresenter, so the two never share an
     * instance.
     */
    @Provides
    PromoPresenter providePromoPresenter() {
        return new PromoPresenterImpl();
    }

    /**
     * Because this binding is unscoped, each request for LanguagePresenter builds a new object.
     */
    @Provides
    LanguagePresenter provideLanguagePresenter() {
        return new LanguagePresenterImpl();
    }

    /**
     * SettingsPresenter is constructed anew for every injection target.
     */
    @Provides
    SettingsPresenter provideSettingsPresenter() {
        return new SettingsPresenterImpl();
    }

    /**
     * No dependencies are passed in when building the RightAnswerPresenter implementation.
     */
    @Provides
    RightAnswerPresenter provideRightAnswerPresenter() {
        return new RightAnswerPresenterImpl();
    }

    /**
     * The factory for this binding null-checks the returned object before handing it out.
     */
    @Provides
    ExerciseFeedbackPresenter provideExerciseFeedbackPresenter() {
        return new ExerciseFeedbackPresenterImpl();
    }

    /**
     * TrainingQuestStepPresenter gets a new implementation per request.
     */
    @Provides
    TrainingQuestStepPresenter provideTrainingQuestStepPresenter() {
        return new TrainingQuestStepPresenterImpl();
    }

    /**
     * The factory for ConfirmationEmailPresenter forwards every get() to this method.
     */
    @Provides
    ConfirmationEmailPresenter provideConfirmationEmailPresenter() {
        return new ConfirmationEmailPresenterImpl();
    }

    /**
     * Bound alongside ConfirmationEmailPresenter, but to a separate Impl, so the two never share
     * instances.
     */
    @Provides
    ConfirmationSupportPresenter provideConfirmationSupportPresenter() {
        return new ConfirmationSupportPresenterImpl();
    }
}
