// Stands in for Kochava core's job persistence kind (renamed package jobqueue).
package jobqueue;

public enum JobPersistence {
    OneShot, Persistent
}
