package prefs;

/** The preferences the push SDK reads the device language from. */
public class LanguagePreferences {
}
