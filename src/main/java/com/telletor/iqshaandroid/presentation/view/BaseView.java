/*
 * Lets a screen be shown from a context with optional flags, an argument bundle or a request code,
 * and closed again.
 */
package com.telletor.iqshaandroid.presentation.view;

import android.content.Context;
import android.os.Bundle;

/**
 * A screen that ViewFactory can create and show.
 */
public interface BaseView {
    void show(Context context);

    void show(Context context, int flags);

    void show(Context context, Bundle arguments);

    void show(Context context, int flags, Bundle arguments);

    void show(Context context, Bundle arguments, int requestCode);

    void close();
}
