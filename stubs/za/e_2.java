// Stands in for Firebase Messaging's GmsRpc (shrunk name); no members are used.
package za;

public interface e_2 {
}
