/*
 * Implements LocationCipher by handing each encrypt and decrypt call to a DefaultLocationCipher
 * that createCipher builds fresh for every call, so no cipher state carries over between calls.
 * When the cipher is null, the method logs that fact and returns the input data unchanged.
 */
package location;

import cipher.DefaultLocationCipher;
import logging.Logger;

public class LocationSecurityManager implements LocationCipher {

    public LocationSecurityManager(int i) {}

    // a new cipher is created for every call
    public final LocationCipher createCipher() {
        return new DefaultLocationCipher(6);
    }

    @Override
    public String decrypt(String data, String key) {
        LocationCipher locationCipher = createCipher();
        if (locationCipher == null) {
            Logger.log("LocationSecurityManager", "locationCipher is null");
            return data;
        }
        return locationCipher.decrypt(data, key);
    }

    @Override
    public String encrypt(String data, String key) {
        LocationCipher locationCipher = createCipher();
        if (locationCipher == null) {
            Logger.log("LocationSecurityManager", "locationCipher is null");
            return data;
        }
        return locationCipher.encrypt(data, key);
    }
}
