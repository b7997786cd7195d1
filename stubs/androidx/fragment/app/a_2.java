// Stands in for an R8 outline helper in androidx.fragment.app: appends three strings and builds.
package androidx.fragment.app;

public final class a_2 {
    private a_2() {
    }

    public static String a(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }
}
