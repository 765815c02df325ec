package com.dexati.adclient;

import android.app.Application;

/**
 * Stand-in for the maker's ad client, which can't be had here: ad services are not rebuilt. No ad
 * is ever loaded, so isReady is always false and show has nothing to show.
 */
public class AdMobManager {

    public static void initialize(Application application) {
    }

    public static boolean isReady(Application application) {
        return false;
    }

    public static void show() {
    }
}
