// Stand-in for Guava's Strings under a renamed package.
package base;

public final class Strings {
    private Strings() {
    }

    /**
     * Puts each argument in place of the next "%s"; arguments left over are appended in square
     * brackets. Never throws on a mismatch.
     */
    public static String lenientFormat(String template, Object... args) {
        template = String.valueOf(template);
        if (args == null) args = new Object[] {"(Object[])null"};
        StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) break;
            out.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(template, start, template.length());
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) out.append(", ").append(args[i++]);
            out.append(']');
        }
        return out.toString();
    }
}
