/*
 * Keeps a process-wide set of module names and a comma-separated summary string, which starts with
 * goog.exo.core and gains each name once.
 */
package app.callbacks2;

import java.util.HashSet;

public final class ModuleRegistry {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "goog.exo.core";

    /**
     * synchronized keeps the set and the string updated together when callers race.
     */
    public static synchronized void registerModule(String str) {
        // add returns false for a name already present, so registering "x" twice still yields
        // "goog.exo.core, x".
        if (registeredModules.add(str)) {
            String str2 = registeredModulesString;
            StringBuilder sb = new StringBuilder(String.valueOf(str2).length() + 2 + str.length());
            sb.append(str2);
            sb.append(", ");
            sb.append(str);
            registeredModulesString = sb.toString();
        }
    }
}
