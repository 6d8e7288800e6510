/*
 * With no active network, checks that the repository's age list still arrives from bundled assets:
 * two entries, the second named "Grade 1".
 */
package com.telletor.repository;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.repository.repositories.remote.entity.child.Age;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The data layer as the app builds it (IQsha's Dagger graph): offline, the lists fall back to the bundled assets. */
public class BundledContentTest extends AppTestBase {

    @Test
    public void offlineAgesComeFromTheBundledAssets() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Object[] result = new Object[1];
        // Both success and error go into result so the wait ends either way; an error then fails
        // at the cast to List.
        app().di().repo().getAges().subscribe(ages -> result[0] = ages, error -> result[0] = error);
        waitUntil("the ages", () -> result[0] != null);
        List<?> ages = (List<?>) result[0];
        assertEquals(2, ages.size());
        assertEquals("Grade 1", ((Age) ages.get(1)).getName());
    }
}
