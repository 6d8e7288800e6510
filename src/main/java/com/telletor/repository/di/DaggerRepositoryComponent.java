/*
 * Builds the repository object graph from an InternalRepositoryModule and fills the fields of four
 * repository classes through member injection. The Builder takes the module, and build() checks
 * that it was supplied before handing it to RepositoryComponentImpl. That class's initialize()
 * wraps each module factory in a DoubleCheck provider, so each binding is created lazily on its
 * first get() and then reused for the life of that component instance. The context provider is
 * shared as the input of the four context-dependent providers. Each inject method pulls the
 * current cached instances from these providers into the target's fields.
 */
package com.telletor.repository.di;

import android.accounts.AccountManager;
import android.content.Context;

import com.telletor.repository.RepositoryImpl;
import com.telletor.repository.RepositoryImpl_MembersInjector;
import com.telletor.repository.repositories.bundle.exercises.BundleRepository;
import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.local.LocalRepositoryImpl;
import com.telletor.repository.repositories.local.LocalRepositoryImpl_MembersInjector;
import com.telletor.repository.repositories.local.database.DatabaseRepository;
import com.telletor.repository.repositories.local.preference.PreferenceRepository;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager_MembersInjector;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;
import com.telletor.repository.repositories.remote.RemoteRepositoryImpl;
import com.telletor.repository.repositories.remote.RemoteRepositoryImpl_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The only way in is builder(); the private constructor stops anyone from creating this holder
 * class.
 */
public final class DaggerRepositoryComponent
{
    private DaggerRepositoryComponent()
    {
    }

    public static Builder builder()
    {
        return new Builder();
    }


    public static final class Builder
    {
        /**
         * Stays null until internalRepositoryModule(...) is called, and build() refuses to go on
         * while it is still null.
         */
        private InternalRepositoryModule internalRepositoryModule;


        private Builder()
        {
        }

        public Builder internalRepositoryModule( InternalRepositoryModule internalRepositoryModule )
        {
            // Rejects a null module with a NullPointerException at once, so a bad argument fails
            // here rather than later at build().
            this.internalRepositoryModule = Preconditions.checkNotNull( internalRepositoryModule );
            return this;
        }

        public RepositoryComponent build()
        {
            // Throws IllegalStateException if the module setter was never called, since every
            // binding below depends on this one module instance.
            Preconditions.checkBuilderRequirement( internalRepositoryModule, InternalRepositoryModule.class );
            // Each build() call makes a fresh component with its own cached providers, so two
            // components built from the same module share its context but hold separate remote,
            // local and other repository instances.
            return new RepositoryComponentImpl( internalRepositoryModule );
        }

    }

