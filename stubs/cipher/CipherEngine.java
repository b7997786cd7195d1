// Stands in for Huawei Location Kit's cipher algorithm description (renamed): the javax.crypto
// transformation a cipher is made with.
package cipher;

public final class CipherEngine {
    public final String transformation;

    public CipherEngine(String transformation) {
        this.transformation = transformation;
    }
}
