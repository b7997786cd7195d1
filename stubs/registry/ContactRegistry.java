// Stands in for Kochava tracker's record of the install sources seen so far (renamed).
package registry;

import java.util.Set;

public interface ContactRegistry {
    Set<?> getContacts();
}