    private static final class RepositoryComponentImpl
            implements RepositoryComponent
    {
        private final RepositoryComponentImpl repositoryComponentImpl = this;
        /**
         * Assigned once in initialize() and read by every inject method; these providers are the
         * state the inject calls share.
         */
        private Provider<Context> provideContextProvider;
        private Provider<InternalRemoteRepository> provideRemoteRepositoryProvider;
        private Provider<LocalRepository> provideLocalRepositoryProvider;
        private Provider<PreferenceRepository> providePreferenceRepositoryProvider;
        private Provider<BundleRepository> provideBundleRepositoryProvider;
        private Provider<DatabaseRepository> provideDatabaseRepositoryProvider;
        private Provider<AccountManager> provideAccountManagerProvider;


        private RepositoryComponentImpl( InternalRepositoryModule internalRepositoryModule )
        {

            initialize( internalRepositoryModule );

        }


        private void initialize( final InternalRepositoryModule internalRepositoryModule )
        {
            // Created first because the preference, bundle, database and account manager factories
            // below capture this field's current value. If it were assigned later, they would hold
            // null and fail on their first get().
            this.provideContextProvider = DoubleCheck
                    .provider( InternalRepositoryModule_ProvideContextFactory.create( internalRepositoryModule ) );
            // DoubleCheck caches the first result, so every inject call that asks for the remote
            // repository gets the same RemoteRepositoryImpl until a new component is built.
            this.provideRemoteRepositoryProvider = DoubleCheck.provider(
                    InternalRepositoryModule_ProvideRemoteRepositoryFactory.create( internalRepositoryModule ) );
            this.provideLocalRepositoryProvider = DoubleCheck.provider( InternalRepositoryModule_ProvideLocalRepositoryFactory
                    .create( internalRepositoryModule ) );
            this.providePreferenceRepositoryProvider = DoubleCheck.provider(
                    InternalRepositoryModule_ProvidePreferenceRepositoryFactory.create( internalRepositoryModule,
                                                                                        provideContextProvider ) );
            this.provideBundleRepositoryProvider = DoubleCheck.provider(
                    InternalRepositoryModule_ProvideBundleRepositoryFactory.create( internalRepositoryModule,
                                                                                    provideContextProvider ) );
            this.provideDatabaseRepositoryProvider = DoubleCheck.provider(
                    InternalRepositoryModule_ProvideDatabaseRepositoryFactory.create( internalRepositoryModule,
                                                                                      provideContextProvider ) );
            this.provideAccountManagerProvider = DoubleCheck.provider(
                    InternalRepositoryModule_ProvideAccountManagerFactory.create( internalRepositoryModule,
                                                                                  provideContextProvider ) );
        }


        @Override
        public void inject( RepositoryImpl repository )
        {
            // Delegates to the private helper, which returns the instance; this interface method
            // discards that return value.
            injectRepositoryImpl( repository );
        }

        @Override
        public void inject( LocalRepositoryImpl localRepository )
        {
            injectLocalRepositoryImpl( localRepository );
        }

        @Override
        public void inject( RemoteRepositoryImpl remoteRepository )
        {
            injectRemoteRepositoryImpl( remoteRepository );
        }

        @Override
        public void inject( SynchronizationManager synchronizationManager )
        {
            injectSynchronizationManager( synchronizationManager );
        }


        private RepositoryImpl injectRepositoryImpl( RepositoryImpl instance )
        {
            // Each get() builds its binding only on first use. The first injection of a
            // RepositoryImpl therefore constructs the remote, local, preference and bundle
            // repositories, and later injections reuse them.
            RepositoryImpl_MembersInjector.injectMContext( instance, provideContextProvider.get() );
            RepositoryImpl_MembersInjector.injectMRemoteRepository( instance, provideRemoteRepositoryProvider.get() );
            RepositoryImpl_MembersInjector.injectMLocalRepository( instance, provideLocalRepositoryProvider.get() );
            RepositoryImpl_MembersInjector.injectMPreferenceRepository( instance,
                                                                        providePreferenceRepositoryProvider.get() );
            RepositoryImpl_MembersInjector.injectMBundleRepository( instance, provideBundleRepositoryProvider.get() );
            return instance;
        }

        private LocalRepositoryImpl injectLocalRepositoryImpl( LocalRepositoryImpl instance )
        {
            // The database and context values come from the same cached providers the other inject
            // methods use, so the context here is the module's single context object.
            LocalRepositoryImpl_MembersInjector.injectMDatabaseRepository( instance,
                                                                           provideDatabaseRepositoryProvider.get() );
            LocalRepositoryImpl_MembersInjector.injectMContext( instance, provideContextProvider.get() );
            return instance;
        }

        private RemoteRepositoryImpl injectRemoteRepositoryImpl( RemoteRepositoryImpl instance )
        {
            RemoteRepositoryImpl_MembersInjector.injectMContext( instance, provideContextProvider.get() );
            // The first call to this provider runs AccountManager.get with the module's context,
            // and later injections receive the cached manager.
            RemoteRepositoryImpl_MembersInjector.injectMAccountManager( instance, provideAccountManagerProvider.get() );
            return instance;
        }

        private SynchronizationManager injectSynchronizationManager( SynchronizationManager instance )
        {
            // Uses the same cached local and remote repository instances that injectRepositoryImpl
            // hands to RepositoryImpl, so both targets see one shared pair.
            SynchronizationManager_MembersInjector.injectMLocalRepository( instance, provideLocalRepositoryProvider.get() );
            SynchronizationManager_MembersInjector.injectMRemoteRepository( instance,
                                                                            provideRemoteRepositoryProvider.get() );
            return instance;
        }

    }
}
