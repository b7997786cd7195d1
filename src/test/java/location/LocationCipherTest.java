/*
 * Checks two encryption paths. LocationSecurityManager seals a location string under a named key
 * and opens it again, and each call gives a different sealed string. SecureSessionFactory takes a
 * CipherConfig, which bundles a CipherEngine transformation, a key and an IV, plus its own session
 * key. Its sources encrypt with the session key and the config's IV, while the config's own cipher
 * keeps the config key.
 */
package location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.CipherConfig;
import app.crypto2.SecureSessionFactory;
import cipher.CipherEngine;

/** A location encrypted under a key comes back with that key only; sessions encrypt with their own key. */
@RunWith(RobolectricTestRunner.class)
public class LocationCipherTest {

    @Test
    public void locationRoundTripsUnderItsKey() {
        LocationSecurityManager manager = new LocationSecurityManager(0);
        String sealed = manager.encrypt("24.7136,46.6753", "device-key");
        assertNotEquals("24.7136,46.6753", sealed);
        // Sealing the same text twice under the same key gives different output, so sealed strings
        // cannot be compared to compare locations.
        assertNotEquals(sealed, manager.encrypt("24.7136,46.6753", "device-key"));
        assertEquals("24.7136,46.6753", manager.decrypt(sealed, "device-key"));
        // A wrong key gives null rather than an exception, so callers must check the result.
        assertNull(manager.decrypt(sealed, "other-key"));
    }

    @Test
    public void sessionsEncryptWithTheirKeyAndTheSharedEngine() throws Exception {
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        SecretKeySpec configKey = new SecretKeySpec(new byte[16], "AES");
        // Sixteen UTF-8 bytes make a 128-bit AES key that differs from the config key.
        SecretKeySpec sessionKey = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES");
        CipherConfig config = new CipherConfig(new CipherEngine("AES/CBC/PKCS5Padding"), configKey, iv);
        byte[] sealed = new SecureSessionFactory(config, sessionKey).createSource().encrypt("lat=24.7".getBytes(StandardCharsets.UTF_8));

        Cipher open = Cipher.getInstance("AES/CBC/PKCS5Padding");
        open.init(Cipher.DECRYPT_MODE, sessionKey, iv);
        // The plaintext comes back under the session key with the config's IV, so the session uses
        // its own key and the shared IV.
        assertArrayEquals("lat=24.7".getBytes(StandardCharsets.UTF_8), open.doFinal(sealed));
        open.init(Cipher.DECRYPT_MODE, configKey, iv);
        // createCipher returns a cipher already in encrypt mode under the config key, and opening
        // its output with that key restores the two bytes.
        assertArrayEquals(open.doFinal(config.createCipher().doFinal(new byte[] {1, 2})), new byte[] {1, 2});
    }
}
