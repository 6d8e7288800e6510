/*
 * Wires the app's screens to their presenters, and the presenters to one shared Repository, as the
 * AppComponent that callers get through builder().build(). The Builder collects three modules. It
 * requires AppModule and RepositoryModule, creates a PresenterModule when none is given, and hands
 * all three to AppComponentImpl. That class builds a single caching provider for Repository in its
 * constructor; the Context and every presenter are fetched from a module method at the moment they
 * are asked for. Most inject overloads fall into two groups: views (activities, fragments and
 * PayTimerDialog) receive a presenter from PresenterModule, while presenters, NotificationsBuilder
 * and the debug question dialog receive the cached Repository. The repository cache lives inside
 * one AppComponentImpl, so everything injected by the same component shares one Repository, and a
 * second built component keeps its own.
 */
package com.telletor.iqshaandroid.di;

import android.content.Context;

import com.telletor.iqshaandroid.di.module.AppModule;
import com.telletor.iqshaandroid.di.module.AppModule_ProvidesContextFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideAuthorizationPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideAwardPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideBottomBarPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideChangeUserPasswordPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideChildAddEditPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideChildFillInformationPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideChildSelectPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideConfirmationEmailPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideConfirmationSupportPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideDownloadsPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideExerciseFeedbackPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideExercisesByYearsPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideIntroductionPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideLanguagePresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideMainPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideMedalCupsPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideNotificationPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideNotificationSelectDaysPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideParentEditPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvidePayTimerPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvidePaymentPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideProfilesPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvidePromoPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideQuestsPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideRegistrationPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideResetPasswordPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideRightAnswerPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideSelectActiveProfilePresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideSelectAvatarPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideSettingsPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideSplashPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideTrainingPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideTrainingQuestStepPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvideTrainingResultPresenterFactory;
import com.telletor.iqshaandroid.di.module.PresenterModule_ProvidesExercisePresenterFactory;
import com.telletor.iqshaandroid.manager.NotificationsBuilder;
import com.telletor.iqshaandroid.manager.NotificationsBuilder_MembersInjector;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl_MembersInjector;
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
import com.telletor.iqshaandroid.ui.activity.BaseViewActivity_MembersInjector;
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
import com.telletor.iqshaandroid.ui.dialogs.ExercisesSelectDebugQuestionDialog_MembersInjector;
import com.telletor.iqshaandroid.ui.dialogs.PayTimerDialog;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment_MembersInjector;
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
import com.telletor.repository.di.RepositoryModule_ProvideRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state itself; it hands out a Builder, and the component that Builder produces is the
 * private AppComponentImpl, reachable only through the AppComponent interface.
 */
public final class DaggerAppComponent {
  /**
   * Private so the class is never instantiated; builder() is the only entry point.
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder on each call, so separate calls never share module settings or the
   * repository cache of the components they build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances through chainable setters that may be called in any order; calling a
   * setter twice keeps the later module. Apart from null arguments, nothing is checked until
   * build().
   */
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException while this is still null, because context()
     * reads from it.
     */
    private AppModule appModule;

    /**
     * Optional: if this is left null, build() substitutes a PresenterModule made with its
     * no-argument constructor.
     */
    private PresenterModule presenterModule;

