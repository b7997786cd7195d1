package reflection2;

/**
 * Function reference that passes all its details on to {@link FunctionReference}.
 */
public class FunctionReferenceBase extends FunctionReference {

    /**
     * Constructor.
     *
     * @param arity     function arity.
     * @param receiver  bound receiver.
     * @param owner     owner class.
     * @param name      function name.
     * @param signature function signature.
     * @param flags     the flags.
     */
    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        // Every argument is passed on unchanged and in the same order. This class adds no state.
        super(arity, receiver, owner, name, signature, flags);
    }
}
