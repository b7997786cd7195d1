// The app's R8 lambda (placed by R8 in the payment SDK package): tells each preference
// listener that a key of the store changed.
package com.garvatro.android_sdk;

import java.util.List;

import preferences.PreferenceChangeListener;
import preferences.PreferenceSource;

public final class PreferenceChangeNotifier implements Runnable {
    public final PreferenceSource source;
    public final List<PreferenceChangeListener> listeners;
    public final String key;

    public PreferenceChangeNotifier(PreferenceSource source, List<PreferenceChangeListener> listeners, String key) {
        this.source = source;
        this.listeners = listeners;
        this.key = key;
    }

    @Override
    public void run() {
        for (PreferenceChangeListener listener : listeners) {
            listener.onChanged(source, key);
        }
    }
}
