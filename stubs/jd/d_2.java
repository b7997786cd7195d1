// Stands in for Huawei Location Kit's scan task base (shrunk name): holds its scan parameters.
package jd;

public abstract class d_2 {
    public final gd.a_2 params;

    protected d_2(gd.a_2 params) {
        this.params = params;
    }
}
