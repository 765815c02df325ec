package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' logger (see GoogleAnalytics): every hit is logged whatever the
 * level, so the level is not kept.
 */
public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
