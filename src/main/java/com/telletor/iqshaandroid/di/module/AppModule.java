/*
 * Supplies the graph's Context binding from the Application passed in at construction, returning
 * that Application's application context on each request.
 */
package com.telletor.iqshaandroid.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private Application mApplication;

    public AppModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    Context providesContext() {
        return mApplication.getApplicationContext();
    }
}
