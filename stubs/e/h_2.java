// Stands in for an R8 outline helper (shrunk name): appends two strings and builds.
package e;

public final class h_2 {
    private h_2() {
    }

    public static String a(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
