package preferences;

import androidx.annotation.NonNull;

/**
 * Allows an asynchronous callback to be registered, which gets fired when a preference change occurs.
 */
public interface PreferenceChangeListener
{
    /**
     * An asynchronous notification that a preference setting has changed.
     *
     * @param source The {@link PreferenceSource} which generated the notification.
     * @param key    The key of the preference that changed.
     */
    void onChanged( @NonNull PreferenceSource source,
                    @NonNull String key );
}
