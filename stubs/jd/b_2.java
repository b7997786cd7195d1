// Stands in for Huawei Location Kit's default scan task (shrunk name).
package jd;

public class b_2 extends d_2 {
    public b_2(gd.a_2 params) {
        super(params);
    }
}
