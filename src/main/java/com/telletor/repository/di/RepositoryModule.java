/*
 * Supplies one Repository built in the constructor from the given context; provideRepository
 * always returns that same instance.
 */
package com.telletor.repository.di;

import android.content.Context;

import com.telletor.repository.Repository;
import com.telletor.repository.RepositoryImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RepositoryModule
{
    private Repository mRepository;


    public RepositoryModule( Context context )
    {
        mRepository = new RepositoryImpl( context );
    }


    @Provides
    @Singleton
    Repository provideRepository()
    {
        return mRepository;
    }

}
