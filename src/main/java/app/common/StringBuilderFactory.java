package app.common;

public final class StringBuilderFactory {

    /**
     * Creates a builder with the given capacity that holds the four parts.
     */
    public static StringBuilder buildString(int capacity, String part1, String part2, String part3, String part4) {
         // capacity is only initial: the builder grows as needed. A negative capacity throws
         // NegativeArraySizeException.
         StringBuilder sb = new StringBuilder(capacity);
         sb.append(part1);
         sb.append(part2);
         sb.append(part3);
         sb.append(part4);

        return sb;
    }
}
