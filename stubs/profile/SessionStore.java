// Stands in for Kochava tracker's session profile (renamed): session duration start, init token
// state and custom identifiers.
package profile;

import identity.IdentifierEditor;

public class SessionStore {
    public long durationMillis = System.currentTimeMillis();
    public boolean initTokenSent;
    public boolean initTokenReady = true;
    private IdentifierEditor identifiers = new IdentifierEditor();

    public synchronized boolean canSendInitToken() {
        return initTokenReady;
    }

    public synchronized IdentifierEditor identifierEditor() {
        IdentifierEditor copy = new IdentifierEditor();
        copy.values.putAll(identifiers.values);
        return copy;
    }

    public synchronized void saveIdentifiers(IdentifierEditor editor) {
        identifiers = editor;
    }
}
