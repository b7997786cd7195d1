// Stands in for Kochava core's job persistence kind (renamed package job).
package job;

public enum JobPersistence {
    OneShot, Persistent
}
