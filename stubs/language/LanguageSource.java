// Stands in for OneSignal's LanguageProvider (renamed): the device language code.
package language;

public interface LanguageSource {
    String getLanguage();
}
