// Stands in for Kochava's device identifier record (renamed): the current custom identifiers.
package device;

import identity.IdentifierEditor;

public class IdentifierRecord implements IdentifierStore {
    public IdentifierEditor editor = new IdentifierEditor();
}
