// Stands in for Firebase Instance ID's Rpc (shrunk name); no members are used.
package hb;

public interface r_2 {
}
