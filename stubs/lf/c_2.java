// Stands in for Huawei TSMS's server address source (shrunk name): a() = credentials URL,
// a(path, file) = a CDN file URL.
package lf;

public interface c_2 {
    String a();

    String a(String path, String file);
}
