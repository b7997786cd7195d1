// Stands in for the Adjust SDK facade: counts the session pauses and resumes it is told about.
package com.adjust.sdk;

public final class Adjust {
    public static int resumes;
    public static int pauses;
    public static boolean inForeground;

    private Adjust() {
    }

    public static synchronized void onResume() {
        resumes++;
        inForeground = true;
    }

    public static synchronized void onPause() {
        pauses++;
        inForeground = false;
    }
}