    /**
     * Required: it is the only source of the Repository that the component caches.
     */
    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once for a null argument, so
     * passing null fails here instead of later as the "must be set" error from build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A module given here replaces the default that build() would otherwise create; a null is
     * rejected just as in appModule(...).
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Same null rejection as the other setters. If this setter is never called, build() reports it
     * only after the AppModule check has passed.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Checks and defaults run in a fixed order: AppModule, then PresenterModule, then
     * RepositoryModule. The builder is not cleared afterwards, so build() may be called again, and
     * each call yields a new component with its own repository cache over the same module objects.
     */
    public AppComponent build() {
      // This check runs before PresenterModule is defaulted, so a missing AppModule fails even
      // when everything else is set. The message is the canonical class name followed by the
      // suffix, i.e. "com.telletor.iqshaandroid.di.module.AppModule must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored back into the builder field, so later builds from this builder reuse
      // that same PresenterModule instead of making another.
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // This check runs after the default PresenterModule has been stored. A builder given only
      // AppModule throws here but keeps the new PresenterModule, so calling repositoryModule(...)
      // and then build() again succeeds with that default.
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      // All three references are non-null here; RepositoryModule is used only by initialize and is
      // not kept as a field of the component.
      return new AppComponentImpl(appModule, presenterModule, repositoryModule);
    }
  }

  /**
   * Holds the component's state: two modules kept for on-demand calls and one provider that caches
   * the Repository. Almost every public inject overload forwards to a private helper, which
   * obtains a fresh value and hands it to a MembersInjector.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept because context() asks AppModule for the Context on every call instead of caching it.
     */
    private final AppModule appModule;

    /**
     * Kept because each view injection calls a PresenterModule provide method anew; nothing here
     * caches presenters, so whether two views share one presenter depends solely on
     * PresenterModule.
     */
    private final PresenterModule presenterModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Assigned once in initialize during construction and never reassigned; every Repository this
     * component hands out comes from its get().
     */
    private Provider<Repository> provideRepositoryProvider;

    /**
     * Fields are set first, then initialize builds the repository provider, so the component is
     * usable when the constructor returns; no Repository exists yet at this point.
     */
    private AppComponentImpl(AppModule appModuleParam, PresenterModule presenterModuleParam,
        RepositoryModule repositoryModuleParam) {
      this.appModule = appModuleParam;
      this.presenterModule = presenterModuleParam;
      initialize(appModuleParam, presenterModuleParam, repositoryModuleParam);
    }

    /**
     * Only the Repository binding gets a caching provider; the Context and presenter bindings stay
     * uncached.
     */
    private void initialize(final AppModule appModuleParam,
        final PresenterModule presenterModuleParam,
        final RepositoryModule repositoryModuleParam) {
      // DoubleCheck.provider wraps the factory. The first get() calls RepositoryModule's provide
      // method and stores the result, and later get() calls return that same object; its locking
      // keeps concurrent first calls from producing two instances. If the provide method throws,
      // nothing is stored and the next get() tries again. Creation is lazy: nothing runs until
      // repo() or a repository-taking injection first calls get().
      this.provideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(repositoryModuleParam));
    }

    @Override
    public Context context() {
      // Goes straight to AppModule through the factory's static method, so each call repeats the
      // module's lookup and returns whatever that lookup yields at the time.
      return AppModule_ProvidesContextFactory.providesContext(appModule);
    }

    @Override
    public Repository repo() {
      // Returns the cached Repository, the same object that presenters, NotificationsBuilder and
      // the debug question dialog receive. Whichever of these asks first triggers its creation.
      return provideRepositoryProvider.get();
    }

    /**
     * Java picks the overload from the argument's static type at compile time, so a caller must
     * hold the concrete class, here SplashActivity, for the matching injection to run. This view
     * overload hands the activity a presenter.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    /**
     * Presenter overloads like this one give the instance the component's shared Repository rather
     * than a presenter.
     */
    @Override
    public void inject(SplashPresenterImpl splashPresenter) {
      injectSplashPresenterImpl(splashPresenter);
    }

    @Override
    public void inject(RegistrationFragment registrationFragment) {
      injectRegistrationFragment(registrationFragment);
    }

    @Override
    public void inject(RegistrationPresenterImpl mainPresenter) {
      injectRegistrationPresenterImpl(mainPresenter);
    }

    /**
     * Routes to the same repository-setting helper pattern as the other presenter overloads.
     */
    @Override
    public void inject(ForgotPasswordPresenterImpl forgotPasswordPresenter) {
      injectForgotPasswordPresenterImpl(forgotPasswordPresenter);
    }

    @Override
    public void inject(AuthorizationFragment authorizationFragment) {
      injectAuthorizationFragment(authorizationFragment);
    }

    @Override
    public void inject(AuthorizationPresenterImpl authorizationPresenter) {
      injectAuthorizationPresenterImpl(authorizationPresenter);
    }

    @Override
    public void inject(ResetPasswordFragment resetPasswordFragment) {
      injectResetPasswordFragment(resetPasswordFragment);
    }

    @Override
    public void inject(ChildSelectPresenterImpl resetPasswordPresenter) {
      injectChildSelectPresenterImpl(resetPasswordPresenter);
    }

    @Override
    public void inject(ChildSelectFragment childSelectFragment) {
      injectChildSelectFragment(childSelectFragment);
    }

    @Override
    public void inject(ChildFillInformationPresenterImpl confirmEmailPresenter) {
      injectChildFillInformationPresenterImpl(confirmEmailPresenter);
    }

    @Override
    public void inject(ChildFillInformationFragment confirmEmailFragment) {
      injectChildFillInformationFragment(confirmEmailFragment);
    }

    /**
     * Activity overloads such as this one go through the activity injector; fragment overloads use
     * the fragment injector.
     */
    @Override
    public void inject(BottomBarActivity bottomBarActivity) {
      injectBottomBarActivity(bottomBarActivity);
    }

    @Override
    public void inject(BottomBarPresenterImpl bottomBarPresenter) {
      injectBottomBarPresenterImpl(bottomBarPresenter);
    }

    @Override
    public void inject(MainFragment mainFragment) {
      injectMainFragment(mainFragment);
    }

    @Override
    public void inject(MainPresenterImpl mainPresenter) {
      injectMainPresenterImpl(mainPresenter);
    }

    @Override
    public void inject(ExercisesByYearsFragment exercisesByCourseFragment) {
      injectExercisesByYearsFragment(exercisesByCourseFragment);
    }

    @Override
    public void inject(ExercisesByYearsPresenterImpl exercisesByCoursePresenter) {
      injectExercisesByYearsPresenterImpl(exercisesByCoursePresenter);
    }

    @Override
    public void inject(ExercisesByYearAndSectionFragment exercisesByCoursesFragment) {
      injectExercisesByYearAndSectionFragment(exercisesByCoursesFragment);
    }

    @Override
    public void inject(ExercisesByYearAndSectionPresenterImpl exercisesByCoursesPresenter) {
      injectExercisesByYearAndSectionPresenterImpl(exercisesByCoursesPresenter);
    }

    @Override
    public void inject(SelectActiveProfileFragment selectActiveProfileFragment) {
      injectSelectActiveProfileFragment(selectActiveProfileFragment);
    }

    @Override
    public void inject(SelectActiveProfilePresenterImpl selectActiveProfilePresenter) {
      injectSelectActiveProfilePresenterImpl(selectActiveProfilePresenter);
    }

    @Override
    public void inject(ExerciseContainerActivity exerciseActivity) {
      injectExerciseContainerActivity(exerciseActivity);
    }

    @Override
    public void inject(ExerciseContainerPresenterImpl exercisePresenter) {
      injectExerciseContainerPresenterImpl(exercisePresenter);
    }

    @Override
    public void inject(IntroductionActivity exerciseIntroductionActivity) {
      injectIntroductionActivity(exerciseIntroductionActivity);
    }

    @Override
    public void inject(IntroductionPresenterImpl exerciseIntroductionPresenter) {
      injectIntroductionPresenterImpl(exerciseIntroductionPresenter);
    }

    /**
     * PayTimerDialog is injected through the activity injector, like the activities, and gets its
     * presenter from providePayTimerPresenter.
     */
    @Override
    public void inject(PayTimerDialog payTimerDialog) {
      injectPayTimerDialog(payTimerDialog);
    }

    @Override
    public void inject(PayTimerPresenterImpl payTimerPresenter) {
      injectPayTimerPresenterImpl(payTimerPresenter);
    }

    @Override
    public void inject(AwardFragment awardFragment) {
      injectAwardFragment(awardFragment);
    }

    @Override
    public void inject(AwardPresenterImpl awardPresenter) {
      injectAwardPresenterImpl(awardPresenter);
    }

    @Override
    public void inject(MedalsCupsFragment medalsCupsFragment) {
      injectMedalsCupsFragment(medalsCupsFragment);
    }

    @Override
    public void inject(MedalsCupsPresenterImpl medalsCupsPresenter) {
      injectMedalsCupsPresenterImpl(medalsCupsPresenter);
    }

    @Override
    public void inject(QuestsFragment questsFragment) {
      injectQuestsFragment(questsFragment);
    }

    @Override
    public void inject(QuestsPresenterImpl questsPresenter) {
      injectQuestsPresenterImpl(questsPresenter);
    }

    @Override
    public void inject(ProfilesFragment avatarsListFragment) {
      injectProfilesFragment(avatarsListFragment);
    }

    @Override
    public void inject(ProfilesPresenterImpl profilesPresenter) {
      injectProfilesPresenterImpl(profilesPresenter);
    }

    /**
     * Only a presenter is handed to this fragment, from provideChildAddEditPresenter.
     */
    @Override
    public void inject(ChildAddEditFragment addEditChildFragment) {
      injectChildAddEditFragment(addEditChildFragment);
    }

    @Override
    public void inject(SelectAvatarActivity avatarActivity) {
      injectSelectAvatarActivity(avatarActivity);
    }

    @Override
    public void inject(SelectAvatarPresenterImpl changeAvatarPresenter) {
      injectSelectAvatarPresenterImpl(changeAvatarPresenter);
    }

    @Override
    public void inject(ParentEditFragment editParentProfileFragment) {
      injectParentEditFragment(editParentProfileFragment);
    }

    @Override
    public void inject(ParentEditPresenterImpl editParentProfilePresenter) {
      injectParentEditPresenterImpl(editParentProfilePresenter);
    }

    @Override
    public void inject(ChangeUserPasswordFragment changeUserPasswordFragment) {
      injectChangeUserPasswordFragment(changeUserPasswordFragment);
    }

    @Override
    public void inject(ChangeUserPasswordPresenterImpl changeUserPasswordPresenter) {
      injectChangeUserPasswordPresenterImpl(changeUserPasswordPresenter);
    }

    @Override
    public void inject(NotificationFragment notificationFragment) {
      injectNotificationFragment(notificationFragment);
    }

    @Override
    public void inject(NotificationPresenterImpl notificationPresenter) {
      injectNotificationPresenterImpl(notificationPresenter);
    }

    /**
     * NotificationsBuilder is neither a view nor a presenter; it gets the cached Repository
     * through its own injector.
     */
    @Override
    public void inject(NotificationsBuilder notificationsBuilder) {
      injectNotificationsBuilder(notificationsBuilder);
    }

    @Override
    public void inject(NotificationSelectDaysFragment notificationSelectDaysFragment) {
      injectNotificationSelectDaysFragment(notificationSelectDaysFragment);
    }

    @Override
    public void inject(NotificationSelectDaysPresenterImpl notificationSelectDaysPresenter) {
      injectNotificationSelectDaysPresenterImpl(notificationSelectDaysPresenter);
    }

    @Override
    public void inject(DownloadsActivity downloadsActivity) {
      injectDownloadsActivity(downloadsActivity);
    }

    @Override
    public void inject(DownloadsPresenterImpl downloadsPresenter) {
      injectDownloadsPresenterImpl(downloadsPresenter);
    }

    @Override
    public void inject(TrainingFragment trainingFragment) {
      injectTrainingFragment(trainingFragment);
    }

    @Override
    public void inject(TrainingPresenterImpl trainingPresenter) {
      injectTrainingPresenterImpl(trainingPresenter);
    }

    @Override
    public void inject(TrainingResultActivity trainingResultActivity) {
      injectTrainingResultActivity(trainingResultActivity);
    }

    @Override
    public void inject(TrainingResultPresenterImpl trainingResultPresenter) {
      injectTrainingResultPresenterImpl(trainingResultPresenter);
    }

    @Override
    public void inject(PaymentFragment paymentFragment) {
      injectPaymentFragment(paymentFragment);
    }

    @Override
    public void inject(PaymentPresenterImpl paymentPresenter) {
      injectPaymentPresenterImpl(paymentPresenter);
    }

    @Override
    public void inject(PromoFragment promoFragment) {
      injectPromoFragment(promoFragment);
    }

    @Override
    public void inject(PromoPresenterImpl promoPresenter) {
      injectPromoPresenterImpl(promoPresenter);
    }

    /**
     * The debug question dialog takes the Repository directly instead of a presenter.
     */
    @Override
    public void inject(ExercisesSelectDebugQuestionDialog exercisesSelectDebugQuestionDialog) {
      injectExercisesSelectDebugQuestionDialog(exercisesSelectDebugQuestionDialog);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(SettingsPresenterImpl settingsPresenter) {
      injectSettingsPresenterImpl(settingsPresenter);
    }

    @Override
    public void inject(RightAnswerActivity rightAnswerActivity) {
      injectRightAnswerActivity(rightAnswerActivity);
    }

    @Override
    public void inject(RightAnswerPresenterImpl rightActivityPresenter) {
      injectRightAnswerPresenterImpl(rightActivityPresenter);
    }

    @Override
    public void inject(LanguageFragment changeLanguageFragment) {
      injectLanguageFragment(changeLanguageFragment);
    }

    @Override
    public void inject(LanguagePresenterImpl changeLanguagePresenter) {
      injectLanguagePresenterImpl(changeLanguagePresenter);
    }

    @Override
    public void inject(ExerciseFeedbackPresenterImpl exerciseFeedbackPresenter) {
      injectExerciseFeedbackPresenterImpl(exerciseFeedbackPresenter);
    }

    @Override
    public void inject(ExercisesFeedbackActivity exercisesFeedbackActivity) {
      injectExercisesFeedbackActivity(exercisesFeedbackActivity);
    }

    @Override
    public void inject(TrainingQuestStepPresenterImpl trainingQuestStepPresenter) {
      injectTrainingQuestStepPresenterImpl(trainingQuestStepPresenter);
    }

    @Override
    public void inject(TrainingQuestStepActivity trainingQuestStepActivity) {
      injectTrainingQuestStepActivity(trainingQuestStepActivity);
    }

    @Override
    public void inject(ConfirmationEmailFragment confirmationEmailFragment) {
      injectConfirmationEmailFragment(confirmationEmailFragment);
    }

    @Override
    public void inject(ConfirmationEmailPresenterImpl confirmationEmailPresenter) {
      injectConfirmationEmailPresenterImpl(confirmationEmailPresenter);
    }

    @Override
    public void inject(ConfirmationSupportFragment confirmationSupportFragment) {
      injectConfirmationSupportFragment(confirmationSupportFragment);
    }

    @Override
    public void inject(ConfirmationSupportPresenterImpl confirmationSupportPresenter) {
      injectConfirmationSupportPresenterImpl(confirmationSupportPresenter);
    }

    @Override
    public void inject(ExerciseHorizontalViewHolder exerciseHorizontalViewHolder) {

    }

    /**
     * Asks PresenterModule for the splash presenter and passes it to the activity injector. The
     * returned instance allows chaining; inject(SplashActivity) ignores it.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideSplashPresenterFactory.provideSplashPresenter(presenterModule));
      return instance;
    }

    /**
     * Calls get() on the shared provider, so if this is the first repository request, the
     * Repository is created now, during this presenter's injection.
     */
    private SplashPresenterImpl injectSplashPresenterImpl(SplashPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Fragments go through BaseFragment_MembersInjector rather than the activity injector; the
     * presenter comes from provideRegistrationPresenter on this component's PresenterModule.
     */
    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideRegistrationPresenterFactory.provideRegistrationPresenter(presenterModule));
      return instance;
    }

    /**
     * The repository passed is the cached instance, so this presenter shares its Repository with
     * every other presenter injected by this component.
     */
    private RegistrationPresenterImpl injectRegistrationPresenterImpl(RegistrationPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Thanks to the provider's caching, injecting ten presenters runs RepositoryModule's provide
     * method once and get() ten times, so no second Repository is made.
     */
    private ForgotPasswordPresenterImpl injectForgotPasswordPresenterImpl(ForgotPasswordPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Calls provideAuthorizationPresenter afresh on every injection, so injecting a recreated
     * fragment runs the module method again.
     */
    private AuthorizationFragment injectAuthorizationFragment(AuthorizationFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideAuthorizationPresenterFactory.provideAuthorizationPresenter(presenterModule));
      return instance;
    }

    /**
     * Same shared Repository as the other presenters; nothing here depends on the authorization
     * fragment having been injected first.
     */
    private AuthorizationPresenterImpl injectAuthorizationPresenterImpl(AuthorizationPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideResetPasswordPresenter; the module, not this component,
     * decides its concrete type.
     */
    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideResetPasswordPresenterFactory.provideResetPasswordPresenter(presenterModule));
      return instance;
    }

    /**
     * The value is read from the provider at injection time, so a presenter injected before or
     * after repo() is called gets the same object.
     */
    private ChildSelectPresenterImpl injectChildSelectPresenterImpl(ChildSelectPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * PresenterModule is never null here, because build() defaults it, so this call cannot fail on
     * a missing module.
     */
    private ChildSelectFragment injectChildSelectFragment(ChildSelectFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideChildSelectPresenterFactory.provideChildSelectPresenter(presenterModule));
      return instance;
    }

    /**
     * Shares the cached Repository, so data this presenter reads and writes goes through the same
     * object as every other presenter's.
     */
    private ChildFillInformationPresenterImpl injectChildFillInformationPresenterImpl(ChildFillInformationPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Calls provideChildFillInformationPresenter at injection time, not when the component is
     * built.
     */
    private ChildFillInformationFragment injectChildFillInformationFragment(ChildFillInformationFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideChildFillInformationPresenterFactory.provideChildFillInformationPresenter(presenterModule));
      return instance;
    }

    /**
     * The activity injector is used because BottomBarActivity is an activity; the presenter comes
     * from provideBottomBarPresenter.
     */
    private BottomBarActivity injectBottomBarActivity(BottomBarActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideBottomBarPresenterFactory.provideBottomBarPresenter(presenterModule));
      return instance;
    }

    /**
     * Concurrent injections of presenters on different threads still receive one Repository,
     * because DoubleCheck locks around the first creation.
     */
    private BottomBarPresenterImpl injectBottomBarPresenterImpl(BottomBarPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Each injection of MainFragment triggers one call to provideMainPresenter.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideMainPresenterFactory.provideMainPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository; no per-screen repository exists in this component.
     */
    private MainPresenterImpl injectMainPresenterImpl(MainPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The fragment injector receives whatever provideExercisesByYearsPresenter returns for this
     * component's module.
     */
    private ExercisesByYearsFragment injectExercisesByYearsFragment(ExercisesByYearsFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideExercisesByYearsPresenterFactory.provideExercisesByYearsPresenter(presenterModule));
      return instance;
    }

    /**
     * Like every presenter helper, it performs a single step, so there is no ordering between
     * presenter and repository to maintain.
     */
    private ExercisesByYearsPresenterImpl injectExercisesByYearsPresenterImpl(ExercisesByYearsPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter is obtained from provideExercisesByYearAndSectionPresenter on the kept
     * PresenterModule.
     */
    private ExercisesByYearAndSectionFragment injectExercisesByYearAndSectionFragment(ExercisesByYearAndSectionFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideExercisesByYearAndSectionPresenterFactory.provideExercisesByYearAndSectionPresenter(presenterModule));
      return instance;
    }

    /**
     * The shared Repository is handed in; repeated injection of the same presenter hands it the
     * same object again.
     */
    private ExercisesByYearAndSectionPresenterImpl injectExercisesByYearAndSectionPresenterImpl(ExercisesByYearAndSectionPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Fresh module call per injection; fragment recreation leads to a new
     * provideSelectActiveProfilePresenter call.
     */
    private SelectActiveProfileFragment injectSelectActiveProfileFragment(SelectActiveProfileFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideSelectActiveProfilePresenterFactory.provideSelectActiveProfilePresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository through the common presenter injector.
     */
    private SelectActiveProfilePresenterImpl injectSelectActiveProfilePresenterImpl(SelectActiveProfilePresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The activity's presenter comes from providesExercisePresenter, passed through the activity
     * injector.
     */
    private ExerciseContainerActivity injectExerciseContainerActivity(ExerciseContainerActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvidesExercisePresenterFactory.providesExercisePresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the shared Repository; the first such call anywhere creates it.
     */
    private ExerciseContainerPresenterImpl injectExerciseContainerPresenterImpl(ExerciseContainerPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideIntroductionPresenter.
     */
    private IntroductionActivity injectIntroductionActivity(IntroductionActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideIntroductionPresenterFactory.provideIntroductionPresenter(presenterModule));
      return instance;
    }

    /**
     * Sets the cached Repository on the introduction presenter.
     */
    private IntroductionPresenterImpl injectIntroductionPresenterImpl(IntroductionPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Handled by the activity injector despite being a dialog, matching inject(PayTimerDialog).
     */
    private PayTimerDialog injectPayTimerDialog(PayTimerDialog instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvidePayTimerPresenterFactory.providePayTimerPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the same Repository as the other presenters.
     */
    private PayTimerPresenterImpl injectPayTimerPresenterImpl(PayTimerPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The award fragment's presenter comes from provideAwardPresenter on each injection.
     */
    private AwardFragment injectAwardFragment(AwardFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideAwardPresenterFactory.provideAwardPresenter(presenterModule));
      return instance;
    }

    /**
     * The shared Repository is fetched from the caching provider, never from RepositoryModule
     * directly.
     */
    private AwardPresenterImpl injectAwardPresenterImpl(AwardPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideMedalCupsPresenter, passed through the fragment injector.
     */
    private MedalsCupsFragment injectMedalsCupsFragment(MedalsCupsFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideMedalCupsPresenterFactory.provideMedalCupsPresenter(presenterModule));
      return instance;
    }

    /**
     * The cached Repository goes to the medals presenter.
     */
    private MedalsCupsPresenterImpl injectMedalsCupsPresenterImpl(MedalsCupsPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Each injection calls provideQuestsPresenter anew.
     */
    private QuestsFragment injectQuestsFragment(QuestsFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideQuestsPresenterFactory.provideQuestsPresenter(presenterModule));
      return instance;
    }

    /**
     * The quests presenter shares the component's one Repository.
     */
    private QuestsPresenterImpl injectQuestsPresenterImpl(QuestsPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideProfilesPresenter, handed over by the fragment injector.
     */
    private ProfilesFragment injectProfilesFragment(ProfilesFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideProfilesPresenterFactory.provideProfilesPresenter(presenterModule));
      return instance;
    }

    /**
     * The profiles presenter gets the cached Repository.
     */
    private ProfilesPresenterImpl injectProfilesPresenterImpl(ProfilesPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideChildAddEditPresenter via the fragment injector.
     */
    private ChildAddEditFragment injectChildAddEditFragment(ChildAddEditFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideChildAddEditPresenterFactory.provideChildAddEditPresenter(presenterModule));
      return instance;
    }

    /**
     * Activity injector with the presenter from provideSelectAvatarPresenter.
     */
    private SelectAvatarActivity injectSelectAvatarActivity(SelectAvatarActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideSelectAvatarPresenterFactory.provideSelectAvatarPresenter(presenterModule));
      return instance;
    }

    /**
     * The avatar presenter receives the shared Repository.
     */
    private SelectAvatarPresenterImpl injectSelectAvatarPresenterImpl(SelectAvatarPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * provideParentEditPresenter is called on each injection of this fragment.
     */
    private ParentEditFragment injectParentEditFragment(ParentEditFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideParentEditPresenterFactory.provideParentEditPresenter(presenterModule));
      return instance;
    }

    /**
     * The same Repository object as every other presenter of this component.
     */
    private ParentEditPresenterImpl injectParentEditPresenterImpl(ParentEditPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideChangeUserPasswordPresenter.
     */
    private ChangeUserPasswordFragment injectChangeUserPasswordFragment(ChangeUserPasswordFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideChangeUserPasswordPresenterFactory.provideChangeUserPasswordPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository through the presenter injector.
     */
    private ChangeUserPasswordPresenterImpl injectChangeUserPasswordPresenterImpl(ChangeUserPasswordPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Fresh call to provideNotificationPresenter per injection.
     */
    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideNotificationPresenterFactory.provideNotificationPresenter(presenterModule));
      return instance;
    }

    /**
     * The notification presenter shares the component's Repository.
     */
    private NotificationPresenterImpl injectNotificationPresenterImpl(NotificationPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Uses NotificationsBuilder_MembersInjector.injectMRepository instead of the presenter
     * injector, yet passes the same cached Repository.
     */
    private NotificationsBuilder injectNotificationsBuilder(NotificationsBuilder instance) {
      NotificationsBuilder_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideNotificationSelectDaysPresenter.
     */
    private NotificationSelectDaysFragment injectNotificationSelectDaysFragment(NotificationSelectDaysFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideNotificationSelectDaysPresenterFactory.provideNotificationSelectDaysPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the shared Repository.
     */
    private NotificationSelectDaysPresenterImpl injectNotificationSelectDaysPresenterImpl(NotificationSelectDaysPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideDownloadsPresenter.
     */
    private DownloadsActivity injectDownloadsActivity(DownloadsActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideDownloadsPresenterFactory.provideDownloadsPresenter(presenterModule));
      return instance;
    }

    /**
     * The downloads presenter gets the cached Repository.
     */
    private DownloadsPresenterImpl injectDownloadsPresenterImpl(DownloadsPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The training fragment's presenter comes from provideTrainingPresenter on each injection.
     */
    private TrainingFragment injectTrainingFragment(TrainingFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideTrainingPresenterFactory.provideTrainingPresenter(presenterModule));
      return instance;
    }

    /**
     * Shares the one Repository of this component.
     */
    private TrainingPresenterImpl injectTrainingPresenterImpl(TrainingPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideTrainingResultPresenter.
     */
    private TrainingResultActivity injectTrainingResultActivity(TrainingResultActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideTrainingResultPresenterFactory.provideTrainingResultPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository.
     */
    private TrainingResultPresenterImpl injectTrainingResultPresenterImpl(TrainingResultPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from providePaymentPresenter through the fragment injector.
     */
    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvidePaymentPresenterFactory.providePaymentPresenter(presenterModule));
      return instance;
    }

    /**
     * The payment presenter shares the component's Repository.
     */
    private PaymentPresenterImpl injectPaymentPresenterImpl(PaymentPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * provideProviderPromo is not involved; the presenter comes from providePromoPresenter on each
     * injection.
     */
    private PromoFragment injectPromoFragment(PromoFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvidePromoPresenterFactory.providePromoPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository.
     */
    private PromoPresenterImpl injectPromoPresenterImpl(PromoPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Uses the dialog's own injector and hands it the shared Repository directly, so this dialog
     * bypasses any presenter.
     */
    private ExercisesSelectDebugQuestionDialog injectExercisesSelectDebugQuestionDialog(ExercisesSelectDebugQuestionDialog instance) {
      ExercisesSelectDebugQuestionDialog_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideSettingsPresenter via the fragment injector.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(presenterModule));
      return instance;
    }

    /**
     * The settings presenter receives the shared Repository.
     */
    private SettingsPresenterImpl injectSettingsPresenterImpl(SettingsPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideRightAnswerPresenter.
     */
    private RightAnswerActivity injectRightAnswerActivity(RightAnswerActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideRightAnswerPresenterFactory.provideRightAnswerPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository.
     */
    private RightAnswerPresenterImpl injectRightAnswerPresenterImpl(RightAnswerPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * provideLanguagePresenter is called on each injection of the language fragment.
     */
    private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideLanguagePresenterFactory.provideLanguagePresenter(presenterModule));
      return instance;
    }

    /**
     * The language presenter shares the component's Repository.
     */
    private LanguagePresenterImpl injectLanguagePresenterImpl(LanguagePresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The feedback presenter receives the cached Repository.
     */
    private ExerciseFeedbackPresenterImpl injectExerciseFeedbackPresenterImpl(ExerciseFeedbackPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideExerciseFeedbackPresenter.
     */
    private ExercisesFeedbackActivity injectExercisesFeedbackActivity(ExercisesFeedbackActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideExerciseFeedbackPresenterFactory.provideExerciseFeedbackPresenter(presenterModule));
      return instance;
    }

    /**
     * The quest step presenter gets the shared Repository.
     */
    private TrainingQuestStepPresenterImpl injectTrainingQuestStepPresenterImpl(TrainingQuestStepPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Activity injector with the presenter from provideTrainingQuestStepPresenter.
     */
    private TrainingQuestStepActivity injectTrainingQuestStepActivity(TrainingQuestStepActivity instance) {
      BaseViewActivity_MembersInjector.injectMPr(instance, PresenterModule_ProvideTrainingQuestStepPresenterFactory.provideTrainingQuestStepPresenter(presenterModule));
      return instance;
    }

    /**
     * The presenter comes from provideConfirmationEmailPresenter on each injection.
     */
    private ConfirmationEmailFragment injectConfirmationEmailFragment(ConfirmationEmailFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideConfirmationEmailPresenterFactory.provideConfirmationEmailPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the cached Repository.
     */
    private ConfirmationEmailPresenterImpl injectConfirmationEmailPresenterImpl(ConfirmationEmailPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * The presenter comes from provideConfirmationSupportPresenter through the fragment injector.
     */
    private ConfirmationSupportFragment injectConfirmationSupportFragment(ConfirmationSupportFragment instance) {
      BaseFragment_MembersInjector.injectMPr(instance, PresenterModule_ProvideConfirmationSupportPresenterFactory.provideConfirmationSupportPresenter(presenterModule));
      return instance;
    }

    /**
     * Receives the same cached Repository as every other presenter of this component.
     */
    private ConfirmationSupportPresenterImpl injectConfirmationSupportPresenterImpl(ConfirmationSupportPresenterImpl instance) {
      BasePresenterImpl_MembersInjector.injectMRepo(instance, provideRepositoryProvider.get());
      return instance;
    }
  }
}
