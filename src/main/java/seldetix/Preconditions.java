/*
 * Rejects zero or negative ints, so requirePositive(0, "count") throws with the message "count > 0
 * required but it was 0".
 */
package seldetix;

public final class Preconditions {

    public static int requirePositive(int i2, String parameterName) {
        if (i2 > 0) {
            return i2;
        }
        throw new IllegalArgumentException(parameterName + " > 0 required but it was " + i2);
    }

}
