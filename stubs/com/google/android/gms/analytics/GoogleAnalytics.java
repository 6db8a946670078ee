/*
 * Stand-in for Google Play Services' analytics entry point (not on Maven Central): one instance
 * that hands out trackers which keep their hits in memory. Nothing is sent over the network.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * The context is ignored here, unlike in the library.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /** The configuration resource is not read; the tracker only records. */
    public Tracker newTracker(int configuration_resource_id) {
        return new Tracker();
    }
}
