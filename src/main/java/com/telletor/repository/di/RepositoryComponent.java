/*
 * Declares a singleton-scoped graph built from InternalRepositoryModule, plus the four classes
 * whose fields it can fill. Each inject overload sets the dependencies of the passed object in
 * place and returns nothing.
 */
package com.telletor.repository.di;

import com.telletor.repository.RepositoryImpl;
import com.telletor.repository.repositories.local.LocalRepositoryImpl;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;
import com.telletor.repository.repositories.remote.RemoteRepositoryImpl;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                InternalRepositoryModule.class
        }
)
public interface RepositoryComponent
{
    void inject( RepositoryImpl repository );

    void inject( LocalRepositoryImpl localRepository );

    void inject( RemoteRepositoryImpl remoteRepository );

    void inject( SynchronizationManager synchronizationManager );


}
