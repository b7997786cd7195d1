package preferences;

import androidx.annotation.Nullable;

/**
 * Read access to stored preferences, handed to PreferenceChangeListener so it can read the value
 * that changed.
 */
public interface PreferenceSource {

    @Nullable
    Boolean getBoolean(@Nullable String key, @Nullable Boolean defaultValue);

    @Nullable
    Integer getInt(@Nullable String key, @Nullable Integer defaultValue);

    @Nullable
    Long getLong(@Nullable String key, @Nullable Long defaultValue);

    @Nullable
    String getString(@Nullable String key, @Nullable String defaultValue);
}
