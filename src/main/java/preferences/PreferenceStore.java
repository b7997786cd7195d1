package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ValueUtils;

import json.ObjectNode;

import dispatch.DispatcherHost;
import dispatch.TaskDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A thread safe {@link PreferenceSource}, built on {@link SharedPreferences}. Will continually mirror the contents of
 * {@link SharedPreferences} even if changed elsewhere. All values retrieved as any other object and coerced on the fly
 * to the requested type. All values are stored as {@link String} unless {@link Boolean}, {@link Integer}, or
 * {@link Long}.
 */
public final class PreferenceStore
    implements PreferenceSource, SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * {@link DispatcherHost} on which all callbacks will be notified.
     */
    public final DispatcherHost host;

    /**
     * The list of registered {@link PreferenceChangeListener}.
     */
    @NonNull
    public final List<PreferenceChangeListener> listeners;

    /**
     * The underlying {@link SharedPreferences} backing this instance.
     */
    @NonNull
    public final SharedPreferences preferences;

    /**
     * Creates a thread safe synchronized {@link PreferenceSource} wrapping {@link SharedPreferences}.
     *
     * @param preferences The {@link SharedPreferences} to wrap.
     * @param host        The associated {@link DispatcherHost} on which to post {@link
     *                    PreferenceChangeListener} callbacks.
     */
    public PreferenceStore( final @NonNull SharedPreferences preferences,
                            final DispatcherHost host )
    {
        super();

        // Retain inputs
        this.preferences = preferences;
        this.host = host;
        // Synchronized because listeners may be added from other threads while change callbacks
        // copy this list.
        listeners = Collections.synchronizedList( new ArrayList<>() );
    }

    /**
     * Returns a preference as a {@link Boolean} or default if the value is incompatible or missing.
     *
     * @param key          The preference key to return.
     * @param defaultValue The {@link Boolean} default to return if the type is incompatible.
     *
     * @return The value as a {@link Boolean} or default.
     */
    @Nullable
    public synchronized Boolean getBoolean( final @Nullable String key,
                                            final @Nullable Boolean defaultValue )
    {
        // Extract value from preferences
        final Object value = preferences.getAll().get( key );
        // The value is read through getAll rather than a typed getter. The typed SharedPreferences
        // getters throw ClassCastException when a key was stored as another type, whereas here the
        // coercion is left to ValueUtils.
        return ValueUtils.optBoolean( value, defaultValue );
    }

    /**
     * Returns a preference as a {@link Integer} or default if the value is incompatible or missing.
     *
     * @param key          The preference key to return.
     * @param defaultValue The {@link Integer} default to return if the type is incompatible.
     *
     * @return The value as a {@link Integer} or default.
     */
    @Nullable
    public synchronized Integer getInt( final @Nullable String key,
                                        final @Nullable Integer defaultValue )
    {
        // Extract value from preferences
        final Object value = preferences.getAll().get( key );
        return ValueUtils.optInteger( value, defaultValue );
    }

    /**
     * Returns a preference as a {@link ObjectNode}, converted from its stored {@link String}.
     *
     * @param key          The preference key to return.
     * @param defaultValue The flag passed on to the {@link ObjectNode} conversion.
     *
     * @return The value as a {@link ObjectNode}.
     */
    @Nullable
    public synchronized ObjectNode getEnum( final @Nullable String key,
                                                  final boolean defaultValue )
    {
        // Extract value from preferences
        final Object value = preferences.getAll().get( key );
        // A missing or non-string value reaches the conversion as a null string. The flag is
        // passed along unchanged.
        return ValueUtils.optJsonObject( ValueUtils.optString( value, null ), defaultValue );
    }

    /**
     * Returns a preference as a {@link Long} or default if the value is incompatible or missing.
     *
     * @param key          The preference key to return.
     * @param defaultValue The {@link Long} default to return if the type is incompatible.
     *
     * @return The value as a {@link Long} or default.
     */
    @Nullable
    public synchronized Long getLong( final @Nullable String key,
                                      final @Nullable Long defaultValue )
    {
        // Extract value from preferences
        final Object value = preferences.getAll().get( key );
        return ValueUtils.optLong( value, defaultValue );
    }

    /**
     * Returns a preference as a {@link String} or default if the value is incompatible or missing.
     *
     * @param key          The preference key to return.
     * @param defaultValue The {@link String} default to return if the type is incompatible.
     *
     * @return The value as a {@link String} or default.
     */
    @Nullable
    public synchronized String getString( final @Nullable String key,
                                          final @Nullable String defaultValue )
    {
        // Extract value from preferences
        final Object value = preferences.getAll().get( key );
        return ValueUtils.optString( value, defaultValue );
    }

    /**
     * Removes a preference.
     *
     * @param key The preferences key to remove.
     */
    public synchronized void remove( final @Nullable String key )
    {
        // apply updates memory at once and writes to disk in the background, so later reads see
        // the change but no write failure is reported.
        preferences.edit().remove( key ).apply();
    }

    /**
     * Sets a {@link Boolean} preference.
     *
     * @param key   The preference key to add.
     * @param value The {@link Boolean} value to set.
     */
    public synchronized void putBoolean( final @Nullable String key,
                                         final boolean value )
    {
        preferences.edit().putBoolean( key, value ).apply();
    }

    /**
     * Sets an {@link Integer} preference.
     *
     * @param key   The preference key to add.
     * @param value The {@link Integer} value to set.
     */
    public synchronized void putInt( final @Nullable String key,
                                     final int value )
    {
        // Stored natively as an int, which lets getInt read it back without parsing.
        preferences.edit().putInt( key, value ).apply();
    }

    /**
     * Sets an {@link ObjectNode} preference, stored as its {@link String} form.
     *
     * @param key   The preference key to add.
     * @param value The {@link ObjectNode} value to set.
     */
    public synchronized void putEnum( final @Nullable String key,
                                      final @NonNull ObjectNode value )
    {
        // Extract data
        final String stringValue = value.toString();

        // Stored in its string form, which is what getEnum reads back and converts.
        preferences.edit().putString( key, stringValue ).apply();
    }

    /**
     * Sets an {@link Long} preference.
     *
     * @param key   The preference key to add.
     * @param value The {@link Long} value to set.
     */
    public synchronized void putLong( final @Nullable String key,
                                      final long value )
    {
        preferences.edit().putLong( key, value ).apply();
    }

    /**
     * Sets a {@link String} preference.
     *
     * @param key   The preference key to add.
     * @param value The {@link String} value to set.
     */
    public synchronized void putString( final @Nullable String key,
                                        final @Nullable String value )
    {
        // A null value is treated by the SharedPreferences editor as a removal of the key.
        preferences.edit().putString( key, value ).apply();
    }

    /**
     * SharedPreferences invokes this on the main thread after a write. Listeners are then told the
     * key asynchronously, not on the calling thread.
     */
    @Override
    public synchronized void onSharedPreferenceChanged( final SharedPreferences sharedPreferences,
                                                        final String key )
    {
        // If we have listeners
        final List<PreferenceChangeListener> copy = ValueUtils.copyList( listeners );
        // The list is copied first, so listeners added or removed while notifications are queued
        // don't affect this round. This also means the shared list is never iterated on another
        // thread.
        if ( !copy.isEmpty() )
        {
            // Notify them asynchronously via the dispatcher's handler
            final DispatcherHost dispatcherHost = host;
            final com.garvatro.android_sdk.PreferenceChangeNotifier notification = new com.garvatro.android_sdk.PreferenceChangeNotifier( this, copy, key );
            // The host must actually be a TaskDispatcher; otherwise the cast throws
            // ClassCastException. Callbacks run later on its worker handler.
            final TaskDispatcher dispatcher = (TaskDispatcher) dispatcherHost;
            dispatcher.worker.handler.post( new com.garvatro.android_sdk.PostedTask( dispatcher, notification ) );
        }
    }
}
