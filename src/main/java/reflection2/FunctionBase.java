package reflection2;

/**
 * A function object that reports how many parameters it takes.
 */
public interface FunctionBase {

    int getArity();
}
