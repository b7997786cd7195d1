// Stands in for Kochava core's storage queue interface (renamed package store); JobStore implements it.
package store;

public interface JobEvent {
}
