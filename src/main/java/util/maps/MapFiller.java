/*
 * Puts four int keys, boxed to Integer, with their strings into the given map in argument order,
 * so a repeated key keeps the later string.
 */
package util.maps;

import java.util.HashMap;

public final class MapFiller {

    public static void putEntries(
            int key1,
            HashMap map,
            String value,
            int key2,
            String value2,
            int key3,
            String value3,
            int key4,
            String value4
    ) {
        map.put(key1, value);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

}
