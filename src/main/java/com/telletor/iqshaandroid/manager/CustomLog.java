/*
 * Provides a lazily created process-wide instance with logging entry points. As shown, log does
 * nothing and logException only reads the message, so neither produces output.
 */
package com.telletor.iqshaandroid.manager;

import java.io.Serializable;

public class CustomLog implements Serializable {

    private static volatile CustomLog mInstance = null;

    public static CustomLog getInstance() {
        if (mInstance == null) {
            synchronized (CustomLog.class) {
                if (mInstance == null) {
                    mInstance = new CustomLog();
                }
            }
        }
        return mInstance;
    }

    /**
     * Deserialization returns the shared instance instead of a second copy.
     */
    protected CustomLog readResolve() {
        return getInstance();
    }

    public void log(String text) {
    }

    public void logException(Exception ex) {
        ex.getMessage();
    }

}
