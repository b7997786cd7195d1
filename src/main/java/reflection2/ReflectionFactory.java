package reflection2;

/**
 * The plain factory Reflection falls back to when no full reflection implementation is on the
 * class path. It creates nothing beyond what CallableReference builds itself.
 */
public class ReflectionFactory {

    public ReflectionFactory() {
    }
}
