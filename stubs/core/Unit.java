// Stand-in for Kotlin's kotlin.Unit under a renamed package: the single "no value" value.
package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
