// Stands in for Huawei's text cipher interface (shrunk name): u = encrypt, r = decrypt (text, tag).
package bd;

public interface b_2 {
    String u(String content, String tag);

    String r(String content, String tag);
}
