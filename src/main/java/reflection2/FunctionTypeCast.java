/*
 * Checks at run time that an object is a function of a given arity. It returns the object
 * unchanged when the check passes. Otherwise it throws a ClassCastException whose message names
 * the expected function interface.
 */
package reflection2;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function20;
import functions.Function21;
import functions.Function22;
import util.Checks;

public class FunctionTypeCast {

    // Returns the value if it is null or a function of the given arity, otherwise throws.
    public static Object castToFunction(Object it, int arity) {
        // null always passes. Otherwise the value may be any function object, lambda or not.
        // FunctionBase reports its arity itself. The other interfaces are tested in order
        // and the first match wins. A value matching none of them counts as -1.
        if (it == null ||
                (
                        (it instanceof FunctionBase ? ((FunctionBase) it).getArity()
                                : it instanceof Function0 ? 0
                                : it instanceof Function1 ? 1
                                : it instanceof Function2 ? 2
                                : it instanceof Function3 ? 3
                                : it instanceof Function4 ? 4
                                : it instanceof Function5 ? 5
                                : it instanceof Function6 ? 6
                                : it instanceof Function7 ? 7
                                : it instanceof Function8 ? 8
                                : it instanceof Function9 ? 9
                                : it instanceof Function10 ? 10
                                : it instanceof Function11 ? 11
                                : it instanceof Function12 ? 12
                                : it instanceof Function13 ? 13
                                : it instanceof Function14 ? 14
                                : it instanceof Function15 ? 15
                                : it instanceof Function16 ? 16
                                : it instanceof Function17 ? 17
                                : it instanceof Function18 ? 18
                                : it instanceof Function19 ? 19
                                : it instanceof Function20 ? 20
                                : it instanceof Function21 ? 21
                                : it instanceof Function22 ? 22
                                : -1) == arity)) {
            // For example, a Function2 lambda checked with arity 2 is returned. Checked with arity
            // 3, it yields 2, which is not equal to 3, so it falls through to the throw. Passing
            // arity -1 would let any non-function object through, since unmatched values count as
            // -1.
            return it;
        }

        // The expected type in the message is built from the requested arity, so arity 3 gives
        // kotlin.jvm.functions.Function3.
        throwCastException(it, "kotlin.jvm.functions.Function" + arity);
        // Not reached, because throwCastException always throws; it exists only because the method
        // must return a value on every path.
        return null;
    }

    /**
     * For a non-null value, the message starts with the runtime class name. For example, a String
     * checked against Function1 gives "java.lang.String cannot be cast to
     * kotlin.jvm.functions.Function1".
     */
    public static void throwCastException(Object value, String klass) {
        String className = value == null ? "null" : value.getClass().getName();
        java.lang.ClassCastException e = new ClassCastException(className + " cannot be cast to " + klass);
        // Passes this class's name to Checks.sanitizeStackTrace before throwing, so the exception
        // is thrown from this method rather than handed back to the caller.
        Checks.sanitizeStackTrace(e, FunctionTypeCast.class.getName());
        throw e;

    }
}
