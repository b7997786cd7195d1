/*
 * Contract for encrypting and decrypting a string with a given secret.
 */
package location;

public interface LocationCipher {
    String decrypt(String data, String secret);
    String encrypt(String data, String secret);
}
