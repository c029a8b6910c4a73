package com.comscore.analytics;

import android.util.Log;

/**
 * Stand-in for comScore's analytics library, which no package registry serves: it measures
 * nothing and only logs, under the tag "comScore", each time the app says it entered or left the
 * foreground.
 */
public class comScore {

    public static void onEnterForeground() {
        Log.i("comScore", "onEnterForeground");
    }

    public static void onExitForeground() {
        Log.i("comScore", "onExitForeground");
    }
}
