/*
 * Keeps the running Application object in a static field so any code can reach it through
 * getInstance, and lazily builds one shared analytics tracker. onCreate must run before
 * getInstance, which otherwise throws IllegalStateException. The tracker is created on the first
 * getTracker call and returned again on every later call.
 */
package com.km.instruments.piano;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {
    /**
     * Null until the first getTracker call, then holds the one tracker for the whole process.
     */
    private Tracker tracker;
    private static final String PROPERTY_ID = "UA-00000000-0";

    // -------------------------------------------------------------------------
    // Static
    // -------------------------------------------------------------------------

    public final static String LOG_TAG = "KM";
    /**
     * Assigned in onCreate; checkInstance treats null as meaning the platform has not created the
     * Application yet.
     */
    private static ApplicationController applicationController = null;

    // -------------------------------------------------------------------------
    // Life cycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Publishing this instance here makes getInstance usable from this point on.
        applicationController = this;
    }

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public static ApplicationController getInstance()
    {
        checkInstance();
        return applicationController;
    }

    private static void checkInstance()
    {
        if (null == applicationController)
        {
            throw new IllegalStateException("Application not yet created !");
        }
    }

    // -------------------------------------------------------------------------
    // Life cycle - receiver
    // -------------------------------------------------------------------------

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    // -------------------------------------------------------------------------
    // Life cycle - destructors
    // -------------------------------------------------------------------------

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two trackers. The
     * new tracker gets verbose library logging and advertising-ID collection enabled before it is
     * handed out.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            tracker = analytics.newTracker(PROPERTY_ID);
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }
}
