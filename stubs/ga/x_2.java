// Stands in for a Firebase Crashlytics internal delegate (shrunk name); no members are used.
package ga;

public interface x_2 {
}
