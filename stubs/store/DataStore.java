// Stands in for Kochava tracker's data point store (renamed): named values gathered for payloads,
// and the device identifier record.
package store;

import device.IdentifierHolder;
import device.IdentifierRecord;
import device.IdentifierStore;

import java.util.HashMap;
import java.util.Map;

public class DataStore implements IdentifierHolder {
    public final Map<String, Object> values = new HashMap<>();
    private final IdentifierRecord identifiers = new IdentifierRecord();

    @Override
    public IdentifierStore getStore() {
        return identifiers;
    }
}
