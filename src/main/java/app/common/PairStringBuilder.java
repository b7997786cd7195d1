/*
 * Returns a new StringBuilder holding two strings joined in order, left open for further appends.
 */
package app.common;

public final class PairStringBuilder {

    /**
     * Concatenates two strings.
     */
    public static StringBuilder concatTwo(String part1, String part2) {
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.append(part2);

        return sb;
    }
}
