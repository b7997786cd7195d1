// Stands in for Kochava core's job persistence kind (renamed package execution).
package execution;

public enum JobPersistence {
    OneShot, Persistent
}
