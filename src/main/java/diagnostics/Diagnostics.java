// Stands in for the Kochava diagnostics logger entry point (renamed); it hands out the app's shared
// Kochava Logger, so it lives beside the app's own kochava/ copy.
package diagnostics;

import app.logging.Logger;

import kochava.KochavaDiagnostics;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static Logger getInstance() {
        return KochavaDiagnostics.getInstance();
    }

    public static Logger getLogger() {
        return KochavaDiagnostics.getInstance();
    }
}
