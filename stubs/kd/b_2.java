// Stands in for Huawei Location Kit's scan task of model 2 (shrunk name).
package kd;

public class b_2 extends jd.d_2 {
    public b_2(gd.a_2 params) {
        super(params);
    }
}
