// Stands in for Kochava core's storage queue interface (renamed package storage); JobStore implements it.
package storage;

public interface JobEvent {
}
