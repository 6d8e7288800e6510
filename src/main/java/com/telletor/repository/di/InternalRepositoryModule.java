/*
 * Declares how each repository binding is made from the single Android Context passed to the
 * constructor. Methods that take a Context receive the value of provideContext, so every
 * context-based repository and the AccountManager share that one context. Every method is marked
 * Singleton, so within one component each runs at most once.
 */
package com.telletor.repository.di;

import android.accounts.AccountManager;
import android.content.Context;

import com.telletor.repository.repositories.bundle.exercises.BundleRepository;
import com.telletor.repository.repositories.bundle.exercises.BundleRepositoryImpl;
import com.telletor.repository.repositories.local.LocalRepository;
import com.telletor.repository.repositories.local.LocalRepositoryImpl;
import com.telletor.repository.repositories.local.database.DatabaseRepository;
import com.telletor.repository.repositories.local.database.DatabaseRepositoryImpl;
import com.telletor.repository.repositories.local.preference.PreferenceRepository;
import com.telletor.repository.repositories.local.preference.PreferenceRepositoryImpl;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;
import com.telletor.repository.repositories.remote.RemoteRepositoryImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class InternalRepositoryModule
{
    /**
     * Not null-checked here; a null context fails only when provideContext's value is first
     * requested.
     */
    private Context mContext;

    public InternalRepositoryModule( Context context )
    {
        mContext = context;
    }

    @Singleton
    @Provides
    Context provideContext()
    {
        return mContext;
    }

    @Singleton
    @Provides
    InternalRemoteRepository provideRemoteRepository()
    {
        // Builds the remote repository with no arguments. Its context and AccountManager can
        // arrive later through the component's inject(RemoteRepositoryImpl).
        return new RemoteRepositoryImpl();
    }

    @Singleton
    @Provides
    LocalRepository provideLocalRepository()
    {
        return new LocalRepositoryImpl();
    }

    @Singleton
    @Provides
    DatabaseRepository provideDatabaseRepository( Context context )
    {
        return new DatabaseRepositoryImpl( context );
    }

    @Singleton
    @Provides
    PreferenceRepository providePreferenceRepository( Context context )
    {
        return new PreferenceRepositoryImpl( context );
    }

    @Singleton
    @Provides
    AccountManager provideAccountManager( Context context )
    {
        return AccountManager.get( context );
    }

    @Singleton
    @Provides
    BundleRepository provideBundleRepository( Context context )
    {
        return new BundleRepositoryImpl( context );
    }

}
