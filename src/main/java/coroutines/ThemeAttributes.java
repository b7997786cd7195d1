/*
 * Holds three constant int arrays with overlapping entries: every value in attrsSubset also
 * appears in attrsExtended, and four of them open attrsDefault.
 */
package coroutines;

public final class ThemeAttributes {

    public static final int[] attrsDefault = {2130968911, 2130968912, 2130968913, 2130968914, 2130968917, 2130969389, 2130969436};
    public static final int[] attrsExtended = {2130968882, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969499};
    public static final int[] attrsSubset = {2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916};

}
