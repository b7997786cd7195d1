package app.modules;

import app.data.IdentifierEditor;

/**
 * A module that contributes data to ModuleCollector.
 */
public interface ModuleProvider {

    /** This module's current data. */
    IdentifierEditor getData();
}
