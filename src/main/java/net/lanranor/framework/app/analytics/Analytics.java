/*
 * Turns analytics calls into log lines. Each method writes one info line to the "Analytics" tag
 * with its arguments joined by " / ".
 */
package net.lanranor.framework.app.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be reached here: it logs each event.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void sendRecommendation(String screen, String action, String label) {
        // Every event type gets its own leading word, such as recommendation, event, open, click
        // or filter, so log lines can be told apart.
        Log.i(TAG, "recommendation " + screen + " / " + action + " / " + label);
    }

    public static void sendEvent(String category, String screen, String action, String label) {
        Log.i(TAG, "event " + category + " / " + screen + " / " + action + " / " + label);
    }

    public static void sendOpenDataEvent(String category, String screen, String label) {
        Log.i(TAG, "open " + category + " / " + screen + " / " + label);
    }

    public static void sendClickEvent(String screen, String action, String label) {
        Log.i(TAG, "click " + screen + " / " + action + " / " + label);
    }

    public static void sendFilterEvent(String category, String screen, String filter) {
        Log.i(TAG, "filter " + category + " / " + screen + " / " + filter);
    }
}
