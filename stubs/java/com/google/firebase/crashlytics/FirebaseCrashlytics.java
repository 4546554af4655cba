// Stand-in for Firebase Crashlytics (not served here): only logs breadcrumbs, keys and exceptions.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * The value only goes to Logcat; Firebase's setCustomKey keeps it to attach to later crash
     * reports.
     */
    public void setCustomKey(String key, String value) {
        Log.i(TAG, "key " + key + "=" + value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }
}
