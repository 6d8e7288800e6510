/*
 * Holds one static component for global access; di() returns null until setComponent has been
 * called.
 */
package com.telletor.repository.di;

public class Injector
{

    private static RepositoryComponent sComponent;


    public static void setComponent( RepositoryComponent component )
    {
        Injector.sComponent = component;
    }

    public static RepositoryComponent di()
    {
        return sComponent;
    }
}
