// Stands in for OkHttp's TaskRunner (R8-renamed dn.d_2): h = the shared instance.
package dn;

public final class d_2 {
    public static final d_2 h = new d_2();
}
