// Stands in for Firebase encoders' DataEncoder (shrunk name).
package ua;

public interface a_2 {
}
