// Stands in for Huawei Location Kit's location cipher (renamed): AES-GCM under a key hashed from the
// secret; the text is Base64 of a random 12-byte IV followed by the cipher text.
package cipher;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import location.LocationCipher;

public class DefaultLocationCipher implements LocationCipher {
    public final int version;

    public DefaultLocationCipher(int version) {
        this.version = version;
    }

    @Override
    public String encrypt(String data, String secret) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] out = cipher(Cipher.ENCRYPT_MODE, secret, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + out.length).put(iv).put(out).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decrypt(String data, String secret) {
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, secret, java.util.Arrays.copyOf(all, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String secret, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
