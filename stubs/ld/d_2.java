// Stands in for Huawei Location Kit's scan task of model 1 (shrunk name).
package ld;

public class d_2 extends jd.d_2 {
    public d_2(gd.a_2 params) {
        super(params);
    }
}
