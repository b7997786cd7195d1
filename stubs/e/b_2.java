// Stands in for Huawei's hex helper (shrunk name): s turns hex text into bytes.
package e;

public final class b_2 {
    private b_2() {
    }

    public static byte[] s(String hex) {
        return app.common.TextCodec.hexToBytes(hex);
    }
}
