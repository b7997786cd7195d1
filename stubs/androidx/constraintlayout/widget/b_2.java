// Stands in for ConstraintLayout's ConstraintSet under its shrunk name: a real ConstraintSet.
// b = clone(layout); c = the constraints by view id (a_2, whose d is the top anchor layout);
// a(layout, true) writes c back through connect/clear and applies the set.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;

public class b_2 extends ConstraintSet {
    public final HashMap<Integer, a_2> c = new HashMap<>();

    public b_2() {
    }

    public void b(ConstraintLayout layout) {
        clone(layout);
        c.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            int id = child.getId();
            if (id == View.NO_ID) {
                continue;
            }
            a_2 entry = new a_2();
            Constraint constraint = getConstraint(id);
            if (constraint != null) {
                entry.d.s = constraint.layout.topToTop;
                entry.d.t = constraint.layout.topToBottom;
                entry.d.H = constraint.layout.topMargin;
            }
            c.put(id, entry);
        }
    }

    public void a(ConstraintLayout layout, boolean applyPostLayout) {
        for (java.util.Map.Entry<Integer, a_2> e : c.entrySet()) {
            int id = e.getKey();
            b_3 top = e.getValue().d;
            if (top.t != -1) {
                connect(id, TOP, top.t, BOTTOM, top.H);
            } else if (top.s != -1) {
                connect(id, TOP, top.s, TOP, top.H);
            } else {
                clear(id, TOP);
            }
        }
        applyTo(layout);
    }

    /** One view's constraints; d holds its top anchor. */
    public static class a_2 {
        public final b_3 d = new b_3();
    }

    /** Top anchor: s = top-to-top id, t = top-to-bottom id, H = top margin. */
    public static class b_3 {
        public int s = -1;
        public int t = -1;
        public int H = 0;
    }
}
