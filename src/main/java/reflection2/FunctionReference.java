package reflection2;

/**
 * A reference to a function: a callable reference that also knows how many parameters it takes.
 * Bit 1 of flags marks a top-level function.
 */
public class FunctionReference extends CallableReference implements FunctionBase {
    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
        this.flags = flags >> 1;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
